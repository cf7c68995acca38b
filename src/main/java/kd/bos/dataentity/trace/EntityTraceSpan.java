package kd.bos.dataentity.trace;

/**
 * A traced piece of work; closing it ends it.
 */
public interface EntityTraceSpan extends AutoCloseable {
	void addTag(String key, String value);

	void addLocaleTag(String key, String value);

	void addLocaleTag(String key, Object value);

	void logEvent(String event);

	void throwException(String msg, Throwable e);

	void ignoreException();

	void error(String msg, Throwable e);

	@Override
	void close();
}
