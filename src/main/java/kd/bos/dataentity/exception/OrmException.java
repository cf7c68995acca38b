package kd.bos.dataentity.exception;

import kd.sdk.annotation.SdkPublic;

/**
 * 实体框架异常<br>
 */
@SdkPublic
public class OrmException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * @param code the error code; the message is what callers read
	 */
	public OrmException(String code, String message, Throwable cause) {
		super(message, cause);
	}
}
