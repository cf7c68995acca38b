/*
 * Looks up translated prompt words for the current request's account by project, resource id and
 * language, and formats them with the given arguments. getPromptWord first gets the account's
 * enabled project numbers, building that list under a per-account lock. It then serves
 * translations from a local cache for each account#project key, loading all of a project's rows on
 * first use or after a miss. A marker map per project, a loaded-marker cache and a set of recorded
 * keys decide whether a miss reloads or returns an empty string. removeProjectKey and removeAll
 * drop this state so that later calls reload.
 */
package kd.bos.dataentity.resource.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.LocalMemoryCache;
import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.lang.Lang;
import kd.bos.thread.ManagedThreadFeature;
import kd.bos.util.DisCardUtil;
import kd.bos.util.ThreadLocals;

import org.apache.log4j.Logger;

public final class PromptWordItemCache {
	private static Logger logger = Logger.getLogger(PromptWordItemCache.class);
	private static final String PROJECT_LOADED_KEY = "__LOADED__";
	/**
	 * Set only between readyQuery and the close of its Queriable; while it is set, loadByProject,
	 * getProjectNumber and getPromptWord return empty results, so a lookup made inside a running
	 * query on this thread cannot start another query.
	 */
	private static final ThreadLocal<Boolean> threadLoadingBarrier = ThreadLocals.create();
	// 企业账户和对应的本地缓存
	private static final Map<String, LocalMemoryCache> accountProjectLocalCacheMap = new ConcurrentHashMap<>();
	// 	记录是否可以加载缓存
	private static final Map<String, Map<String, String>> accountProjectSpecialKeyMap = new ConcurrentHashMap<>();
	// 记录每个企业和项目已加载的资源键
	private static final Map<String, Set<String>> accountAndProMap = new ConcurrentHashMap<>();


	private static int MAX_ELEMENTS_IN_MEMORY = 1000;

	// 按账户缓存启用的项目编号
	private static LocalMemoryCache accountIdTermProject = null;
	/**
	 * Holds "true" for each account#project key whose rows were loaded; once the entry expires or
	 * is removed, a miss in getPromptWord reloads the project.
	 */
	private static LocalMemoryCache loadResIdAndProsCache = null;

	/**
	 * One lock per account id, used only while building that account's project list.
	 */
	private static final Map<String, ReentrantLock> accountIdMap = new ConcurrentHashMap<>();


	static {
		// Both fields are null at class initialisation, so both branches run and each cache gets
		// the 3600 timeout and a size cap.
		if (null == accountIdTermProject) {
			CacheConfigInfo info = new CacheConfigInfo();
			info.setTimeout(3600);
			info.setMaxItemSize(MAX_ELEMENTS_IN_MEMORY);
			accountIdTermProject = CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("i18termproject",
					"i18termproject", info);
		}
		if (null == loadResIdAndProsCache) {
			CacheConfigInfo info = new CacheConfigInfo();
			info.setTimeout(3600);
			info.setMaxItemSize(10000);
			loadResIdAndProsCache = CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("i18ntermkey",
					"i18ntermkey", info);
		}
	}

	/**
	 * close() is narrowed to throw no checked exception, so try-with-resources around a query
	 * needs no extra catch.
	 */
	private interface Queriable extends AutoCloseable {
		@Override
		void close();
	}

	private static Queriable readyQuery() {
		threadLoadingBarrier.set(Boolean.TRUE);
		// On a managed thread, closing only clears the barrier; otherwise a ManagedThreadFeature
		// is started for the query and ended before the barrier is removed.
		if (ManagedThreadFeature.isManaged()) {
			return () -> threadLoadingBarrier.remove();
		} else {
			ManagedThreadFeature mt = new ManagedThreadFeature(false);
			mt.start();
			return () -> {
				mt.end();
				threadLoadingBarrier.remove();
			};
		}
	}

	/**
	 * 初始化本地缓存
	 */
	public static LocalMemoryCache initialLocalMemoryCache(String accountProjectKey) {

		// The plain get serves the common hit cheaply, and computeIfAbsent makes racing threads
		// share one cache per key.
		LocalMemoryCache localMemoryCache = accountProjectLocalCacheMap.get(accountProjectKey);

		if (localMemoryCache == null) {
			localMemoryCache = accountProjectLocalCacheMap.computeIfAbsent(accountProjectKey, key -> {
				CacheConfigInfo cci = new CacheConfigInfo();
				cci.setTimeout(3600);
				cci.setMaxItemSize(10000);
				return CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("i18term", key, cci);
			});
		}

		return localMemoryCache;
	}

	/**
	 * 获取账户锁
	 */
	private static ReentrantLock initialAccountLock(RequestContext rc) {
		ReentrantLock lock = accountIdMap.get(rc.getAccountId());
		if (null == lock) {
			lock = accountIdMap.computeIfAbsent(rc.getAccountId(), k -> new ReentrantLock());
		}
		return lock;
	}

