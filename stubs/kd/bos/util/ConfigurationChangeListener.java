// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.util;

/**
 * Stand-in for the platform's listener of changed settings.
 */
public interface ConfigurationChangeListener {
	void onChange(Object key, Object newValue);
}
