/*
 * A trace listener that records each span callback as a line of text into one shared static list,
 * such as "create db/query" or "throw query m {k=v, s=t, n=1}"; setConfig records nothing.
 */
package kd.bos.dataentity.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The caller's listener, registered in a service file: writes down what it hears.
 */
public class RecordingListener implements EntityTraceListener {
	/**
	 * A CopyOnWriteArrayList because spans may be created on other threads; being static and
	 * shared, it is cleared by tests before use.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	@Override
	public void setConfig(EntityTraceConfig config) {
	}

	@Override
	public void create(EntityTraceSpanInfo span) {
		calls.add("create " + span.getType() + "/" + span.getName());
	}

	@Override
	public void event(EntityTraceSpanInfo span, String event) {
		calls.add("event " + span.getName() + " " + event);
	}

	@Override
	public void throwException(EntityTraceSpanInfo span, String msg, Throwable e) {
		calls.add("throw " + span.getName() + " " + msg + " " + span.getTags());
	}

	@Override
	public void ignoreException(EntityTraceSpanInfo span) {
		calls.add("ignore " + span.getName());
	}

	@Override
	public void error(EntityTraceSpanInfo span, String msg, Throwable e) {
		calls.add("error " + span.getName() + " " + msg);
	}

	@Override
	public void close(EntityTraceSpanInfo span) {
		calls.add("close " + span.getName());
	}
}
