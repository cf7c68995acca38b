/*
 * Instance of a DynamicObjectType. It keeps one value slot per property in an array sized from the
 * type's property count, plus a BitSet of dirty flags. Both inner classes index by
 * property.getOrdinal(), so a property has to carry the ordinal its type gave it. An ordinal of -1
 * or past the end throws an index exception. Storing a value and marking a property dirty are
 * separate calls.
 */
package kd.bos.dataentity.entity;

import java.util.BitSet;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.sdk.annotation.SdkPublic;

/**
 * 动态实体：动态实体类型的实例，属性值与脏标记按属性序号保存<br>
 */
@SdkPublic
public class DynamicObject implements IDataEntityBase {
	private final DynamicObjectType dataEntityType;
	private final Object[] values;
	/**
	 * The BitSet grows as bits are set, and any bit never set reads false.
	 */
	private final BitSet dirtyFlags = new BitSet();
	private final DataStorage dataStorage = new DataStorage();
	private final DataEntityState dataEntityState = new DataEntityState();

	public DynamicObject(DynamicObjectType dataEntityType) {
		this.dataEntityType = dataEntityType;
		// The size is fixed here, so the slots match the properties the type has at creation.
		this.values = new Object[dataEntityType.getProperties().size()];
	}

	@Override
	public DynamicObjectType getDataEntityType() {
		return dataEntityType;
	}

	public DataStorage getDataStorage() {
		return dataStorage;
	}

	public DataEntityState getDataEntityState() {
		return dataEntityState;
	}

	/**
	 * The values stored on this entity; null where none is stored.
	 */
	public class DataStorage {
		public Object getLocalValue(IDataEntityProperty property) {
			// Null for a slot never written; DynamicProperty.getValue then falls back to the
			// default.
			return values[property.getOrdinal()];
		}

		public void setLocalValue(IDataEntityProperty property, Object value) {
			values[property.getOrdinal()] = value;
		}
	}

	/**
	 * The dirty flags of this entity's properties.
	 */
	public class DataEntityState {
		public void setDirty(IDataEntityProperty property, boolean newValue) {
			dirtyFlags.set(property.getOrdinal(), newValue);
		}

		public boolean isDirty(IDataEntityProperty property) {
			return dirtyFlags.get(property.getOrdinal());
		}
	}
}
