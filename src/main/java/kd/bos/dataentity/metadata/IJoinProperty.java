/*
 * Exposes a foreign-key property together with the property it joins on.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IJoinProperty
{
    IDataEntityProperty getFKProperty();
    IDataEntityProperty getJoinProperty();
}
