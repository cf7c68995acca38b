/*
 * Tests EntityTracerImpl. Spans are created, nested and closed, and each tracer call reaches the
 * registered listeners, but only while a span is open. A throwing listener is logged once per
 * thread, and a span type listed in gov.trace.reporter.types is linked to APM. The listener proxy
 * is rebuilt for a new context, and throwException with its own type and name reports inside a
 * short-lived span.
 */
package kd.bos.dataentity.trace.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.trace.RecordingListener;
import kd.bos.lang.Lang;
import kd.bos.util.ConfigurationUtil;

class EntityTracerImplTest {
	private static final RuntimeException FAILURE = new RuntimeException("boom");

	@BeforeEach
	void login() {
		RequestContext.set(new RequestContext("tr-acct", "11", Lang.zh_CN));
		RecordingListener.calls.clear();
	}

	@AfterEach
	void logout() {
		RequestContext.set(null);
	}

	@Test
	void spanCallsReachEveryListener() {
		// create opens a span and makes it current; try-with-resources closes it, after which no
		// span is current.
		try (EntityTraceSpanImpl span = EntityTracerImpl.create("db", "query")) {
			assertSame(span, EntityTracerImpl.getCurrent());
			// Tags from addTag and addLocaleTag land in one map, as the recorded "{k=v, s=t, n=1}"
			// of the throw call shows.
			EntityTracerImpl.addTag("k", "v");
			EntityTracerImpl.addLocaleTag("s", "t");
			EntityTracerImpl.addLocaleTag("n", (Object) 1);
			EntityTracerImpl.logEvent("ev");
			EntityTracerImpl.throwException("m", FAILURE);
			EntityTracerImpl.ignoreException();
			EntityTracerImpl.error("e", FAILURE);
			assertEquals(Map.of("k", "v", "s", "t", "n", 1), span.getTags());
		}
		assertNull(EntityTracerImpl.getCurrent());
		assertEquals(List.of("create db/query", "event query ev", "throw query m {k=v, s=t, n=1}", "ignore query",
				"error query e", "close query"), RecordingListener.calls);

		// Closing through the tracer pops only the innermost span, so outer becomes current again.
		EntityTraceSpanImpl outer = EntityTracerImpl.create("db", "outer");
		EntityTracerImpl.create("db", "inner");
		EntityTracerImpl.close();
		assertSame(outer, EntityTracerImpl.getCurrent());
		outer.close();

		// With no span open, logEvent, error and close reach no listener and do not throw.
		RecordingListener.calls.clear();
		EntityTracerImpl.logEvent("ev");
		EntityTracerImpl.error("e", FAILURE);
		EntityTracerImpl.close();
		assertEquals(List.of(), RecordingListener.calls);
	}

	@Test
	void failingListenerIsLoggedOncePerThread() throws Exception {
		List<LoggingEvent> logged = new CopyOnWriteArrayList<>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				logged.add(event);
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger logger = Logger.getLogger(EntityTraceListenerProxy.class);
		logger.addAppender(appender);
		try {
			// Each run uses a new thread. The failing listener throws on create, event and close,
			// yet the log grows by exactly one per run, so the failure is logged once per thread,
			// not once per call.
			for (int run = 1; run <= 2; run++) {
				Thread thread = new Thread(() -> {
					RequestContext.set(new RequestContext("tr-acct", "11", Lang.zh_CN));
					try (EntityTraceSpanImpl span = EntityTracerImpl.create("db", "t")) {
						span.logEvent("ev");
					}
				});
				thread.start();
				thread.join();
				assertEquals(run, logged.size());
			}
		} finally {
			logger.removeAppender(appender);
		}
		// Two threads times create, event and close: the recording listener still got all six
		// calls.
		assertEquals(6, RecordingListener.calls.size());
	}

	@Test
	void reportedTypesAreLinkedToApm() {
		try {
			// By default type rpt is not linked. Once the comma-separated setting names it (spaces
			// allowed), it is linked, while db stays unlinked.
			assertFalse(EntityTracerImpl.create("rpt", "a").getHint().isLinkAPM());
			EntityTracerImpl.close();
			ConfigurationUtil.changeProperty("gov.trace.reporter.types", "other, rpt");
			assertTrue(EntityTracerImpl.create("rpt", "b").getHint().isLinkAPM());
			EntityTracerImpl.close();
			assertFalse(EntityTracerImpl.create("db", "c").getHint().isLinkAPM());
			EntityTracerImpl.close();
		} finally {
			// Resets the setting so later tests see no reporter types.
			ConfigurationUtil.changeProperty("gov.trace.reporter.types", "");
		}
	}

	@Test
	void proxyIsBuiltAgainForAnotherUser() {
		EntityTraceListenerProxy proxy = EntityTracerImpl.getEntityTraceListenerProxy();
		// The proxy is reused within one context and rebuilt once the context is replaced with one
		// holding "12" instead of "11".
		assertSame(proxy, EntityTracerImpl.getEntityTraceListenerProxy());
		RequestContext.set(new RequestContext("tr-acct", "12", Lang.zh_CN));
		assertNotSame(proxy, EntityTracerImpl.getEntityTraceListenerProxy());
	}

	@Test
	void throwExceptionReportsInASpanOfItsOwn() {
		try (EntityTraceSpanImpl outer = EntityTracerImpl.create("db", "outer")) {
			RecordingListener.calls.clear();
			// This overload opens a span of the given type and name, reports the exception with
			// the given tags and closes that span, leaving outer current.
			EntityTracerImpl.throwException("db", "save", "m", FAILURE, Map.of("id", 5));
			assertSame(outer, EntityTracerImpl.getCurrent());
		}
		// Only the first three calls are checked, since closing outer adds its own.
		assertEquals(List.of("create db/save", "throw save m {id=5}", "close save"), RecordingListener.calls.subList(0, 3));
	}
}
