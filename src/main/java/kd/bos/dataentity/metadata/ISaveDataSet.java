/*
 * Save data set that holds its save tables in a collection keyed by string.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.collections.KeyedCollectionBase;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ISaveDataSet
{
	KeyedCollectionBase<String, ISaveDataTable> getTables();
}
