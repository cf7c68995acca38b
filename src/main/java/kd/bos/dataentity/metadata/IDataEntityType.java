package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

/**
 * 数据实体类型<br>
 */
@SdkPublic
public interface IDataEntityType {
	String getName();

	/**
	 * A new data entity of this type.
	 */
	Object createInstance();
}
