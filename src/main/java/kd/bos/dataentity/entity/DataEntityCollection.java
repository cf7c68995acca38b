/*
 * Wraps an ArrayList so that elements implementing IObjectWithParent point back at the
 * collection's owning entity: inserts and replacements set their parent, and removals and clear
 * set it to null. Between beginInit and endInit, inserts skip the parent step, and endInit then
 * assigns the parent to every element in one pass. Deserialization runs the same pass after
 * reading the fields. The initializing flag is transient, so a deserialized collection starts out
 * initialized.
 */
package kd.bos.dataentity.entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.exception.OrmException;
import kd.sdk.annotation.SdkPublic;

/**
 * 提供专有Data Entity系统支持的数据实体集合类<br>
 * 此类仅对ArrayList<T>进行支持Data Entity处理的小封装<br>
 * 添加、替换、移除元素时，会维护实现了IObjectWithParent的元素的所属数据实体<br>
 *
 * @param <T>
 *            元素数据类型
 */
@SdkPublic
public class DataEntityCollection<T> extends ArrayList<T> implements ISupportInitialize, Serializable {
	private static final long serialVersionUID = -392038235856288403L;
	/**
	 * Owning entity handed to elements. When it is null, add, addAll and resetAllParent leave
	 * element parents unchanged, but set still assigns it.
	 */
	protected Object parent;
	/**
	 * True from beginInit until endInit. While it is set, add and addAll store elements without
	 * assigning their parent.
	 */
	private transient boolean initializing;

	/**
	 * 初始化数据集合实例<br>
	 */
	public DataEntityCollection() {
	}

	/**
	 * 初始化类型为DataEntityCollection`1 的新实例，该实例是空的并且具有指定的所属数据实体<br>
	 *
	 * @param parent
	 *            所属数据实体
	 */
	public DataEntityCollection(Object parent) {
		this.parent = parent;
	}

	/**
	 * 初始化类型为DataEntityCollection`1 的新实例，该实例包含指定列表的元素并且具有指定的所属数据实体<br>
	 *
	 * @param parent
	 *            所属数据实体，可以为null
	 * @param list
	 *            List`T 的非空实例
	 */
	public DataEntityCollection(Object parent, List<T> list) {
		super(list);
		this.parent = parent;
	}

	/**
	 * 获取所属数据实体<br>
	 *
	 * @return 包含当前DataEntityCollection`1 集合的数据实体
	 */
	public final Object getParent()
	{
		return this.parent;
	}

	/**
	 * 在尾部添加一个当前集合元素<br>
	 *
	 * @param element
	 *            要添加的值
	 */
	@Override
	public boolean add(T element) {
		// Routes through add(int, T) so appended items get the same null check and parent
		// assignment as indexed inserts.
		add(this.size(), element);
		return true;
	}

	/**
	 * 在指定索引处向集合添加一项<br>
	 *
	 * @param index
	 *            应插入值的索引
	 *
	 * @param item
	 *            要插入的值，不能为 null
	 */
	@Override
	public void add(int index, T item) {

		if (item == null) {
			throw new IllegalArgumentException("item");
		}

		// The element is inserted before its parent is set, so an out-of-range index throws while
		// the item's parent is still untouched.
		super.add(index, item);

		if (!initializing && parent != null) {
			IObjectWithParent op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;
			if (op != null) {
				op.setParent(parent);
			}
		}
	}

	/**
	 * 将指定集合的元素添加到末尾<br>
	 *
	 * @param c
	 *            值集合，该集合本身大小可以为 0，但不能为 null
	 * @return 返回添加结果<code>true</code> ,否则为<code>false</code>
	 */
	@Override
	public boolean addAll(Collection<? extends T> c) {
		// Delegates to the indexed form so both entry points share one parent pass.
		return addAll(this.size(), c);
	}

	/**
	 * 将指定集合的元素插入到指定索引处<br>
	 *
	 * @param index
	 *            应插入集合的索引
	 * @param c
	 *            值集合，该集合本身大小可以为 0，但不能为 null
	 * @return 返回添加结果<code>true</code> ,否则为<code>false</code>
	 */

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		// ArrayList returns false only when c is empty, so no element is visited then. Unlike add,
		// this loop gives the parent only to items whose parent is still null.
		boolean result = super.addAll(index, c);

		if (result && !initializing && parent != null) {
			for (T item : c) {
				IObjectWithParent op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;
				if (op != null && op.getParent() == null) {
					op.setParent(parent);
				}
			}
		}

		return result;
	}

	/**
	 * 移除集合中指定位置的元素<br>
	 *
	 * @param index
	 *            要移除项的从零开始的索引
	 * @return 要移除的元素
	 */
	@Override
	public T remove(int index) {
		// The removed item is detached even when this collection has no parent or is still
		// initializing.
		T item = super.remove(index);
		IObjectWithParent op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;

		if (op != null) {
			op.setParent(null);
		}

		return item;
	}

	/**
	 * 替换集合中指定位置的元素<br>
	 *
	 * @param index
	 *            要替换项的从零开始的索引
	 * @param item
	 *            新的元素值
	 * @return 被替换前的项值
	 */
	@Override
	public T set(int index, T item) {
		// The old item is detached first, then the new one is attached. The initializing flag is
		// not checked here, and a null item is accepted.
		T oldItem = super.set(index, item);

		IObjectWithParent op = oldItem instanceof IObjectWithParent ? (IObjectWithParent) oldItem : null;

		if (op != null) {
			op.setParent(null);
		}

		op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;

		if (op != null) {
			op.setParent(parent);
		}

		return oldItem;
	}

	@Override
	public void clear() {
		// Each element is detached before the list is emptied, because after super.clear the
		// elements can no longer be reached from here.
		for (T item : this) {
			IObjectWithParent op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;
			if (op != null) {
				op.setParent(null);
			}
		}
		super.clear();
	}

	@Override
	public boolean isInitialized() {
		return !this.initializing;
	}

	/**
	 * 开始初始化<br>
	 * 在调用 BeginInit 之后，在调用 EndInit 之前，添加元素时不对所属数据实体设置任何引用<br>
	 */
	@Override
	public void beginInit() {
		this.initializing = true;
	}

	/**
	 * 结束 ISupportInitialize 实现的初始化<br>
	 */
	@Override
	public void endInit() {
		// Only the first endInit after beginInit runs the pass. For example, three items added
		// while initializing all receive the parent here in one loop.
		if (this.initializing) {
			resetAllParent();
			this.initializing = false;
		}
	}

	/**
	 * Gives every IObjectWithParent element this collection's parent, overwriting any parent it
	 * already had.
	 */
	private void resetAllParent() {
		if (parent != null) {
			for (T item : this) {

				IObjectWithParent op = item instanceof IObjectWithParent ? (IObjectWithParent) item : null;

				if (op != null) {
					op.setParent(parent);
				}
			}
		}
	}

	/**
	 * IO and class-loading failures are rethrown as OrmException. After the fields are read, the
	 * parent links are set again for every element.
	 */
	private void readObject(java.io.ObjectInputStream in) {
		try {
			in.defaultReadObject();
		} catch (ClassNotFoundException e) {
			throw new OrmException("DataEntityCollection.readObject.ClassNotFoundException", e.getMessage(), e);
		} catch (IOException e) {
			throw new OrmException("DataEntityCollection.readObject.IOException", e.getMessage(), e);
		}
		resetAllParent();
	}
}
