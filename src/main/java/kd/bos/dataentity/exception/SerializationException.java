/*
 * OrmException that carries a SerializationExceptionData telling whether the binder may skip the
 * failure. The data is fixed at construction, and this exception never has a cause.
 */
package kd.bos.dataentity.exception;

import kd.sdk.annotation.SdkPublic;

/**
 * 序列化异常，附带是否可以忽略的说明<br>
 */
@SdkPublic
public class SerializationException extends OrmException {
	private static final long serialVersionUID = 1L;
	private final SerializationExceptionData exceptionData;

	public SerializationException(String code, String message, SerializationExceptionData exceptionData) {
		super(code, message, null);
		this.exceptionData = exceptionData;
	}

	public SerializationExceptionData getExceptionData() {
		return exceptionData;
	}

	/**
	 * Serializable because the exception that holds it is itself serializable, and a field that
	 * cannot be serialized would break that.
	 */
	public static class SerializationExceptionData implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Fixed at construction; the getter only reports it.
		 */
		private final boolean canIgnore;

		public SerializationExceptionData(boolean canIgnore) {
			this.canIgnore = canIgnore;
		}

		/**
		 * Whether the binder may drop the exception.
		 */
		public boolean getCanIgnore() {
			return canIgnore;
		}
	}
}
