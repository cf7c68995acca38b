/*
 * ResourceBundle backed by a given Properties object; lookups read that object directly, so later
 * changes to it show through.
 */
package kd.bos.dataentity.resource.bundle;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * 以给定的 Properties 为内容的资源包
 */
public class KDPropertyResourceBundle extends ResourceBundle {
    private final Properties properties;

    public KDPropertyResourceBundle(Properties properties) {
        this.properties = properties;
    }

    @Override
    protected Object handleGetObject(String key) {
        // Returning null makes ResourceBundle try the parent bundle and throw
        // MissingResourceException when there is none.
        return properties.get(key);
    }

    @Override
    public Enumeration<String> getKeys() {
        // stringPropertyNames gives a snapshot holding only keys whose key and value are both
        // Strings.
        return Collections.enumeration(properties.stringPropertyNames());
    }
}
