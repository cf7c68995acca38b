package kd.bos.dataentity.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.sdk.annotation.SdkPublic;

/**
 * 实体框架工具<br>
 */
@SdkPublic
public class OrmUtils {
	private static final Map<Class<?>, IDataEntityType> types = new ConcurrentHashMap<>();

	/**
	 * One type per class, named after it; its instances come from the no-argument constructor.
	 */
	public static IDataEntityType getDataEntityType(Class<?> type) {
		return types.computeIfAbsent(type, clazz -> new IDataEntityType() {
			@Override
			public String getName() {
				return clazz.getSimpleName();
			}

			@Override
			public Object createInstance() {
				return TypesContainer.createInstance(clazz);
			}
		});
	}
}
