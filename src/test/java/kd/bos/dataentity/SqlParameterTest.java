/*
 * Checks that SqlParameter's constructors keep name, database type and value, and that the
 * direction codes stay fixed.
 */
package kd.bos.dataentity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.SqlParameter.ParameterDirection;

class SqlParameterTest {

	@Test
	void constructorsHandTheirValuesToTheBase() {
		SqlParameter named = new SqlParameter("id", 4, 7L);
		assertEquals("id", named.getName());
		assertEquals(4, named.getDbType());
		assertEquals(7L, named.getValue());

		// The direction argument is accepted, but only name and value are asserted.
		SqlParameter deprecated = new SqlParameter("n", 12, "v", ParameterDirection.Output);
		assertEquals("n", deprecated.getName());
		assertEquals("v", deprecated.getValue());

		// The no-argument form yields null name, type 0 and null value.
		SqlParameter empty = new SqlParameter();
		assertNull(empty.getName());
		assertEquals(0, empty.getDbType());
		assertNull(empty.getValue());
	}

	@Test
	void directionCodesAreFixed() {
		// Codes in declaration order must be 1, 2, 3 and 6, so reordering or renumbering the
		// constants fails this test.
		assertArrayEquals(new int[] { 1, 2, 3, 6 },
				Arrays.stream(ParameterDirection.values()).mapToInt(ParameterDirection::getValue).toArray());
	}
}
