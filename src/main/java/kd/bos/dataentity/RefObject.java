/*
 * One-slot box: a callee writes argvalue and the caller reads it after the call, as
 * findTrueProperty does through tryFind.
 */
package kd.bos.dataentity;

import kd.sdk.annotation.SdkPublic;

/**
 * 引用参数：被调用方通过它向调用方返回一个值<br>
 */
@SdkPublic
public final class RefObject<T> {
	public T argvalue;

	public RefObject() {
	}

	public RefObject(T refarg) {
		this.argvalue = refarg;
	}

	public void setValue(T value) {
		this.argvalue = value;
	}
}
