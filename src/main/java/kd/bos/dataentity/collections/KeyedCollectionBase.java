package kd.bos.dataentity.collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.sdk.annotation.SdkPublic;

/**
 * 可按键查找元素的列表，元素的键由 getItemKey 给出<br>
 */
@SdkPublic
public abstract class KeyedCollectionBase<K, V> extends ArrayList<V> {
	private static final long serialVersionUID = 1L;
	private boolean caseInsensitive;

	public KeyedCollectionBase() {
	}

	/**
	 * @param caseInsensitive whether text keys match whatever their case
	 */
	public KeyedCollectionBase(List<V> list, boolean caseInsensitive) {
		super(list);
		this.caseInsensitive = caseInsensitive;
	}

	protected abstract K getItemKey(V item);

	/**
	 * The first item with this key, or null.
	 */
	public V get(K key) {
		for (V item : this) {
			K itemKey = getItemKey(item);
			if (caseInsensitive && itemKey instanceof String && key instanceof String
					? ((String) itemKey).equalsIgnoreCase((String) key)
					: Objects.equals(itemKey, key)) {
				return item;
			}
		}
		return null;
	}
}
