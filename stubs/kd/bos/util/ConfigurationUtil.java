// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform's configuration center: settings are system properties, and a
 * changed one is announced to the listeners observing its key.
 */
public final class ConfigurationUtil {
	private static final Map<String, List<ConfigurationChangeListener>> listeners = new ConcurrentHashMap<>();

	private ConfigurationUtil() {
	}

	public static void observeChange(String key, ConfigurationChangeListener listener) {
		listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
	}

	/**
	 * The host's way to change a setting: sets the system property, then tells its observers.
	 */
	public static void changeProperty(String key, String value) {
		System.setProperty(key, value);
		for (ConfigurationChangeListener listener : listeners.getOrDefault(key, List.of())) {
			listener.onChange(key, value);
		}
	}
}
