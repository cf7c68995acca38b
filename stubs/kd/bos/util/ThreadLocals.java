package kd.bos.util;

/**
 * Stand-in for the platform's thread-local factory.
 */
public final class ThreadLocals {
	private ThreadLocals() {
	}

	public static <T> ThreadLocal<T> create() {
		return new ThreadLocal<>();
	}
}
