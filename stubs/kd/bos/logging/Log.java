// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.logging;

import org.apache.log4j.Logger;

/**
 * Stand-in for the platform's log: hands every call on to log4j.
 */
public final class Log {
	private final Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	public void error(Throwable t) {
		logger.error(t.getMessage(), t);
	}

	public void error(String msg) {
		logger.error(msg);
	}

	public void error(String msg, Throwable t) {
		logger.error(msg, t);
	}
}
