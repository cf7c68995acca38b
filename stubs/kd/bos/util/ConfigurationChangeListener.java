package kd.bos.util;

/**
 * Stand-in for the platform's listener of changed settings.
 */
public interface ConfigurationChangeListener {
	void onChange(Object key, Object newValue);
}
