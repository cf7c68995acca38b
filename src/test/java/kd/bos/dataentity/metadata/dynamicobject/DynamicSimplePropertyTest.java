/*
 * Exercises DynamicSimpleProperty in several ways. A declared default is coerced to the property's
 * Java type. Values are read, reset, judged empty and marked dirty through a DynamicObject's
 * storage and state. Enabling null suppresses the default, and arguments that are not
 * DynamicObjects are rejected. A geo-point subclass builds a geo column bound to itself.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.exception.ORMArgInvalidException;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IGeoPointProperty;
import kd.bos.dataentity.metadata.database.DbMetadataGeoColumn;

class DynamicSimplePropertyTest {

	@Test
	void defaultsAreNormalisedToThePropertyType() {
		// A boolean property with a null default reads back false from a fresh entity, not null.
		assertEquals(false, new DynamicSimpleProperty("b", boolean.class, null).getValue(entityOf("b", boolean.class, null)));
		// Primitive types get a non-null default even when none is declared: a space for char, 0L
		// for long; a String keeps null.
		assertEquals(' ', new DynamicSimpleProperty("c", char.class, null)._defaultValue);
		assertEquals(0L, new DynamicSimpleProperty("l", long.class, null)._defaultValue);
		// The string "5" is converted to the int 5; a string that cannot be turned into a Date
		// makes the constructor throw ORMArgInvalidException.
		assertEquals(5, new DynamicSimpleProperty("i", int.class, "5")._defaultValue);
		assertNull(new DynamicSimpleProperty("s", String.class, null)._defaultValue);
		assertThrows(ORMArgInvalidException.class, () -> new DynamicSimpleProperty("d", Date.class, "not a date"));
	}

	/**
	 * Builds a one-property type and a fresh instance, so getValue reads the default of a value
	 * never set.
	 */
	private static DynamicObject entityOf(String name, Class<?> type, Object defaultValue) {
		return new DynamicObjectType("t", new DynamicSimpleProperty(name, type, defaultValue)).createInstance();
	}

	@Test
	void valuesLiveOnTheDynamicObject() {
		DynamicSimpleProperty qty = new DynamicSimpleProperty("qty", int.class, 3);
		DynamicSimpleProperty text = new DynamicSimpleProperty("text", String.class, null);
		DynamicObject obj = new DynamicObjectType("t", text, qty).createInstance();

		// Nothing stored yet: the default 3 is read and shouldSerializeValue answers false.
		assertEquals(3, qty.getValue(obj));
		assertFalse(qty.shouldSerializeValue(obj));
		// Storing 0 directly makes the value serializable and, for an int, counts as empty.
		obj.getDataStorage().setLocalValue(qty, 0);
		assertTrue(qty.shouldSerializeValue(obj));
		assertTrue(qty.isEmpty(obj));
		// resetValue writes the default 3 back into storage rather than clearing it, so the
		// property is no longer empty.
		qty.resetValue(obj);
		assertEquals(3, obj.getDataStorage().getLocalValue(qty));
		assertFalse(qty.isEmpty(obj));

		// For a String both null and a blank " " count as empty; only "x" does not.
		assertTrue(text.isEmpty(obj));
		obj.getDataStorage().setLocalValue(text, " ");
		assertTrue(text.isEmpty(obj));
		obj.getDataStorage().setLocalValue(text, "x");
		assertFalse(text.isEmpty(obj));

		// Dirty flags are per property: marking text leaves qty clean, and passing false clears
		// the flag again.
		text.setDirty(obj, true);
		assertTrue(obj.getDataEntityState().isDirty(text));
		assertFalse(obj.getDataEntityState().isDirty(qty));
		text.setDirty(obj, false);
		assertFalse(obj.getDataEntityState().isDirty(text));
	}

	@Test
	void enableNullDropsTheDefault() {
		// With enableNull set, the declared default 3 is ignored and a fresh entity reads null.
		DynamicSimpleProperty qty = new DynamicSimpleProperty("qty", int.class, 3);
		qty.setEnableNull(true);
		assertTrue(qty.isEnableNull());
		assertNull(qty.getValue(new DynamicObjectType("t", qty).createInstance()));
	}

	@Test
	void onlyDynamicObjectsAreAccepted() {
		// null, a String and a plain Object each throw ORMArgInvalidException, so these methods
		// require a DynamicObject.
		DynamicSimpleProperty p = new DynamicSimpleProperty("p", String.class, null);
		assertThrows(ORMArgInvalidException.class, () -> p.resetValue(null));
		assertThrows(ORMArgInvalidException.class, () -> p.shouldSerializeValue("not an entity"));
		assertThrows(ORMArgInvalidException.class, () -> p.setDirty(new Object(), true));
	}

	/**
	 * Minimal geo-point property whose longitude and latitude properties are null, since only
	 * column creation is tested.
	 */
	static class GeoPoint extends DynamicSimpleProperty implements IGeoPointProperty {
		private static final long serialVersionUID = 1L;

		@Override
		public IDataEntityProperty getLongitudeProperty() {
			return null;
		}

		@Override
		public IDataEntityProperty getLatitudeProperty() {
			return null;
		}
	}

	@Test
	void geoPointColumnIsBoundToItsProperty() {
		GeoPoint geo = new GeoPoint();
		// createDBColumn yields a DbMetadataGeoColumn whose geo-point property is this property
		// itself.
		DbMetadataGeoColumn column = assertInstanceOf(DbMetadataGeoColumn.class, geo.createDBColumn());
		assertSame(geo, column.getGeoPointPorp());
	}
}
