package kd.bos.dataentity.ext;

import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * 提供qfilter value参数类型转换，将数据实体所在库的字段类型与数据库访问驱动能转换的类型扩展出来。
 */
public abstract class AbstractQFilterValueConverterExt implements IQFilterValueConverterExt {

    /**
     * convert is final, so subclasses only supply needConvert and doConvert. doConvert runs only
     * after needConvert returns true for the same arguments. Otherwise the value passes through
     * unchanged, null included.
     */
    @Override
    public final Object convert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation) {
        if (needConvert(entityType, filterProperty, filterValue, filterOperation)) {
            return doConvert(entityType, filterProperty, filterValue, filterOperation);
        }
        return filterValue;
    }

    /**
     * 过滤条件是否需要转换
     *
     * @param entityType      DataEntityType
     * @param filterProperty  DataEntityProperty name
     * @param filterValue     DataEntityProperty value
     * @param filterOperation Operation
     * @return boolean
     */
    protected abstract boolean needConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation);

    /**
     * 过滤条件转换
     *
     * @param entityType      DataEntityType
     * @param filterProperty  DataEntityProperty name
     * @param filterValue     DataEntityProperty value
     * @param filterOperation Operation
     * @return Object
     */
    protected abstract Object doConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation);
}
