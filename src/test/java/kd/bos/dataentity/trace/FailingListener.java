/*
 * A trace listener whose every span callback throws IllegalStateException, while setConfig does
 * nothing. EntityTracerImplTest uses it to check that a failing listener neither stops the others
 * nor gets logged more than once per thread.
 */
package kd.bos.dataentity.trace;

/**
 * A listener, registered in a service file, that fails at everything it hears.
 */
public class FailingListener implements EntityTraceListener {

	private static void fail() {
		throw new IllegalStateException("listener failed");
	}

	@Override
	public void setConfig(EntityTraceConfig config) {
	}

	@Override
	public void create(EntityTraceSpanInfo span) {
		fail();
	}

	@Override
	public void event(EntityTraceSpanInfo span, String event) {
		fail();
	}

	@Override
	public void throwException(EntityTraceSpanInfo span, String msg, Throwable e) {
		fail();
	}

	@Override
	public void ignoreException(EntityTraceSpanInfo span) {
		fail();
	}

	@Override
	public void error(EntityTraceSpanInfo span, String msg, Throwable e) {
		fail();
	}

	@Override
	public void close(EntityTraceSpanInfo span) {
		fail();
	}
}
