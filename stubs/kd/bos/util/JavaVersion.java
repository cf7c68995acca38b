// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.util;

/**
 * Stand-in for the platform's Java version check, read from the running JVM.
 */
public final class JavaVersion {
	private JavaVersion() {
	}

	public static boolean isJava17OrLater() {
		return Runtime.version().feature() >= 17;
	}
}
