/*
 * One row to save, carrying its operation type, its dirty and output column values, and the
 * locale, Oid, parent Oid and version column pairs. Several of these can be replaced through
 * setters.
 */
package kd.bos.dataentity.metadata;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ISaveMetaRow
{
	RowOperateType getOperate();

	List<IColumnValuePair> getDirtyValues();
	List<IColumnValuePair> getOutputValues();

    void setOutputValues(List<IColumnValuePair> outputValues);

    IColumnValuePair getLocale();
    void setLocale(IColumnValuePair v);

	IColumnValuePair getOid();

	IColumnValuePair getParentOid();
    void setParentOid(IColumnValuePair v);

	IColumnValuePair getVersion();
    void setVersion( IColumnValuePair v);
}
