// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.cache;

import java.time.Duration;
import java.util.Arrays;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

/**
 * Stand-in for the platform's local memory cache, held by Caffeine: entries expire and are
 * evicted as the cache's settings say.
 */
public class LocalMemoryCache {
	private final Cache<String, Object> cache;

	LocalMemoryCache(CacheConfigInfo info) {
		Caffeine<Object, Object> builder = Caffeine.newBuilder();
		if (info.getTimeout() > 0) {
			builder.expireAfterWrite(Duration.ofSeconds(info.getTimeout()));
		}
		if (info.getMaxItemSize() > 0) {
			builder.maximumSize(info.getMaxItemSize());
		}
		cache = builder.build();
	}

	public Object get(String key) {
		return cache.getIfPresent(key);
	}

	/**
	 * A null value removes the key.
	 */
	public void put(String key, Object value) {
		if (value == null) {
			cache.invalidate(key);
		} else {
			cache.put(key, value);
		}
	}

	public void remove(String... keys) {
		cache.invalidateAll(Arrays.asList(keys));
	}

	public void clear() {
		cache.invalidateAll();
	}
}
