/*
 * Database column that also holds the geo-point property it belongs to. The setter fills that
 * property in after construction, and the getter returns null until then.
 */
package kd.bos.dataentity.metadata.database;

import kd.bos.dataentity.metadata.IGeoPointProperty;
import kd.sdk.annotation.SdkPublic;

/**
 * 地理位置属性对应的数据库列<br>
 */
@SdkPublic
public class DbMetadataGeoColumn extends DbMetadataColumn {
    private IGeoPointProperty geoPointPorp;

    public IGeoPointProperty getGeoPointPorp() {
        return geoPointPorp;
    }

    public void setGeoPointPorp(IGeoPointProperty geoPointPorp) {
        this.geoPointPorp = geoPointPorp;
    }
}
