/*
 * Filter-value converter that hands both the decision and the conversion to plugins reached
 * through an extension-point proxy built in the constructor. The inherited convert calls
 * needConvert first and calls doConvert only when it returns true. Each step runs the matching
 * plugin method inside a proxy callback and keeps the last value the callback set.
 */
package kd.bos.dataentity.ext;

import java.util.concurrent.atomic.AtomicReference;

import kd.bos.dataentity.metadata.IDataEntityType;

public class QFilterValueConverterExtProxyImpl extends AbstractQFilterValueConverterExt {

    /**
     * Case number handed to the proxy factory together with the plugin type.
     */
    private static final String EXT_CASE_NUMBER = "kd.bos.dataentity.ext.AbstractQFilterValueConverterExt";

    private DataEntityExtPointProxy<AbstractQFilterValueConverterExt> pluginProxy;

    public QFilterValueConverterExtProxyImpl() {
        super();
        this.pluginProxy = DataEntityExtPointProxy.create(AbstractQFilterValueConverterExt.class, EXT_CASE_NUMBER);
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
    @Override
    protected boolean needConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation) {
        if (this.pluginProxy == null) {
            return false;
        }
        // If the proxy never invokes the callback, the reference stays null and the method reports
        // that no conversion is needed.
        AtomicReference<Boolean> returnValue = new AtomicReference<>();
        pluginProxy.call(p -> {
            boolean needConvert = p.needConvert(entityType, filterProperty, filterValue, filterOperation);
            returnValue.set(needConvert);
        });
        Boolean needConvert = returnValue.get();
        return needConvert == null ? false : needConvert;
    }

    /**
     * 过滤条件转换
     *
     * @param entityType      DataEntityType
     * @param filterProperty  DataEntityProperty name
     * @param filterValue     DataEntityProperty value
     * @param filterOperation Operation
     * @return Object
     */
    @Override
    protected Object doConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation) {
        if (pluginProxy != null) {
            AtomicReference<Object> returnValue = new AtomicReference<>();
            pluginProxy.call(p -> {
                Object convert = p.doConvert(entityType, filterProperty, filterValue, filterOperation);
                returnValue.set(convert);
            });
            // Yields null, not filterValue, when the proxy never invokes the callback.
            return returnValue.get();
        }
        return filterValue;
    }
}
