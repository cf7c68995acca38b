package kd.bos.dataentity.metadata.database;

import kd.sdk.annotation.SdkPublic;

/**
 * 数据库列的元数据<br>
 */
@SdkPublic
public class DbMetadataColumn {
}
