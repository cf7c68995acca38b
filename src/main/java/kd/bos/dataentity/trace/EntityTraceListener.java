package kd.bos.dataentity.trace;

/**
 * Hears of every span of its thread; listeners are registered in service files
 * (META-INF/services/kd.bos.dataentity.trace.EntityTraceListener).
 */
public interface EntityTraceListener {
	void setConfig(EntityTraceConfig config);

	void create(EntityTraceSpanInfo span);

	void event(EntityTraceSpanInfo span, String event);

	void throwException(EntityTraceSpanInfo span, String msg, Throwable e);

	void ignoreException(EntityTraceSpanInfo span);

	void error(EntityTraceSpanInfo span, String msg, Throwable e);

	void close(EntityTraceSpanInfo span);
}
