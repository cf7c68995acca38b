/*
 * Keeps, for a collection property, the type map used for its item entities and the parent column,
 * as plain mutable fields behind getters and setters. Both fields stay null until their setter
 * runs, and the setters accept any value, including null.
 */
package kd.bos.dataentity.metadata.database;

import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.sdk.annotation.SdkPublic;

/**
 * 集合映射实体元数据
 */
@SdkPublic
public class CollectionPropertyMap extends PropertyMap<ICollectionProperty> {

    // region Properties

    private DataEntityTypeMap collectionItemPropertyTypeMap;
    /**
     * 父列
     */
    private DbMetadataColumn parentColumn;

    /**
     * 集合元素映射对象
     */
    public final DataEntityTypeMap getCollectionItemPropertyTypeMap() {
        return collectionItemPropertyTypeMap;
    }

    /**
     * 集合元素映射对象
     */
    public final void setCollectionItemPropertyTypeMap(DataEntityTypeMap value) {
        collectionItemPropertyTypeMap = value;
    }

    /**
     * 父列
     */
    public final DbMetadataColumn getParentColumn() {
        // Returns null until setParentColumn has been called.
        return parentColumn;
    }

    /**
     * 父列
     */
    public final void setParentColumn(DbMetadataColumn value) {
        parentColumn = value;
    }

    // endregion

}
