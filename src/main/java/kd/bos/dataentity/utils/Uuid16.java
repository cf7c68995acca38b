package kd.bos.dataentity.utils;

import java.io.Serializable;

import kd.bos.db.DB;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Uuid16 implements Serializable {

	private static final long serialVersionUID = -2669965391494374578L;

	/**
	 * Generated once when the instance is created; equals, hashCode and toString all derive from
	 * this string.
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
	@SdkInternal
	public boolean equals(Object obj) {
		return obj instanceof Uuid16 && str36.equals(((Uuid16) obj).str36);
	}

	@Override
	public String toString() {
		return str36;
	}
}
