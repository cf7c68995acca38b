package kd.bos.dataentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.exception.OrmException;
import kd.sdk.annotation.SdkPublic;

/**
 * 按类名登记的类型，找到后保留<br>
 */
@SdkPublic
public final class TypesContainer {
	private static final Map<String, Class<?>> types = new ConcurrentHashMap<>();

	private TypesContainer() {
	}

	/**
	 * The class of this name; an OrmException when there is none.
	 */
	public static Class<?> getOrRegister(String className) {
		return types.computeIfAbsent(className, name -> {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new OrmException("TypesContainer.getOrRegister", name, e);
			}
		});
	}

	/**
	 * A new instance made by the no-argument constructor.
	 */
	public static Object createInstance(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new OrmException("TypesContainer.createInstance", type.getName(), e);
		}
	}
}
