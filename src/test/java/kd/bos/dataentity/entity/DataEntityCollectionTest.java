/*
 * Checks how DataEntityCollection keeps each item's parent link in step with membership, while
 * initializing and across Java serialization. "P" is the owner the collection is built with and
 * gives its items, and "Q" is an unrelated parent set by hand.
 */
package kd.bos.dataentity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataEntityCollectionTest {

	static class Item implements IObjectWithParent, Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Transient, so serialization drops the link, and the last test shows the collection
		 * restores it.
		 */
		transient Object parent;

		@Override
		public Object getParent() {
			return parent;
		}

		@Override
		public void setParent(Object parent) {
			this.parent = parent;
		}
	}

	@Test
	void addSetRemoveAndClearKeepParents() {
		DataEntityCollection<Item> items = new DataEntityCollection<>("P");
		Item a = new Item();
		Item b = new Item();
		Item owned = new Item();
		owned.parent = "Q";
		items.add(a);
		assertEquals("P", a.parent);

		// addAll links b but leaves owned, which already had parent "Q", alone.
		items.addAll(List.of(b, owned));
		assertEquals("P", b.parent);
		assertEquals("Q", owned.parent);

		Item c = new Item();
		// Replacing an element unlinks the old one and links the new one.
		items.set(0, c);
		assertNull(a.parent);
		assertEquals("P", c.parent);

		// After the set, index 0 holds c, so c is the item unlinked.
		items.remove(0);
		assertNull(c.parent);
		// clear unlinks b, the item now left at the front.
		items.clear();
		assertNull(b.parent);
		// Null items are refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> items.add(null));
	}

	@Test
	void nothingIsLinkedWhileInitializing() {
		DataEntityCollection<Item> items = new DataEntityCollection<>("P");
		Item owned = new Item();
		owned.parent = "Q";
		// Between beginInit and endInit, add and addAll link nothing and isInitialized is false.
		items.beginInit();
		Item a = new Item();
		items.add(a);
		items.addAll(List.of(owned));
		assertNull(a.parent);
		assertEquals(false, items.isInitialized());

		// endInit links every item, including owned, whose "Q" becomes "P", unlike addAll outside
		// initialization.
		items.endInit();
		assertEquals("P", a.parent);
		assertEquals("P", owned.parent);
		assertEquals(true, items.isInitialized());
	}

	@Test
	void itemsAreLinkedAgainAfterDeserialization() throws Exception {
		DataEntityCollection<Item> items = new DataEntityCollection<>("P");
		items.add(new Item());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(items);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			@SuppressWarnings("unchecked")
			DataEntityCollection<Item> read = (DataEntityCollection<Item>) in.readObject();
			// The collection's own parent survives the round trip, and it is relinked into the
			// item whose transient parent was lost.
			assertEquals("P", read.getParent());
			assertEquals("P", read.get(0).parent);
		}
	}
}
