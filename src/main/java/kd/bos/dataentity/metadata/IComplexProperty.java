package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

/**
 * 复杂属性：值为另一个数据实体<br>
 */
@SdkPublic
public interface IComplexProperty extends IDataEntityProperty {
}
