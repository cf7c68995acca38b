/*
 * Trace span that keeps a per-thread chain of open spans. The constructor saves the thread's
 * current span and makes itself current, and close restores the saved one. Spans therefore have to
 * close in reverse order on the thread that opened them. If A opens and then B, closing A first
 * sets current to null, and closing B afterwards makes the already closed A current again.
 */
package kd.bos.dataentity.trace.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.dataentity.trace.EntityTraceHint;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.trace.EntityTraceSpanInfo;

/**
 * A span of this thread: while open it is the current one, and closing it makes the one before
 * current again. Every call is told to the thread's listeners.
 */
public class EntityTraceSpanImpl implements EntityTraceSpan, EntityTraceSpanInfo {
	/**
	 * Per thread, so spans on different threads never see each other as current.
	 */
	private static final ThreadLocal<EntityTraceSpanImpl> current = new ThreadLocal<>();

	private final String type;
	private final String name;
	private final EntityTraceHint hint;
	private final Map<String, Object> tags = new LinkedHashMap<>();
	private final EntityTraceSpanImpl before;

	public EntityTraceSpanImpl(String type, String name, EntityTraceHint hint) {
		this.type = type;
		this.name = name;
		this.hint = hint;
		// Fields are set before fire runs, so a listener that receives this span mid-construction
		// reads complete values.
		this.before = current.get();
		current.set(this);
		// Fired after the push, so during create a listener sees getCurrent() return this span.
		fire(proxy -> proxy.fireCreate(this));
	}

	public static EntityTraceSpanImpl getCurrent() {
		return current.get();
	}

	private static void fire(Consumer<EntityTraceListenerProxy> call) {
		EntityTraceListenerProxy proxy = EntityTracerImpl.getEntityTraceListenerProxy();
		// With no listener proxy the event is dropped without an error.
		if (proxy != null) {
			call.accept(proxy);
		}
	}

	@Override
	public void addTag(String key, String value) {
		// The tag methods only record into the insertion-ordered map and notify no listener; a
		// repeated key replaces the earlier value.
		tags.put(key, value);
	}

	@Override
	public void addLocaleTag(String key, String value) {
		tags.put(key, value);
	}

	@Override
	public void addLocaleTag(String key, Object value) {
		tags.put(key, value);
	}

	@Override
	public void logEvent(String event) {
		fire(proxy -> proxy.fireEvent(this, event));
	}

	@Override
	public void throwException(String msg, Throwable e) {
		fire(proxy -> proxy.throwException(this, msg, e));
	}

	@Override
	public void ignoreException() {
		fire(proxy -> proxy.ignoreException(this));
	}

	@Override
	public void error(String msg, Throwable e) {
		fire(proxy -> proxy.fireError(this, msg, e));
	}

	@Override
	public void close() {
		// Fired before the pop, so listeners still see this span as current while handling close.
		fire(proxy -> proxy.fireClose(this));
		current.set(before);
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public EntityTraceHint getHint() {
		return hint;
	}

	@Override
	public Map<String, Object> getTags() {
		// Returns the live map, so a listener reads tags added after it was notified.
		return tags;
	}
}
