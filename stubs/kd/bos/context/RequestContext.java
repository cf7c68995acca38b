// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.context;

import kd.bos.lang.Lang;

/**
 * Stand-in for the platform's request context. The host sets one per thread with
 * {@link #set(RequestContext)}; the library only reads it.
 */
public final class RequestContext {
	private static final ThreadLocal<RequestContext> current = new ThreadLocal<>();

	private final String accountId;
	private final String userId;
	private final Lang lang;

	/**
	 * @param userId null before login
	 */
	public RequestContext(String accountId, String userId, Lang lang) {
		this.accountId = accountId;
		this.userId = userId;
		this.lang = lang;
	}

	/**
	 * Makes ctx this thread's context; null removes it.
	 */
	public static void set(RequestContext ctx) {
		current.set(ctx);
	}

	public static RequestContext get() {
		return current.get();
	}

	public String getAccountId() {
		return accountId;
	}

	public String getUserId() {
		return userId;
	}

	public long getCurrUserId() {
		return userId == null ? 0L : Long.parseLong(userId);
	}

	public Lang getLang() {
		return lang;
	}
}
