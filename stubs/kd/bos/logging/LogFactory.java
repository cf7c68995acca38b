// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.logging;

import org.apache.log4j.Logger;

/**
 * Stand-in for the platform's log factory: one log4j logger per class.
 */
public final class LogFactory {
	private LogFactory() {
	}

	public static Log getLog(Class<?> clazz) {
		return new Log(Logger.getLogger(clazz));
	}
}
