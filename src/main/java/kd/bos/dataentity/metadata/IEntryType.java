/*
 * Type contract that exposes a single property through getSeqProperty.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IEntryType
{
	IDataEntityProperty getSeqProperty();
}
