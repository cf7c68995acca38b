/*
 * Decides emptiness by the declared type first and the value's runtime class second. Null is empty
 * for every type. The rest falls through the checks in order, and anything no check claims, such
 * as a Date, is not empty.
 */
package kd.bos.dataentity.metadata.clr;

import java.math.BigDecimal;

import kd.bos.dataentity.utils.StringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 简单属性的空值判断<br>
 */
@SdkPublic
public class SimpleProperty {

    /**
     * A value is empty when it is its type's blank value: blank text, zero, false or the blank
     * char.
     */
    public static boolean isEmptyValue(Object value, Class<?> type) {
        if (value == null) {
            return true;
        }
        if (type == String.class) {
            // Whitespace-only text counts as empty, for example "  ".
            return StringUtils.isBlank(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only a Boolean FALSE matches, so the String "false" declared as boolean is not
            // empty.
            return Boolean.FALSE.equals(value);
        }
        if (type == char.class || type == Character.class) {
            return value instanceof Character && ((Character) value == ' ' || (Character) value == '\0');
        }
        // Checked before the Number branch because signum is exact: 1E-400 has signum 1, yet its
        // doubleValue is 0.0.
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).signum() == 0;
        }
        // The declared type has to be primitive or numeric, so 0 declared as Object is not empty.
        if (value instanceof Number && (type.isPrimitive() || Number.class.isAssignableFrom(type))) {
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }
}
