/*
 * Tests DataEntityPropertyCollection in three ways. The first is name lookup, which honours a case
 * flag. The second is tryFind, given a property and a guessed index. The third is the per-kind
 * views of simple, complex and collection properties, with and without db-ignored ones. A dynamic
 * proxy stands in for complex and collection properties that answer only their name and db-ignore
 * flag.
 */
package kd.bos.dataentity.metadata.clr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IComplexProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

class DataEntityPropertyCollectionTest {

	/** A property of the given kind that answers only its name and whether it is a db property. */
	static <T extends IDataEntityProperty> T property(Class<T> kind, String name, boolean dbIgnore) {
		// Any method other than getName and isDbIgnore answers null, which Proxy turns into a
		// NullPointerException for a primitive return type, so these stubs suit only code that
		// calls just those two on them.
		return kind.cast(Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind },
				(proxy, method, args) -> switch (method.getName()) {
					case "getName" -> name;
					case "isDbIgnore" -> dbIgnore;
					default -> null;
				}));
	}

	@Test
	void tryGetValueFollowsTheCaseSetting() {
		List<IDataEntityProperty> list = List.of(new DynamicSimpleProperty("Name", String.class, null));
		RefObject<IDataEntityProperty> ref = new RefObject<>();

		// With the third argument true, "NAME" finds the property named "Name"; with false the
		// same lookup fails, so that flag switches on case-insensitive matching.
		assertTrue(new DataEntityPropertyCollection(list, null, true).tryGetValue("NAME", ref));
		assertSame(list.get(0), ref.argvalue);
		assertFalse(new DataEntityPropertyCollection(list, null, false).tryGetValue("NAME", ref));
	}

	@Test
	void tryFindUsesPredictedIndexThenOrdinalThenName() {
		DynamicSimpleProperty a = new DynamicSimpleProperty("a", String.class, null);
		DynamicSimpleProperty b = new DynamicSimpleProperty("b", String.class, null);
		DynamicSimpleProperty c = new DynamicSimpleProperty("c", String.class, null);
		// The test relies on the type keeping a, b and c at indexes 0, 1 and 2.
		DataEntityPropertyCollection properties = new DynamicObjectType("t", a, b, c).getProperties();
		RefObject<IDataEntityProperty> find = new RefObject<>();

		// Guess 1 is b's own index, so this is the direct hit.
		assertTrue(properties.tryFind(b, 1, find));
		assertSame(b, find.argvalue);
		// Guess 0 points at a, yet c is still found, so a wrong guess falls back to another
		// lookup.
		assertTrue(properties.tryFind(c, 0, find));
		assertSame(c, find.argvalue);
		// A fresh property named "A" is not in the collection but matches a by name regardless of
		// case, and the out-of-range guess 9 must not throw.
		assertTrue(properties.tryFind(new DynamicSimpleProperty("A", String.class, null), 9, find));
		assertSame(a, find.argvalue);
		// On a miss tryFind answers false and leaves the ref holding the earlier result a, so
		// callers must test the return value, not the ref.
		assertFalse(properties.tryFind(new DynamicSimpleProperty("z", String.class, null), 0, find));
		assertSame(a, find.argvalue);
	}

	@Test
	void propertiesByKindWithAndWithoutDbProperties() {
		DynamicSimpleProperty simple = new DynamicSimpleProperty("s", String.class, null);
		IComplexProperty complex = property(IComplexProperty.class, "cx", false);
		IComplexProperty transientComplex = property(IComplexProperty.class, "cy", true);
		ICollectionProperty collection = property(ICollectionProperty.class, "co", true);
		DataEntityPropertyCollection properties = new DataEntityPropertyCollection(
				List.of(simple, complex, transientComplex, collection), null, false);

		assertEquals(List.of(simple), properties.getSimpleProperties(true));
		// With false every complex property is listed; with true the db-ignored cy is dropped, so
		// true means db properties only.
		assertEquals(List.of(complex, transientComplex), properties.getComplexProperties(false));
		assertEquals(List.of(complex), properties.getComplexProperties(true));
		assertEquals(List.of(collection), properties.getCollectionProperties(false));
		// The only collection property is db-ignored, so the db-only view is empty.
		assertEquals(List.of(), properties.getCollectionProperties(true));
	}
}
