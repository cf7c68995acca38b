// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

import kd.bos.dataentity.resource.cache.PromptUtils;

/**
 * Stand-in for the platform's resource bundles: a project's texts are read from
 * {@code resources/<project>_<locale>.properties} on the classpath (UTF-8).
 */
public final class Resources {
	private Resources() {
	}

	/**
	 * The key's text of the project in that locale, formatted; else desc, formatted.
	 */
	public static String get(Locale locale, String project, String key, String desc, Object... args) {
		String text = desc;
		try (InputStream in = Resources.class.getClassLoader()
				.getResourceAsStream("resources/" + project + '_' + locale + ".properties")) {
			if (in != null) {
				Properties properties = new Properties();
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				text = properties.getProperty(key, desc);
			}
		} catch (IOException e) {
			// an unreadable file counts as missing
		}
		return format(text, args);
	}

	/**
	 * Replaces {0}, {1}… with the args, as the library's prompt words do.
	 */
	public static String format(String text, Object... args) {
		return PromptUtils.format(text, args);
	}

	/**
	 * The text marked as untranslated.
	 */
	public static String missBundle(String text) {
		return "[" + text + "]";
	}

	/**
	 * The key marked as untranslated.
	 */
	public static String missBundleKey(String key) {
		return "[" + key + "]";
	}
}
