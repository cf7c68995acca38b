// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's cache factory: one local cache per region and type.
 */
public final class CacheFactory {
	private static final CacheFactory common = new CacheFactory();
	private final Map<String, LocalMemoryCache> caches = new ConcurrentHashMap<>();

	private CacheFactory() {
	}

	public static CacheFactory getCommonCacheFactory() {
		return common;
	}

	/**
	 * The cache of this region and type, created with info the first time it is asked for.
	 */
	public LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type, CacheConfigInfo info) {
		return caches.computeIfAbsent(region + '#' + type, key -> new LocalMemoryCache(info));
	}
}
