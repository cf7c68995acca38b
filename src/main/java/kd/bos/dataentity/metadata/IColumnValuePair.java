/*
 * Pairs a database metadata column with a value that can be read and replaced.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IColumnValuePair
{
	DbMetadataColumn getColumn();
	Object getValue();
    void setValue(Object v);
}
