/*
 * Two shared instances, one that links spans to APM and one that does not; the constructor is
 * private, so no other instance exists and hints can be compared by identity.
 */
package kd.bos.dataentity.trace;

/**
 * Tells whether a span is linked to the APM trace.
 */
public final class EntityTraceHint {
	/**
	 * Built once when the class loads, and returned by the getters on every call.
	 */
	private static final EntityTraceHint LINK_APM = new EntityTraceHint(true);
	private static final EntityTraceHint DIS_LINK_APM = new EntityTraceHint(false);

	private final boolean linkAPM;

	private EntityTraceHint(boolean linkAPM) {
		this.linkAPM = linkAPM;
	}

	public static EntityTraceHint getHintLinkAPM() {
		return LINK_APM;
	}

	public static EntityTraceHint getHintDisLinkAPM() {
		return DIS_LINK_APM;
	}

	public boolean isLinkAPM() {
		return linkAPM;
	}
}
