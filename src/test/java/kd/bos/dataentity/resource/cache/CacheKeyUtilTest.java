/*
 * Checks CacheKeyUtil. The account id comes from the current RequestContext. The page cache key
 * timeout reads formModel.cacheKeyTimeout, falling back to 36000 seconds, ten hours, when that
 * setting is unset or not a number.
 */
package kd.bos.dataentity.resource.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.lang.Lang;

class CacheKeyUtilTest {

	@Test
	void accountComesFromTheRequestContext() {
		RequestContext.set(new RequestContext("ck-acct", "1", Lang.zh_CN));
		try {
			assertEquals("ck-acct", CacheKeyUtil.getAcctId());
		} finally {
			RequestContext.set(null);
		}
	}

	@Test
	void timeoutComesFromTheSettingOrIsTenHours() {
		try {
			assertEquals(36000, CacheKeyUtil.getPageCacheKeyTimeout());
			System.setProperty("formModel.cacheKeyTimeout", "120");
			assertEquals(120, CacheKeyUtil.getPageCacheKeyTimeout());
			System.setProperty("formModel.cacheKeyTimeout", "ten");
			assertEquals(36000, CacheKeyUtil.getPageCacheKeyTimeout());
		} finally {
			System.clearProperty("formModel.cacheKeyTimeout");
		}
	}
}
