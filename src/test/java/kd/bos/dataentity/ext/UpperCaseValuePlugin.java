package kd.bos.dataentity.ext;

import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * A plugin as its maker registers it (META-INF/services): upper-cases the values of "=" filters.
 */
public class UpperCaseValuePlugin extends AbstractQFilterValueConverterExt {

	@Override
	protected boolean needConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation) {
		return "=".equals(filterOperation);
	}

	@Override
	protected Object doConvert(IDataEntityType entityType, String filterProperty, Object filterValue, String filterOperation) {
		return filterValue.toString().toUpperCase();
	}
}
