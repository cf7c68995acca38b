package kd.bos.dataentity.trace.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import kd.bos.dataentity.trace.EntityTraceConfig;
import kd.bos.dataentity.trace.EntityTraceListener;

/**
 * Finds the listeners registered in service files, and holds the tracing configuration.
 */
final class EntityTraceInitializer {
	private static final EntityTraceInitializer instance = new EntityTraceInitializer();

	private final EntityTraceConfig config = new EntityTraceConfig();

	private EntityTraceInitializer() {
	}

	static EntityTraceInitializer get() {
		return instance;
	}

	/**
	 * New instances of the registered listeners.
	 */
	List<EntityTraceListener> init() {
		List<EntityTraceListener> listeners = new ArrayList<>();
		ServiceLoader.load(EntityTraceListener.class).forEach(listeners::add);
		return listeners;
	}

	EntityTraceConfig getConfig() {
		return config;
	}
}
