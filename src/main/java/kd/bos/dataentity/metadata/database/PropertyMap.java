package kd.bos.dataentity.metadata.database;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.sdk.annotation.SdkPublic;

/**
 * 属性映射对象的基类<br>
 */
@SdkPublic
public abstract class PropertyMap<T extends IDataEntityProperty> extends DataEntityMetadataMapBase<T> {
}
