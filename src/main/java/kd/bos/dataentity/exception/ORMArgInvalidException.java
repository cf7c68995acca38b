/*
 * OrmException for a bad argument, never with a cause; the test expects its message to be the text
 * localized for the request's language.
 */
package kd.bos.dataentity.exception;

import kd.sdk.annotation.SdkPublic;

/**
 * 参数无效异常<br>
 */
@SdkPublic
public class ORMArgInvalidException extends OrmException {
	private static final long serialVersionUID = 1L;

	public ORMArgInvalidException(String code, String message) {
		super(code, message, null);
	}
}
