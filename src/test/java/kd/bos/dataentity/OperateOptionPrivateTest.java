/*
 * Checks the variable behaviour of OperateOptionPrivate through the OperateOption contract. It
 * covers case-insensitive names, present-but-null values, an independent copy, a merge that adds
 * only missing names, and the localized error for a blank name.
 */
package kd.bos.dataentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.exception.ORMArgInvalidException;
import kd.bos.lang.Lang;

class OperateOptionPrivateTest {

	@AfterEach
	void clearContext() {
		// Resets the request context after each test so the en_US context set in one test does not
		// carry into the next.
		RequestContext.set(null);
	}

	@Test
	void variablesAreSetReadCheckedAndRemovedWhateverTheirCase() {
		OperateOptionPrivate option = new OperateOptionPrivate();
		option.setVariableValue("Code", "a");
		// A null value is accepted and still counts as a variable.
		option.setVariableValue("empty", null);
		// Starts as "unset" so the assertions prove each lookup writes the slot.
		RefObject<String> ref = new RefObject<>("unset");

		assertTrue(option.tryGetVariableValue("CODE", ref));
		assertEquals("a", ref.argvalue);
		// A variable holding null is found, and the lookup writes null into the slot.
		assertTrue(option.tryGetVariableValue("empty", ref));
		assertNull(ref.argvalue);
		// A blank name is simply not found here, while setVariableValue with a blank name throws.
		assertFalse(option.tryGetVariableValue(" ", ref));
		assertTrue(option.containsVariable("code"));
		assertTrue(option.removeVariable("cOdE"));
		// The first remove already deleted it, so the second returns false.
		assertFalse(option.removeVariable("code"));
		assertFalse(option.containsVariable("code"));
	}

	@Test
	void copyIsIndependentAndMergeTakesOnlyMissingNames() {
		OperateOptionPrivate option = new OperateOptionPrivate();
		option.setVariableValue("a", "1");
		OperateOption copy = option.copy();
		// Changing the copy must not reach the original.
		copy.setVariableValue("a", "2");
		assertEquals("1", option.getVariables().get("a"));

		OperateOptionPrivate other = new OperateOptionPrivate();
		other.setVariableValue("A", "3");
		other.setVariableValue("b", "4");
		// "A" matches the existing "a" whatever the case, so the original "1" stays; only "b" is
		// new and is taken.
		assertEquals(option, option.mergeValue(other));
		assertEquals("1", option.getVariables().get("a"));
		assertEquals("4", option.getVariables().get("b"));
	}

	@Test
	void blankNameIsRefusedWithTheLocalizedMessage() {
		RequestContext.set(new RequestContext("acct", "1", Lang.en_US));
		ORMArgInvalidException e = assertThrows(ORMArgInvalidException.class,
				() -> new OperateOptionPrivate().setVariableValue(" ", "x"));
		// With en_US in the context, the exact English message is expected.
		assertEquals("Failed to set a variable of OperateOption: the variable name must not be empty!", e.getMessage());
	}
}
