/*
 * Checks that Uuid16.create() gives ids whose string form is 36 characters long, and that two
 * calls made one after another give different ids.
 */
package kd.bos.dataentity.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class Uuid16Test {

	@Test
	void idsAreDistinctAndThirtySixCharactersLong() {
		String first = Uuid16.create().toString();
		String second = Uuid16.create().toString();
		assertEquals(36, first.length());
		assertEquals(36, second.length());
		// Two calls in a row must not repeat an id.
		assertNotEquals(first, second);
	}
}
