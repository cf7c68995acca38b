/*
 * Fans out span lifecycle callbacks to a list of listeners and isolates each listener's failures,
 * so one failing listener never stops the rest or reaches the caller. Exceptions are caught per
 * listener, and a per-thread set of class names means each failing listener class is logged only
 * once on that thread. The config passed to setConfig reaches only the listeners registered at
 * that moment. That call also records the current user id, which isCurrentUserId later checks
 * against the request context.
 */
package kd.bos.dataentity.trace.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.trace.EntityTraceConfig;
import kd.bos.dataentity.trace.EntityTraceListener;
import kd.bos.dataentity.trace.EntityTraceSpanInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

class EntityTraceListenerProxy {

	private static final Log LOG = LogFactory.getLog(EntityTraceListenerProxy.class);

	/**
	 * Static, so it is shared by every proxy on the same thread; nothing in this class ever clears
	 * it, so a class logged once stays silent on that thread from then on.
	 */
	private static ThreadLocal<Set<String>> expCL = new ThreadLocal<>();

	private List<EntityTraceListener> listeners;

	private EntityTraceConfig config;

	private long userId;

	EntityTraceListenerProxy() {
		listeners = new ArrayList<>(8);
		// Stays 0 until setConfig records the real user.
		this.userId = 0;
	}

	/**
	 * Removes listeners only; config and recorded user id are kept.
	 */
	public void init() {
		listeners.clear();
	}

	public void addListener(List<EntityTraceListener> listeners) {
		if (listeners != null)
			this.listeners.addAll(listeners);
	}

	public void addListener(EntityTraceListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	public EntityTraceConfig getConfig() {
		return config;
	}

	public void setConfig(EntityTraceConfig config) {
		this.config = config;
		// Listeners added after this call get no config from it, so add listeners first and then
		// set the config.
		for (EntityTraceListener listener : listeners)
			listener.setConfig(config);
		// Captured here so that isCurrentUserId can tell when the thread now serves a different
		// user.
		this.userId = RequestContext.get().getCurrUserId();
	}

	public boolean isCurrentUserId() {
		return Long.compare(userId, RequestContext.get().getCurrUserId()) == 0;
	}

	public void fireCreate(EntityTraceSpanInfo span) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.create(span);
			} catch (Exception exp) {
				// Created lazily, on the first failure seen on this thread.
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				// Set.add returns false for a class name already present, so a listener that
				// throws on every create is logged the first time and ignored afterwards.
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}

	public void fireEvent(EntityTraceSpanInfo span, String event) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.event(span, event);
			} catch (Exception exp) {
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}

	public void throwException(EntityTraceSpanInfo span, String msg, Throwable e) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.throwException(span, msg, e);
			} catch (Exception exp) {
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}

	public void ignoreException(EntityTraceSpanInfo span) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.ignoreException(span);
			} catch (Exception exp) {
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}

	public void fireError(EntityTraceSpanInfo span, String msg, Throwable e) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.error(span, msg, e);
			} catch (Exception exp) {
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}

	/**
	 * Uses the same catch-and-log-once handling as the other fire methods, so a failing close in
	 * one listener still lets later listeners close the span.
	 */
	public void fireClose(EntityTraceSpanInfo span) {
		for (EntityTraceListener listener : listeners)
			try {
				listener.close(span);
			} catch (Exception exp) {
				Set<String> expClasses = expCL.get();
				if (expClasses == null) {
					expClasses = new HashSet<>(listeners.size());
					expCL.set(expClasses);
				}
				if (expClasses.add(listener.getClass().getName()))
					LOG.error(exp);
			}
	}
}
