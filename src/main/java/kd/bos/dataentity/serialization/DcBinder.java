/*
 * Base class for data-package binders used by serialization: it holds per-binder options and
 * resolves element names to data entity types. bindToType asks the subclass's tryBindToType first
 * and then falls back to a fixed table of primitive type names. Many other methods are hooks whose
 * defaults return the supplied action or function, return null or false, or do nothing, so a
 * subclass overrides only what it changes.
 */
package kd.bos.dataentity.serialization;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.entity.IDataEntityBase;
import kd.bos.dataentity.exception.SerializationException;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.lang.Lang;
import kd.sdk.annotation.SdkPublic;

import org.dom4j.Element;

/**
 * 数据包的捆绑基类和接口
 */
@SdkPublic
public abstract class DcBinder {
    public static final String ELEMENT = "Element"; //叶子对象的名称

    /**
     * onlyDbProperty starts true, while ignoreCase and serializeDefaultValue start false.
     */
    private boolean ignoreCase = false;
    private boolean onlyDbProperty = true;
    private String lcid;
    private boolean serializeDefaultValue;

    public final boolean isIgnoreCase() {
        return ignoreCase;
    }
    public final void setIgnoreCase(boolean value) {
        this.ignoreCase = value;
    }

    /**
     * 获取默认值
     * @return 是否序列化默认属性
     */
    public boolean isSerializeDefaultValue() {
        return serializeDefaultValue;
    }

    public void setSerializeDefaultValue(boolean serializeDefaultValue) {
        this.serializeDefaultValue = serializeDefaultValue;
    }

    /**
     * 获取 只处理数据库持久属性
     *
     * 在实体序列化的时候，如果不存在这个东西，实体一些临时的中间变量也会被序列化，这个需要根据实际情况来处理
     */
    public final boolean getOnlyDbProperty() {
        return onlyDbProperty;
    }
    public final void setOnlyDbProperty(boolean value) {
        this.onlyDbProperty = value;
    }

    /**
     * 获取 语言
     */
    public final String getLCId() {
        // Filled lazily from Lang.get() when blank and then kept, so a later language change does
        // not reach this binder; setting a blank value makes the next call resolve it again.
        if (StringUtils.isBlank(lcid))
            lcid = Lang.get().toString();
        return lcid;
    }
    public final void setLCId(String value) {
        lcid = value;
    }

    /**
     * 按照名称绑定数据对象类型
     * @param elementName 数据包中的对象名
     * @param attributes 数据包中的"类型"属性
     * @return 数据对象类型
     */
    public IDataEntityType bindToType(String elementName, Map<String, String> attributes) {
        // A null name yields null. Otherwise the subclass result wins, and then the table is
        // matched case-sensitively: int32 resolves to Integer's type through OrmUtils, while Int32
        // yields null.
        if (elementName != null) {
            IDataEntityType boundType = tryBindToType(elementName, attributes);
            if (boundType != null)
                return boundType;
            Class<?> type = primitiveTypes.get(elementName);
            if (type != null)
                return OrmUtils.getDataEntityType(type);
        }
        return null;
    }

    public abstract IDataEntityType tryBindToType(String elementName, Map<String, String> attributes);
    /**
     * 将数据对象类型绑定为对象名
     * @param dt 数据对象类型
     * @return 数据包中的对象名
     */
    public String bindToName(IDataEntityType dt) {
        return dt.getName();
    }
    /**
     * 把数据实体转换为数据对象类型
     * @param dataEntity 数据实体
     * @return 数据对象类型
     */
    public IDataEntityType getDataEntityType(Object dataEntity) {
        if(dataEntity == null)
            return null;    
        // Entities that implement IDataEntityBase report their own type; for any other object the
        // type is derived from its class.
        IDataEntityBase entityBase = (IDataEntityBase)(dataEntity instanceof IDataEntityBase ? dataEntity : null);
        if(entityBase != null)
            return entityBase.getDataEntityType();
        return OrmUtils.getDataEntityType(dataEntity.getClass());
    }

    /**
     * 把数据实体的"类型"属性转换为Map
     * @param dataEntity 数据实体
     * @return 数据包中的"类型"属性
     */
    public Map<String, String> getDataEntityAttributes(Object dataEntity){
        return null;
    }

