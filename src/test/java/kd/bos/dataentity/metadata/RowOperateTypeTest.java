/*
 * Checks that forValue inverts getValue for every RowOperateType constant, that 4 maps to Delete,
 * and that 5 and -1 give null.
 */
package kd.bos.dataentity.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class RowOperateTypeTest {

	@Test
	void forValueMapsZeroToFourAndNothingElse() {
		for (RowOperateType type : RowOperateType.values()) {
			assertEquals(type, RowOperateType.forValue(type.getValue()));
		}
		assertEquals(RowOperateType.Delete, RowOperateType.forValue(4));
		assertNull(RowOperateType.forValue(5));
		assertNull(RowOperateType.forValue(-1));
	}
}
