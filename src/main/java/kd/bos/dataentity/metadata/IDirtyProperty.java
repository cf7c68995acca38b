/*
 * Lets a property report through isDirty whether it is dirty.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IDirtyProperty
{
	boolean isDirty();
}
