/*
 * Simple property built from separate longitude, latitude and optional address properties.
 * getAddressProperty returns null by default, meaning there is no address property. The default
 * createDBColumn builds a DbMetadataGeoColumn that is bound back to this property.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.bos.dataentity.metadata.database.DbMetadataGeoColumn;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IGeoPointProperty extends ISimpleProperty {
    /**
     * 经度字段属性
     * @return
     */
    IDataEntityProperty getLongitudeProperty();

    /**
     * 纬度字段属性
     * @return
     */
    IDataEntityProperty getLatitudeProperty();

    /**
     * 地址字段属性，可空
     * @return
     */
    default IDataEntityProperty getAddressProperty(){
        return null;
    }

    @Override
    default DbMetadataColumn createDBColumn() {
        DbMetadataGeoColumn geoCol = new DbMetadataGeoColumn();
        geoCol.setGeoPointPorp(this);
        return geoCol;
    }
}
