/*
 * Pairs a complex property map with a type map for the complex value and a property that holds its
 * reference id. Both are plain fields with no checks, so they stay null until set.
 */
package kd.bos.dataentity.metadata.database;

import kd.bos.dataentity.metadata.IComplexProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.sdk.annotation.SdkPublic;

/**
 * 复杂类型属性映射对象
 */
@SdkPublic
public class ComplexPropertyMap extends PropertyMap<IComplexProperty> {

    private DataEntityTypeMap complexPropertyTypeMap; // 复杂类型属性映射对象
    private IDataEntityProperty refIdProperty; // 引用类型属性Id字段


    // region Properties
    public final DataEntityTypeMap getComplexPropertyTypeMap() {
        return complexPropertyTypeMap;
    }

    public final void setComplexPropertyTypeMap(DataEntityTypeMap value) {
        complexPropertyTypeMap = value;
    }

    public IDataEntityProperty getRefIdProperty() {
        // Returns null until setRefIdProperty has been called.
        return refIdProperty;
    }

    public void setRefIdProperty(IDataEntityProperty refIdProperty) {
        this.refIdProperty = refIdProperty;
    }
    // endregion


}
