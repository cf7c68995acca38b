/*
 * Checks that the converter proxy applies a registered plugin that upper-cases the values of "="
 * filters and leaves the value of a "like" filter unchanged.
 */
package kd.bos.dataentity.ext;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QFilterValueConverterExtProxyImplTest {

	@Test
	void registeredPluginConvertsOrLetsTheValuePass() {
		QFilterValueConverterExtProxyImpl converter = new QFilterValueConverterExtProxyImpl();
		assertEquals("ABC", converter.convert(null, "name", "abc", "="));
		assertEquals("abc", converter.convert(null, "name", "abc", "like"));
	}
}
