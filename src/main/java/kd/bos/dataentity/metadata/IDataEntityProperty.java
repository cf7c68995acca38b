package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

/**
 * 数据实体的属性；dataEntity 为属性所在的实体<br>
 */
@SdkPublic
public interface IDataEntityProperty extends IMetadata {
	/**
	 * Position of the property in its entity type.
	 */
	int getOrdinal();

	Class<?> getPropertyType();

	Object getValue(Object dataEntity);

	void resetValue(Object dataEntity);

	boolean shouldSerializeValue(Object dataEntity);

	boolean isEmpty(Object dataEntity);

	void setDirty(Object dataEntity, boolean newValue);
}
