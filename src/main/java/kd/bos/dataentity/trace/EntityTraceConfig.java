package kd.bos.dataentity.trace;

/**
 * The tracing configuration handed to every listener.
 */
public class EntityTraceConfig {
}
