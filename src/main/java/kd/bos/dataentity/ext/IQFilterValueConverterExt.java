package kd.bos.dataentity.ext;

import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * 提供qfilter value参数类型转换，将数据实体所在库的字段类型与数据库访问驱动能转换的类型扩展出来。
 */
public interface IQFilterValueConverterExt {

    /**
     * 过滤条件值转换
     *
     * @param entityType      DataEntityType
     * @param filterProperty  DataEntityProperty name
     * @param filterValue     DataEntityProperty value
     * @param filterOperation Operation
     * @return Object
     */
    Object convert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation);
}
