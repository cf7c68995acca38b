/*
 * Delete row of a save table, exposing only its Oid value.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IDeleteMetaRow
{
    Object getOid();
}
