/*
 * Static entry points for entity tracing: creating spans and forwarding tags, events, exceptions
 * and errors to the thread's current span, doing nothing when no span is open. It also builds a
 * listener proxy for each thread and caches it, and builds it again when the request's user id
 * changes. Span hints come from a comma-separated system property of type names. That property is
 * read at class load and again when the configuration changes; listed types get the APM-linked
 * hint and all others the unlinked one.
 */
package kd.bos.dataentity.trace.internal;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.trace.EntityTraceConfig;
import kd.bos.dataentity.trace.EntityTraceHint;
import kd.bos.dataentity.trace.EntityTraceListener;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.util.ConfigurationChangeListener;
import kd.bos.util.ConfigurationUtil;

public final class EntityTracerImpl {

    /**
     * Cached proxy for each thread, reused until the user id changes or building it fails.
     */
    private static ThreadLocal<EntityTraceListenerProxy> lp = new ThreadLocal<>();
    
    /**
     * Set to true while a proxy is being built on this thread, so a nested call during that time
     * returns the stored proxy instead of building another.
     */
    private static ThreadLocal<Boolean> init = new ThreadLocal<>();

	private static String GOV_TRACE_REPORTER_TYPES = "gov.trace.reporter.types";

	/**
	 * Replaced with a new set on each read, never modified in place.
	 */
	private static Set<String> trace_report_types = new HashSet<>(0);

	static {
		readTraceReporterTypes();
		// Keeps the type set in step with later changes to the property.
		ConfigurationUtil.observeChange(GOV_TRACE_REPORTER_TYPES, new ConfigurationChangeListener() {
			@Override
			public void onChange(Object key, Object newValue) {
				readTraceReporterTypes();
			}
		});
	}
    
    private EntityTracerImpl() {
    }
    
    public static EntityTraceSpanImpl create(String type,String name){
        // The hint depends only on type, through buildHint.
        return new EntityTraceSpanImpl(type,name,buildHint(type,name));
    }

	public static EntityTraceSpanImpl create(String type, String name, EntityTraceHint hint){
		return new EntityTraceSpanImpl(type,name,hint);
	}
    
    public static EntityTraceSpanImpl getCurrent(){
        return EntityTraceSpanImpl.getCurrent();
    }
    
    public static void close(){
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.close();
    }
    
    public static void addTag(String key, String value) {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.addTag(key, value);
    }
    
    public static void addLocaleTag(String key, String value) {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.addLocaleTag(key, value);
    }
    
    public static void addLocaleTag(String key, Object value){
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.addLocaleTag(key, value);
    }
    
    public static void logEvent(String event) {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.logEvent(event);
        
    }
    
    public static void throwException(String msg, Throwable e) {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.throwException(msg, e);
    }

	public static void throwException(String type, String name, String msg, Throwable e,Map<String,Object> tags) {
		// Span with a null hint, closed by try-with-resources even if throwException fails; tags
		// are attached before the exception is reported.
		try (EntityTraceSpan span=new EntityTraceSpanImpl(type,name,null)) {
			if (tags != null) {
				for (Map.Entry<String, Object> tag : tags.entrySet()) {
					span.addLocaleTag(tag.getKey(), tag.getValue());
				}
			}
			span.throwException(msg, e);
		}
	}

    public static void ignoreException() {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.ignoreException();
    }
    
    public static void error(String msg, Throwable e) {
        EntityTraceSpan span=EntityTraceSpanImpl.getCurrent();
        if(span!=null) span.error(msg, e);
    }
    
    public static EntityTraceListenerProxy getEntityTraceListenerProxy() {
        EntityTraceListenerProxy proxy=lp.get();
        Boolean isInit=init.get();
        if(isInit==null){
        	// Example: a pooled thread that served user 1 and now serves user 2 fails the user
        	// check and gets a fresh proxy.
        	if(proxy==null||!proxy.isCurrentUserId()){
				try {
					// If initialisation throws, the flag and the stored proxy are cleared, so the
					// next call on this thread builds it again.
					init.set(true);
					proxy = new EntityTraceListenerProxy();
					// A default config is set, and the proxy is stored, before the listeners load,
					// so nested calls during loading find a configured proxy.
					proxy.setConfig(new EntityTraceConfig());
					lp.set(proxy);

					EntityTraceInitializer entityTraceInitializer = EntityTraceInitializer.get();
					List<EntityTraceListener> listeners = entityTraceInitializer.init();
					proxy.addListener(listeners);
					// Called again so that the newly added listeners receive the initializer's
					// config, and the user id is captured again.
					proxy.setConfig(entityTraceInitializer.getConfig());
					init.set(null);
				} catch (RuntimeException e) {
					// tracing must never break the caller
					init.set(null);
					lp.remove();
				}
			}
		}
        // On the failure path this is still the partly built local proxy, even though it is no
        // longer stored.
        return proxy;
    }

	private static EntityTraceHint buildHint(String type, String name){
		// Example: property "audit, perf" gives {"audit","perf"}, so type "perf" gets the linked
		// hint.
		if(trace_report_types.contains(type))
			return EntityTraceHint.getHintLinkAPM();
		return EntityTraceHint.getHintDisLinkAPM();
	}

	private static void readTraceReporterTypes(){
		try {
			String property = System.getProperty(GOV_TRACE_REPORTER_TYPES);
			// An absent or empty property gives an empty set, so every type gets the unlinked
			// hint.
			if(StringUtils.isEmpty(property))
				trace_report_types = new HashSet<>(0);
			else {
				// Each comma-separated part is trimmed, so " a ,b" yields "a" and "b".
				String[] split = property.split(",");
				Set<String> types = new HashSet<>(split.length);
				for (String name : split) {
					types.add(name.trim());
				}
				trace_report_types = types;
			}
		} catch (RuntimeException e) {
			// keep the previous types on failure
		}
	}
}
