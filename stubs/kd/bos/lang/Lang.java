// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.lang;

import java.util.Locale;

import kd.bos.context.RequestContext;

/**
 * Stand-in for the platform's language enum: the languages the library names, and the current
 * thread's language taken from its request context.
 */
public enum Lang {
	zh_CN(Locale.SIMPLIFIED_CHINESE),
	en_US(Locale.US),
	zh_TW(Locale.TRADITIONAL_CHINESE);

	private final Locale locale;

	Lang(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * The language of this thread's request context; zh_CN when there is none.
	 */
	public static Lang get() {
		RequestContext rc = RequestContext.get();
		return rc == null || rc.getLang() == null ? zh_CN : rc.getLang();
	}

	/**
	 * The language named like "en_US", in any case; null when there is none of that name.
	 */
	public static Lang from(String name) {
		for (Lang lang : values()) {
			if (lang.name().equalsIgnoreCase(name)) {
				return lang;
			}
		}
		return null;
	}
}
