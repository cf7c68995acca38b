// Stand-in for another module of the platform (see README): not part of this library.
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
