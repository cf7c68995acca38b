package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

/**
 * 集合属性：值为数据实体的集合<br>
 */
@SdkPublic
public interface ICollectionProperty extends IDataEntityProperty {
}
