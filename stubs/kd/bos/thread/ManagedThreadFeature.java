// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.thread;

/**
 * Stand-in for the platform's managed-thread feature: marks the thread managed between start and
 * end.
 */
public final class ManagedThreadFeature {
	private static final ThreadLocal<Boolean> managed = new ThreadLocal<>();

	/**
	 * The flag is the platform's own; this stand-in does not use it.
	 */
	public ManagedThreadFeature(boolean flag) {
	}

	public static boolean isManaged() {
		return managed.get() != null;
	}

	public void start() {
		managed.set(Boolean.TRUE);
	}

	public void end() {
		managed.remove();
	}
}
