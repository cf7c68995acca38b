package kd.bos.dataentity.serialization;

import kd.sdk.annotation.SdkPublic;

/**
 * Handed through DcBinder's bind methods; the serializer defines what it does.
 */
@SdkPublic
public interface ISetJsonValueAction {
}
