package kd.bos.dataentity.metadata.database;

import kd.sdk.annotation.SdkPublic;

/**
 * 实体类型映射对象<br>
 */
@SdkPublic
public class DataEntityTypeMap {
}