	public static String getPromptWord(String srcTran, String resId, Lang lang, String projectNum, Object... args) {
		// 获取当前页面所属企业账号
		RequestContext rc = RequestContext.get();
		List<String> prjNums = (List<String>) accountIdTermProject.get(rc.getAccountId());
		ReentrantLock accountIdLock = initialAccountLock(rc);

		// 企业的多语缓存保存在项目换成上，如果缓存不存在，则进行建立缓存；如果存在，则在缓存上获取值即可，记录到lock表上，加锁后才不会重复建立缓存
		if (null == prjNums) {
			// A thread that cannot take the lock at once gets an empty result instead of waiting;
			// isLocked is also true when this thread already holds the reentrant lock.
			if (accountIdLock.isLocked()) {
				return "";
			}
			if (!accountIdLock.tryLock()) {
				return "";
			}

			try {
				// 双重校验避免获取到null的prjNums
				if (null == accountIdTermProject.get(rc.getAccountId())) {
					// getProjectNumber yields null on error, which is not cached, so the next call
					// queries again; on re-entry it yields an empty list, which is cached.
					prjNums = getProjectNumber();
					if (prjNums == null) {
						return "";
					}
					// Only a non-null list is cached, and the clear that follows drops the
					// account's per-project state so that projects reload against the new list.
					accountIdTermProject.put(rc.getAccountId(), prjNums);
					// 如果重建了缓存，清理keyMap
					clearAccountProjectSpecialKeyMap(rc.getAccountId());
				} else {
					prjNums = (List<String>) accountIdTermProject.get(rc.getAccountId());
				}
			} finally {
				accountIdLock.unlock();
			}
		}

		// projectNum must be non-null; it is trimmed for this check but used untrimmed in the key
		// below. Example: with the list [P1], project P1 passes and P2 returns an empty string.
		if (null != prjNums && !prjNums.contains(projectNum.trim())) {
			return "";
		}

		String accountProjectKey = (rc.getAccountId() + '#' + projectNum);

		LocalMemoryCache localCache = initialLocalMemoryCache(accountProjectKey);
		String language = lang.name();
		// Example: account 1001 and project P1 give 1001#P1, and resource res1 gives res1#
		// followed by the language's enum name, which must match the fresid#flocaleid keys from
		// loadByProject.
		String resKey = resId + '#' + language;

		String trans = (String) localCache.get(resKey);
		if (trans != null) {
			return PromptUtils.format(trans, args);
		}
		Map<String, String> specialKeyMap = accountProjectSpecialKeyMap.computeIfAbsent(accountProjectKey,
				x -> new ConcurrentHashMap<>());
		// First-load path, double-checked under the marker map's monitor so that one thread loads
		// the project while the others wait and then see the marker.
		if (specialKeyMap.get(PROJECT_LOADED_KEY) == null) {
			synchronized (specialKeyMap) {
				if (specialKeyMap.get(PROJECT_LOADED_KEY) == null) {
					if (threadLoadingBarrier.get() != null) {
						return "";
					}
					Map<String, String> map = loadByProject(projectNum);
					for (Map.Entry<String, String> entry : map.entrySet()) {
						localCache.put(entry.getKey(), entry.getValue());
						putAccountAndProMap(accountProjectKey, entry.getKey());
					}
					// The markers are set only after the rows and recorded keys are stored.
					loadResIdAndProsCache.put(accountProjectKey, "true");
					specialKeyMap.put(PROJECT_LOADED_KEY, "");
					trans = (String) localCache.get(resKey);
					if (trans == null) {
						specialKeyMap.put(resKey, "");
						return "";
					}
					return PromptUtils.format(trans, args);
				}
			}

		}

		// After the first load, a key missing from the recorded set returns empty while the loaded
		// marker lives; if the marker has expired, or the key is recorded but was evicted from the
		// local cache, the project is reloaded below.
		if (!getResources(accountProjectKey).contains(resKey)) {
			if (null != loadResIdAndProsCache.get(accountProjectKey)) {
				return "";
			}
		}

		synchronized (specialKeyMap) {
			if (threadLoadingBarrier.get() != null) {
				return "";
			}

			// Read again under the lock, because another thread may have reloaded the project
			// meanwhile.
			trans = (String) localCache.get(resKey);
			if (trans == null) {

				// 标记项目已加载，并重新加载该项目的资源
				loadResIdAndProsCache.put(accountProjectKey, "true");
				// The recorded set is emptied first, so afterwards it holds only the keys of the
				// current rows.
				clearAccountAndProMap(accountProjectKey);

				Map<String, String> map = loadByProject(projectNum);
				for (Map.Entry<String, String> entry : map.entrySet()) {
					localCache.put(entry.getKey(), entry.getValue());
					putAccountAndProMap(accountProjectKey, entry.getKey());
				}
				trans = (String) localCache.get(resKey);
			}

		}
		if (trans != null) {
			return PromptUtils.format(trans, args);
		}
		specialKeyMap.put(resKey, "");
		return "";
	}

