package kd.bos.dataentity.trace;

import java.util.Map;

/**
 * What a listener reads of a span.
 */
public interface EntityTraceSpanInfo {
	String getType();

	String getName();

	EntityTraceHint getHint();

	Map<String, Object> getTags();
}
