package kd.bos.dataentity.utils;

import java.io.Serializable;

import kd.bos.db.DB;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Uuid16 implements Serializable {

	private static final long serialVersionUID = -2669965391494374578L;

	/**
	 * Generated once when the instance is created; hashCode and toString both derive from this
	 * string.
	 */
	private String str36 = DB.genStringId("");

	public static Uuid16 create() {
		return new Uuid16();
	}

	private Uuid16() {

	}

	@Override
	@SdkInternal
	public int hashCode() {
		return str36.hashCode();
	}

	@Override
	public String toString() {
		return str36;
	}
}