	/**
	 * 清理所有的specialMap
	 * 
	 * @param accountId
	 */
	private static void clearAccountProjectSpecialKeyMap(String accountId) {

		Set<String> keys = accountProjectSpecialKeyMap.keySet();
		for (String key : keys) {
			// The '#' keeps the prefix exact, so clearing account 10 matches 10#P1 but not 100#P1;
			// keys of a ConcurrentHashMap may be removed while they are iterated.
			if (key.startsWith(accountId + '#')) {
				accountProjectSpecialKeyMap.remove(key);
			}
		}

		// 清理项目本地缓存
		Set<String> keyPros = accountProjectLocalCacheMap.keySet();
		for (String key : keyPros) {
			if (key.startsWith(accountId + '#')) {
				accountProjectLocalCacheMap.remove(key);
			}
		}

		for (String accountAndPro : accountAndProMap.keySet()) {
			if (accountAndPro.startsWith(accountId + '#')) {
				clearAccountAndProMap(accountAndPro);
			}
		}
	}

	// 根据projectNumber加载多语数据
	private static Map<String, String> loadByProject(String projectNumber) {

		if (threadLoadingBarrier.get() != null) {
			return Collections.emptyMap();
		}
		// Each row becomes fresid#flocaleid mapped to its translation, and a later duplicate key
		// replaces an earlier one.
		String sql = "SELECT fresid,flocaleid,ftranslation from T_INT_PROMPTWORDTRAN_TERM " + "where fprojectnumber = ?";

		// The Queriable closes even when the query throws, which clears the barrier; the exception
		// then reaches getPromptWord.
		try (Queriable q = readyQuery()) {
			return DB.query(DBRoute.base, sql, new Object[] { projectNumber }, rs -> {
				Map<String, String> map = new HashMap<>(256);
				while (rs.next()) {
					map.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), rs.getString("ftranslation"));
				}
				return map;
			});
		}
	}

	private static List<String> getProjectNumber() {
		if (threadLoadingBarrier.get() == null) {
			try {
				try (Queriable q = readyQuery()) {
					// Returns each term project number once, and only those whose joined
					// t_cts_termproject row has fenable '1'.
					String sql = "SELECT distinct a.fprojectnumber  fnumber FROM t_int_promptwordtran_term a left join "
							+ " t_cts_termproject b on a.fprojectnumber =b.fnumber WHERE b.fenable = '1'";
					return DB.query(DBRoute.base, sql, rs -> {
						List<String> list = new ArrayList<>(16);
						while (rs.next()) {
							list.add(rs.getString("fnumber"));
						}
						return list;
					});
				}
			} catch (Exception ex) {
				DisCardUtil.discard();
				return null;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * 删除项目对应的缓存项
	 * 
	 * @param projectNums 项目编号集合
	 */
	public static void removeProjectKey(Set<String> projectNums) {
		if (projectNums == null || projectNums.isEmpty()) {
			return;
		}
		RequestContext context = RequestContext.get();
		if (context == null) {
			return;
		}
		String accountId = context.getAccountId();

		projectNums.forEach(num -> {
			// Removing the marker map sends the next lookup back through the first-load path, and
			// clearing the local cache in place keeps the registered instance in use.
			accountProjectSpecialKeyMap.remove(accountId + '#' + num);
			clearAccountAndProMap(accountId + '#' + num);
			loadResIdAndProsCache.remove(accountId + '#' + num);
			if (accountProjectLocalCacheMap.get(accountId + '#' + num) != null) {
				accountProjectLocalCacheMap.get(accountId + '#' + num).clear();
			}
		});
		// 删除开关缓存
		accountIdTermProject.remove(context.getAccountId());
	}

	/**
	 * 删除所有缓存项
	 * 
	 * @return 删除是否成功
	 */
	public static boolean removeAll() {

		// Translations, recorded keys and loaded markers are cleared, so later lookups reload.
		if (!accountProjectLocalCacheMap.isEmpty()) {
			// The recorded sets are cleared only when some project cache exists; since loaded
			// markers are cleared too, a later miss reaches the reload path instead of returning
			// empty.
			for (LocalMemoryCache cache : accountProjectLocalCacheMap.values()) {
				if (cache != null) {
					cache.clear();
				}
			}
			// 清空已加载资源键的标记
			accountAndProMap.clear();
		}
		loadResIdAndProsCache.clear();
		// Always returns true, leaving the per-account project lists and the marker maps in place.
		return true;
	}

	private static Set getResources(String key) {
		// All callers share one synchronized set per key; compound writes go through
		// synchronizedOperation, which locks on that set.
		return accountAndProMap.computeIfAbsent(key, k -> Collections.synchronizedSet(new HashSet<>()));
	}

	public static void synchronizedOperation(String key, Consumer<Set> operation) {
		Set resources = getResources(key);
		// The set's own monitor is the one its synchronized wrapper uses for each of its methods,
		// so a compound operation cannot interleave with single calls such as contains.
		synchronized (resources) {
			operation.accept(resources);
		}
	}

	public static void clearAccountAndProMap(String key) {
		synchronizedOperation(key, Set::clear);
	}

	public static void putAccountAndProMap(String key, String value) {
		synchronizedOperation(key, x -> x.add(value));
	}
}