    /**
     * 创建数据实体
     * @param dt 数据对象类型
     * @return 数据实体
     */
    public Object createInstance(IDataEntityType dt) {
        return dt.createInstance();
    }    

    /**
     * 处理异常的接口，支持在子类中提供定制异常处理
     * @param serializationException SerializationException类型异常参数
     */
    public void ThrowException(SerializationException serializationException) {
        // An exception marked as ignorable returns silently; any other is rethrown, which compiles
        // without a throws clause because SerializationException is unchecked.
        if(serializationException.getExceptionData().getCanIgnore()) {
            return;
        }
        throw serializationException;
    }

    protected ISetValueAction bindReadAction(Class<?> dataType, ISetValueAction defaultAction) {
        return defaultAction;
    }

    /**
     * 捆绑数据读取方法
     * @param dataType 属性数据类型
     * @param defaultAction 默认read方法
     * @return json属性数据的read方法
     */
    public ISetJsonValueAction bindJSONReadAction(Class<?> dataType, ISetJsonValueAction defaultAction) {
        return defaultAction;
    }
    /**
     * 捆绑数据比较方法
     *
     * @param dataType    数据类型
     * @param defaultFunc 默认比较算法函数
     */
    public IBindEqualsFunc bindEqualsFunc(Class<?> dataType, IBindEqualsFunc defaultFunc) {
        return defaultFunc;
    }

    /**
     * 捆绑转成string方法
     *
     * @param dataType    数据类型
     * @param defaultFunc 默认
     */
    public IBindToStringFunc bindToStringFunc(Class<?> dataType, IBindToStringFunc defaultFunc, RefObject<Boolean> isCData) {
        // isCData is an out parameter: the default writes false into the holder, which therefore
        // must be non-null.
        isCData.argvalue = false;
        return defaultFunc;
    }

    /**
     * Written only in the static block below. Several aliases share one class, and unsigned names
     * map to the signed class of the same width, for example uint32 to Integer.
     */
    private static HashMap<String, Class<?>> primitiveTypes = new HashMap<String, Class<?>>();

    static{
        primitiveTypes.put("boolean", Boolean.class);
        primitiveTypes.put("bool", Boolean.class);
        primitiveTypes.put("byte", Byte.class);
        primitiveTypes.put("sByte", Byte.class);
        primitiveTypes.put("int16", Short.class);
        primitiveTypes.put("iint16", Short.class);
        primitiveTypes.put("int32", Integer.class);
        primitiveTypes.put("int", Integer.class);
        primitiveTypes.put("uint32", Integer.class);
        primitiveTypes.put("int64", Long.class);
        primitiveTypes.put("uint64", Long.class);
        primitiveTypes.put("char", Character.class);
        primitiveTypes.put("double", Double.class);
        primitiveTypes.put("single", Float.class);
        primitiveTypes.put("String", String.class);
        primitiveTypes.put("decimal", BigDecimal.class);
        primitiveTypes.put("datetime", Date.class);
    }
    /**
     * 通过名称获取原生类型
     * @param elementName 元素名称
     * @return 类型Class定义
     */
    public static Class<?> getPrimitiveType( String elementName){
        // Unlike bindToType, the name is lowercased first, so BOOL resolves to Boolean, while keys
        // containing capitals such as String and sByte are never matched here.
        return elementName == null ? null : primitiveTypes.get(elementName.toLowerCase());
    }


    public  void afterWriteJsonObject(Object currentEntity,Object baseEntity, Map<String, Object> serObj){}

    /**
     * Both simple-property hooks return false by default and leave the element and the entity
     * untouched.
     */
    public boolean writeSimpleProperty(Element serObj, ISimpleProperty property, Object entity){return  false;}
    public boolean readSimpleProperty(ISimpleProperty property, Element propElement, Object entity){return false;}

    /**
     * The custom JSON and XML hooks below, like afterWriteJsonObject, do nothing by default.
     */
    public void readCustomJsonProperty(Map.Entry<String, Object> kv, Object entity){}
    public void writeCustomJsonProperties(Map<String, Object> serObj, Object current, Object base){}

    public void  readCustomXmlProperty(Element element, Object entity){}
    public void writeCustomXmlProperties(Element serObj, Object current, Object base){}
}
