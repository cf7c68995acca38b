// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.util;

/**
 * Stand-in for the platform's marker of a failure that is dropped on purpose.
 */
public final class DisCardUtil {
	private DisCardUtil() {
	}

	public static void discard() {
		// the failure it is called for is dropped
	}
}
