package kd.bos.dataentity.metadata.dynamicobject;

import java.io.Serializable;

import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.sdk.annotation.SdkPublic;

/**
 * 动态实体的属性：值保存在 DynamicObject 中，按属性序号存取<br>
 */
@SdkPublic
public abstract class DynamicProperty implements IDataEntityProperty, Serializable {
	private static final long serialVersionUID = 1L;
	protected String _name;
	protected Object _defaultValue;
	private Class<?> propertyType;
	private boolean dbIgnore;
	/**
	 * Set by the DynamicObjectType that holds the property.
	 */
	int ordinal = -1;

	public DynamicProperty() {
	}

	public DynamicProperty(String name, Class<?> propertyType, Object defaultValue, boolean isDbIgnore) {
		this._name = name;
		this.propertyType = propertyType;
		this._defaultValue = defaultValue;
		this.dbIgnore = isDbIgnore;
	}

	@Override
	public String getName() {
		return _name;
	}

	/**
	 * No alias is kept apart, so the alias is the name.
	 */
	@Override
	public String getAlias() {
		return _name;
	}

	@Override
	public boolean isDbIgnore() {
		return dbIgnore;
	}

	@Override
	public Class<?> getPropertyType() {
		return propertyType;
	}

	@Override
	public int getOrdinal() {
		return ordinal;
	}

	/**
	 * The value stored on the entity, or the default where none is stored.
	 */
	@Override
	public Object getValue(Object dataEntity) {
		DynamicObject obj = (DynamicObject) dataEntity;
		Object value = obj.getDataStorage().getLocalValue(findTrueProperty(obj));
		return value != null ? value : _defaultValue;
	}

	protected void resetDTValue(DynamicObject obj) {
		obj.getDataStorage().setLocalValue(findTrueProperty(obj), _defaultValue);
	}

	/**
	 * The entity type's own property that matches this one; this one when there is none.
	 */
	protected IDataEntityProperty findTrueProperty(DynamicObject obj) {
		RefObject<IDataEntityProperty> find = new RefObject<>(this);
		obj.getDataEntityType().getProperties().tryFind(this, ordinal, find);
		return find.argvalue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
