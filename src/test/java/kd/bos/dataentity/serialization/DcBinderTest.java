/*
 * Tests DcBinder through a subclass that binds the element name "bill" to its own type. bindToType
 * asks the subclass first and then falls back to primitive type names. Entities and types map to
 * each other through getDataEntityType, bindToName and createInstance. The test also checks the
 * lowercase primitive-name table, which SerializationExceptions are swallowed, and that the
 * language id is kept from the first call.
 */
package kd.bos.dataentity.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.exception.SerializationException;
import kd.bos.dataentity.exception.SerializationException.SerializationExceptionData;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.lang.Lang;

class DcBinderTest {
	private static final DynamicObjectType BILL = new DynamicObjectType("bill");

	/** The caller's binder: it knows one element of its own. */
	static class BillBinder extends DcBinder {
		@Override
		public IDataEntityType tryBindToType(String elementName, Map<String, String> attributes) {
			return "bill".equals(elementName) ? BILL : null;
		}
	}

	private final DcBinder binder = new BillBinder();

	@Test
	void bindToTypeTriesTheSubclassThenPrimitiveNames() {
		assertSame(BILL, binder.bindToType("bill", null));
		// int32, String and datetime resolve to the Integer, String and Date types; unknown and
		// null names give null rather than throwing.
		assertSame(OrmUtils.getDataEntityType(Integer.class), binder.bindToType("int32", null));
		assertSame(OrmUtils.getDataEntityType(String.class), binder.bindToType("String", null));
		assertSame(OrmUtils.getDataEntityType(Date.class), binder.bindToType("datetime", null));
		assertNull(binder.bindToType("unknown", null));
		assertNull(binder.bindToType(null, null));
	}

	@Test
	void entitiesAnswerTheirTypeAndTypesCreateEntities() {
		DynamicObject bill = BILL.createInstance();
		assertSame(BILL, binder.getDataEntityType(bill));
		// Non-dynamic objects are typed by their class, and null gives null; BILL is named "bill"
		// and ArrayList's type "ArrayList".
		IDataEntityType listType = binder.getDataEntityType(new ArrayList<>());
		assertSame(OrmUtils.getDataEntityType(ArrayList.class), listType);
		assertNull(binder.getDataEntityType(null));
		assertEquals("bill", binder.bindToName(BILL));
		assertEquals("ArrayList", binder.bindToName(listType));
		assertInstanceOf(ArrayList.class, binder.createInstance(listType));
		assertInstanceOf(DynamicObject.class, binder.createInstance(BILL));
	}

	@Test
	void primitiveTypesAreLookedUpLowercased() {
		// The lookup lowercases its input, so "INT32" hits; "String" still misses, so bindToType
		// must resolve "String" through another step.
		assertEquals(Integer.class, DcBinder.getPrimitiveType("INT32"));
		assertNull(DcBinder.getPrimitiveType("String"));
		assertNull(DcBinder.getPrimitiveType(null));
	}

	@Test
	void onlyIgnorableExceptionsAreDropped() {
		// An exception whose data marks it ignorable returns quietly; any other is rethrown as the
		// same instance.
		binder.ThrowException(new SerializationException("c", "ignored", new SerializationExceptionData(true)));
		SerializationException fatal = new SerializationException("c", "fatal", new SerializationExceptionData(false));
		assertSame(fatal, assertThrows(SerializationException.class, () -> binder.ThrowException(fatal)));
	}

	@Test
	void languageIsTakenOnceAndToStringIsNotCData() {
		RequestContext.set(new RequestContext("a", "1", Lang.en_US));
		try {
			// The id is read from the context on first use and kept: after switching to zh_TW the
			// binder still gives en_US.
			assertEquals("en_US", binder.getLCId());
			RequestContext.set(new RequestContext("a", "1", Lang.zh_TW));
			assertEquals("en_US", binder.getLCId());
		} finally {
			RequestContext.set(null);
		}
		RefObject<Boolean> isCData = new RefObject<>(true);
		IBindToStringFunc func = new IBindToStringFunc() {
		};
		// The function comes back unchanged, and isCData is set to false.
		assertSame(func, binder.bindToStringFunc(String.class, func, isCData));
		assertFalse(isCData.argvalue);
	}
}
