/*
 * Describes one scalar property of a DynamicObject entity: its type, default value and storage
 * flags such as primary key, database type, encryption, table group, null permission and privacy
 * type. The constructor settles the default value first. It supplies a zero-like value for a
 * primitive type given null, and converts a default of another type through ConvertUtils. Methods
 * that take an entity pass it through convertToDynamicObject, which throws ORMArgInvalidException
 * for null or non-DynamicObject input, and then read or update that entity's data storage or
 * state. Calling setEnableNull(true) after construction discards whatever default the constructor
 * chose.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.exception.ORMArgInvalidException;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.clr.SimpleProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.script.annotations.KSObject;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

import org.apache.commons.beanutils.ConvertUtils;

@KSObject
@SdkPublic
public class DynamicSimpleProperty extends DynamicProperty implements ISimpleProperty, Serializable {
	private static final long serialVersionUID = 8527463241482126041L;
	private static final String ERROR_CODE = "??????";
	private static final String BOS_DATAENTITY = "bos-dataentity";
	private boolean _isPrimaryKey;
	private String tableGroup;
	private boolean _isLocalizable;
	private int _dbType;
	private boolean _isEncrypt;
	private boolean enableNull;
	private long privacyType = 0;

	public DynamicSimpleProperty(String name, Class<?> propertyType, Object defaultValue) {
		super(name, propertyType, defaultValue, false);

		// A null default is replaced only for primitive types, since a primitive property cannot
		// hold null: boolean gets false, char gets a space, and every other primitive gets 0
		// converted to its type, e.g. int.class yields 0 and double.class yields 0.0.
		// Non-primitive types given null are left alone here.
		if (defaultValue == null) // 设置默认值时要分情况，如果定义成了基础类型，但实际取值为NULL
		{
			if (propertyType.isPrimitive()) {
				if (propertyType == Boolean.TYPE) {
					_defaultValue = Boolean.FALSE;
				} else if (propertyType == char.class) {
					_defaultValue = ' ';
				} else {
					_defaultValue = ConvertUtils.convert(0, propertyType);
				}
			}
		} else if (!propertyType.isInstance(defaultValue)) {
			try {
				_defaultValue = ConvertUtils.convert(defaultValue, propertyType);
			} catch (Exception e) {
				throw new ORMArgInvalidException(ERROR_CODE,
						String.format(ResManager.loadKDString("对实体类型%1$s注册简单属性%2$s失败,缺省值%3$s(%4$s)与属性类型%5$s不一致。", "DynamicSimpleProperty_0", BOS_DATAENTITY), getName(), name, defaultValue, defaultValue.getClass(), propertyType));
			}
		}
	}

	public DynamicSimpleProperty() {
	}

	/**
	 * 按照当前的默认值重置属性值为默认值
	 * 
	 * @param dataEntity 属性所在的实体
	 */
	@Override
	@SdkInternal
	public void resetValue(Object dataEntity) {
		DynamicObject obj = convertToDynamicObject(dataEntity);
		resetDTValue(obj);
	}

	/**
	 * Shared guard for resetValue, shouldSerializeValue and setDirty. Null input and objects of
	 * any other class each raise ORMArgInvalidException with their own message, and the second
	 * message includes the object's toString.
	 */
	private static DynamicObject convertToDynamicObject(Object dataEntity) {
		DynamicObject obj = dataEntity instanceof DynamicObject ? (DynamicObject) dataEntity : null;
		if (obj == null) {
			if (dataEntity == null) {
				throw new ORMArgInvalidException(ERROR_CODE,
						ResManager.loadKDString("转换对象为动态实体失败，要转换的对象不能为空！", "DynamicSimpleProperty_1", BOS_DATAENTITY));
			} else {
				throw new ORMArgInvalidException(ERROR_CODE, String.format(
						ResManager.loadKDString("转换对象%s为动态实体失败，该对象必须是DynamicObject类型！", "DynamicSimpleProperty_2", BOS_DATAENTITY), dataEntity.toString()));
			}
		}
		return obj;
	}

	/**
	 * 是否序列化当前属性
	 * 
	 * @param dataEntity
	 * @return true 或false
	 */
	@Override
	public boolean shouldSerializeValue(Object dataEntity) {
		DynamicObject obj = convertToDynamicObject(dataEntity);
		// Reads the raw stored value of the property that findTrueProperty resolves for this
		// entity, straight from its data storage. The property is serialized only when that stored
		// value is non-null.
		IDataEntityProperty trueProperty = this.findTrueProperty(obj);
		Object local_value = obj.getDataStorage().getLocalValue(trueProperty);
		return local_value != null;
	}

	@Override
	public boolean isLocalizable() {
		return _isLocalizable;
	}

	@Override
	@SimplePropertyAttribute(name = "PrimaryKey")
	public boolean isPrimaryKey() {
		return _isPrimaryKey;
	}

	public void setPrimaryKey(boolean value) {
		_isPrimaryKey = value;
	}

	@Override
	public int getDbType() {
		return _dbType;
	}

	public void setDbType(int dbType) {
		_dbType = dbType;
	}

	@Override
	@SimplePropertyAttribute
	public boolean isEncrypt() {
		return _isEncrypt;
	}

	public void setEncrypt(boolean value) {
		_isEncrypt = value;
	}

	@Override
	@SimplePropertyAttribute
	public String getTableGroup() {
		return tableGroup;
	}

	public void setTableGroup(String tableGroup) {
		this.tableGroup = tableGroup;
	}

	/**
	 * 判断简单属性的值是否是空值，空值的定义随着属性类型的变化而不同， 详情见{@link SimpleProperty#isEmptyValue(Object, Class)} 。
	 * 
	 * @param dataEntity 属性所在的实体
	 * @return true 或者 false
	 */
	@Override
	public boolean isEmpty(Object dataEntity) {
		// A null value counts as empty for every type; otherwise the type-specific rule in
		// SimpleProperty.isEmptyValue decides, using the declared property type.
		Object v = getValue(dataEntity);
		if (v == null) {
			return true;
		}
		return SimpleProperty.isEmptyValue(v, this.getPropertyType());
	}

	@Override
	public String toString() {
		return _name + ":" + this.getClass().getSimpleName();
	}

	/**
	 * 设置/清除该属性的脏标记
	 * 
	 * @param dataEntity 属性所在的实体
	 * @param newValue   新的值
	 */
	@Override
	public void setDirty(Object dataEntity, boolean newValue) {
		DynamicObject obj = convertToDynamicObject(dataEntity);
		// The dirty flag lives in the entity's state object, keyed by this property, not in the
		// property itself.
		obj.getDataEntityState().setDirty(this, newValue);
	}

	/**
	 * 用于开启属性允许保存null值
	 */
	@Override
	@SimplePropertyAttribute(name = "EnableNull")
	public boolean isEnableNull() {
		return enableNull;
	}

	/**
	 * 如果开启保存null值，同时将defaultValue设置为null
	 *
	 */

	@SimplePropertyAttribute(name = "EnableNull")
	public void setEnableNull(boolean enableNull) {
		this.enableNull = enableNull;
		// Only enabling changes the default. Calling this with false later leaves the default at
		// null rather than restoring the earlier one.
		if (enableNull) {
			this._defaultValue = null;
		}
	}

	@Override
	@SimplePropertyAttribute
	public long getPrivacyType() {
		return this.privacyType;
	}

	/**
	 * set privacy type of this property
	 * 
	 * @param privacyType
	 */
	@SdkInternal
	public void setPrivacyType(long privacyType) {
		this.privacyType = privacyType;
	}
}
