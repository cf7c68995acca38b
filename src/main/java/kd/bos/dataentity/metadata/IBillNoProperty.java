/*
 * Marker interface with no members; implementing it only tags a type.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface  IBillNoProperty
{

}
