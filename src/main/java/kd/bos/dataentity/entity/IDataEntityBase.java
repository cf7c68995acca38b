/*
 * Lets callers ask a data entity for its type; DynamicObject answers with its DynamicObjectType.
 */
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.sdk.annotation.SdkPublic;

/**
 * 知道自身实体类型的数据实体<br>
 */
@SdkPublic
public interface IDataEntityBase {
	IDataEntityType getDataEntityType();
}
