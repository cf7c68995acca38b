/*
 * Resolves localized prompt text for a resource id, language and project, and formats it with
 * optional arguments. getPromptWord tries sources in a fixed order: resource bundles for a fixed
 * set of projects, then the item cache, then properties files, then a per account-project memory
 * cache. That memory cache is filled in bulk from the T_INT_PROMPTWORDTRAN_L table by
 * loadByProject. Shared static maps record which keys each load returned and whether a key has
 * been loaded, and a thread-local flag stops a lookup made during a load from starting another
 * query. The remove methods drop these records so the next lookup loads again.
 */
package kd.bos.dataentity.resource.cache;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.bundle.Resources;
import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.LocalMemoryCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.lang.Lang;
import kd.bos.thread.ManagedThreadFeature;
import kd.bos.util.ThreadLocals;

import org.apache.log4j.Logger;

public final class PromptWordCacheNew {
    private static Logger logger = Logger.getLogger(PromptWordCacheNew.class);
    /**
     * Marker put into an account-project's key map after its first full load; only its presence is
     * tested, never its value.
     */
    private static final String PROJECT_LOADED_KEY = "__LOADED__";
    /**
     * Set by readyQuery while a database load runs on this thread; every loader and lookup that
     * finds it non-null returns a fallback instead of querying again.
     */
    private static final ThreadLocal<Boolean> threadLoadingBarrier = ThreadLocals.create();
    /**
     * Key is "accountId#projectNum", or the bare project number for designerFile entries; each
     * cache maps "resId#language" to the translation text.
     */
    private static final Map<String, LocalMemoryCache> accountProjectLocalCacheMap = new ConcurrentHashMap<>();
    /**
     * Same keys as accountProjectLocalCacheMap; each map holds every "resId#locale" key returned
     * by the last load (value "1") plus PROJECT_LOADED_KEY. It tells a key the database lacks from
     * a cache that was never filled, and its monitor serializes loads for that key.
     */
    private static final Map<String, Map<String, String>> accountProjectSpecialKeyMap = new ConcurrentHashMap<>();
    /**
     * Projects whose text always comes from resource bundles through loginPromptWord and never
     * from the database.
     */
    private static final Set<String> resourceBundleProjectList = new HashSet<>();
    /**
     * Locale strings in Locale.toString form that loginPromptWord reads from bundles in the
     * requested locale directly.
     */
    private static final Set<String> defalutSupportLang = new HashSet<>();
    /**
     * Maps an account id to the name of its default language; created in the static block.
     */
    private static LocalMemoryCache defalutLangMap = null;
    /**
     * Item cap for each account-project cache created by initialLocalMemoryCache.
     */
    private static int MAX_ELEMENTS_IN_MEMORY = 200000;
    /**
     * Rows whose project number is this prefix plus the project number override rows of the plain
     * project in loadByProject.
     */
    private static final String PROMPT_PREFIX = "prompt-";
    /**
     * Maps an account-project key to "true" after a load. removeAll and removeProjectKey clear it,
     * and the miss shortcut in getPromptWord applies only while the entry is present.
     */
    private static LocalMemoryCache loadResIdAndProsCache = null;
    /**
     * Project numbers whose cache is keyed by the project alone, so all accounts share one cache
     * for them.
     */
    private static final Set<String> designerFile = new HashSet<>();

    // Marks the current thread as loading so nested lookups do not query again; closing clears the mark.
    private static Queriable readyQuery() {
        threadLoadingBarrier.set(Boolean.TRUE);
        // A managed thread only needs the flag cleared. Otherwise a ManagedThreadFeature is
        // started here, and the closer ends it before clearing the flag, so callers must always
        // close the result.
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
     * A null project returns srcTran unchanged; otherwise the language string goes through
     * Lang.from and the static overload runs with no format arguments.
     */
    @Deprecated
    public String getPromptWord(String srcTran, String resId, String language, String projectNum) {
        return projectNum == null ? srcTran : getPromptWord(srcTran, resId, Lang.from(language), projectNum);
    }

    /**
     * Supported locales read the bundle in the requested locale. Any other locale uses the default
     * language obtained reflectively from LangContext. A null default language, or any exception
     * during reflection, gives srcTran formatted with args.
     */
    private static String loginPromptWord(String srcTran, String resId, Lang lang, String projectNum, Object... args) {
        if (defalutSupportLang.contains(lang.getLocale().toString())) {
            return Resources.get(lang.getLocale(), projectNum, resId, srcTran, args);
        } else {
            try {
                Class clazz = Class.forName("kd.bos.login.lang.LangContext");
                Method method = clazz.getDeclaredMethod("getDefaultLang");
                method.setAccessible(true);
                Lang defaultLang = (Lang)method.invoke(clazz.newInstance());
                if (defaultLang != null) {
                    return Resources.get(defaultLang.getLocale(), projectNum, resId, srcTran, args);
                } else {
                    return Resources.format(srcTran, args);
                }
            } catch (Exception e) {
                logger.error("PromptWordCacheNew:", e);
                return Resources.format(srcTran, args);
            }
        }
    }

    /**
     * The plain get skips computeIfAbsent on a hit; computeIfAbsent makes concurrent callers share
     * one cache per key. Each cache lives in region "i18" with a 3600 timeout and
     * MAX_ELEMENTS_IN_MEMORY items.
     */
    public static LocalMemoryCache initialLocalMemoryCache(String accountProjectKey) {
        LocalMemoryCache localMemoryCache = accountProjectLocalCacheMap.get(accountProjectKey);
        if (localMemoryCache == null) {
            localMemoryCache = accountProjectLocalCacheMap.computeIfAbsent(accountProjectKey, (key) -> {
                CacheConfigInfo info = new CacheConfigInfo();
                info.setTimeout(3600);
                info.setMaxItemSize(MAX_ELEMENTS_IN_MEMORY);
                return CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("i18", key, info);
            });
        }

        return localMemoryCache;
    }

    public static String getPromptWord(String srcTran, String resId, Lang lang, String projectNum, Object... args) {
        // Bundle-only projects skip the request context and the database entirely.
        if (resourceBundleProjectList.contains(projectNum)) {
            return loginPromptWord(srcTran, resId, lang, projectNum, args);
        } else {
            RequestContext rc = RequestContext.get();
            // Without a request context or user id, the lookup drops to loginPromptWord in the
            // final else branch.
            if (rc != null && rc.getUserId() != null) {
                String termTran = PromptWordItemCache.getPromptWord(srcTran, resId, lang, projectNum, args);
                // An empty term translation counts as a miss and falls through to properties
                // files.
                if (!StringUtils.isEmpty(termTran)) {
                    return termTran;
                } else {
                    String properties2Word = PromptResourceUtils.get(lang.getLocale(), projectNum, resId, srcTran, args);
                    // The NOEXIST sentinel, compared ignoring case, means the properties files
                    // lack the key, so the database-backed cache is tried next.
                    if (!properties2Word.equalsIgnoreCase(PromptResourceUtils.NOEXIST)) {
                        return properties2Word;
                    } else {
                        String accountProjectKey;
                        if (designerFile.contains(projectNum)) {
                            accountProjectKey = projectNum;
                        } else {
                            accountProjectKey = rc.getAccountId() + '#' + projectNum;
                        }

                        // For account "A1" and project "fi" the key is "A1#fi"; for
                        // "BillFormModel" it is just "BillFormModel".
                        LocalMemoryCache localCache = initialLocalMemoryCache(accountProjectKey);
                        String language = lang.name();
                        // Uses lang.name(), so for resId "btn.ok" and Lang.en_US the key is
                        // "btn.ok#en_US". Loaded keys are "fresid#flocaleid", so a hit needs
                        // flocaleid to equal a Lang name.
                        String resKey = resId + '#' + language;
                        String defaultResKey;
                        String trans = (String)localCache.get(resKey);
                        if (trans != null) {
                            return PromptUtils.format(trans, args);
                        } else {
                            // loadDefaultLang stores a value for the account on its success,
                            // no-default and exception paths, so defaultResKey is built after that
                            // call.
                            if (defalutLangMap.get(rc.getAccountId()) == null) {
                                loadDefaultLang();
                                defaultResKey = resId + '#' + defalutLangMap.get(rc.getAccountId());
                            } else {
                                defaultResKey = resId + '#' + defalutLangMap.get(rc.getAccountId());
                            }

                            Map<String, String> specialKeyMap = accountProjectSpecialKeyMap.computeIfAbsent(accountProjectKey, (s) -> new ConcurrentHashMap<>());
                            // The marker is checked before and again inside the lock, so only one
                            // thread per key runs the first load and the rest wait, then read the
                            // filled cache.
                            if (specialKeyMap.get(PROJECT_LOADED_KEY) == null) {
                                synchronized(specialKeyMap) {
                                    if (specialKeyMap.get(PROJECT_LOADED_KEY) == null) {
                                        // A lookup that runs while this thread is already loading
                                        // gets the missing-bundle text instead of a nested query.
                                        if (threadLoadingBarrier.get() != null) {
                                            return Resources.format(Resources.missBundle(srcTran), args);
                                        }

                                        // Each loaded entry goes into the cache and is recorded in
                                        // specialKeyMap, which the miss shortcut below relies on.
                                        Map<String, String> map = loadByProject(projectNum);
                                        for (Entry<String, String> entry : map.entrySet()) {
                                            localCache.put(entry.getKey(), entry.getValue());
                                            specialKeyMap.put(entry.getKey(), "1");
                                        }

                                        // PROJECT_LOADED_KEY is set once per account-project and is not
                                        // cleared by removeAll. After removeAll,
                                        // loadResIdAndProsCache is empty, so the check above fails
                                        // and the reload branch runs instead.
                                        specialKeyMap.put(PROJECT_LOADED_KEY, "");
                                        loadResIdAndProsCache.put(accountProjectKey, "true");
                                    }

                                    // Both keys are read after the load, whichever thread ran it.
                                    // The order is requested language, then default language, then
                                    // srcTran marked as a missing bundle.
                                    trans = (String)localCache.get(resKey);
                                    String defaultTrans = (String)localCache.get(defaultResKey);
                                    if (trans == null) {
                                        return defaultTrans != null ? PromptUtils.format(defaultTrans, args) : PromptUtils.format(Resources.missBundle(srcTran), args);
                                    }

                                    return PromptUtils.format(trans, args);
                                }
                            } else {
                                // Shortcut for a known miss: the last load returned neither the
                                // requested nor the default-language key, and the load flag is
                                // still present. No query runs, and a null srcTran yields
                                // missBundleKey(resId).
                                if (!specialKeyMap.containsKey(resKey) && !specialKeyMap.containsKey(defaultResKey) && loadResIdAndProsCache.get(accountProjectKey) != null) {
                                    return srcTran == null ? Resources.missBundleKey(resId) : Resources.format(Resources.missBundle(srcTran), args);
                                } else {
                                    // The requested key already missed at the first cache read, so
                                    // a cached default-language text is the next answer.
                                    String defaultTrans = (String)localCache.get(defaultResKey);
                                    if (defaultTrans != null) {
                                        return PromptUtils.format(defaultTrans, args);
                                    } else {
                                        // Reload path, reached when the cache was cleared, evicted
                                        // or the load flag removed; the lock keeps threads from
                                        // reloading the same key at once.
                                        synchronized(specialKeyMap) {
                                            if (threadLoadingBarrier.get() != null) {
                                                return PromptUtils.format(Resources.missBundle(srcTran), args);
                                            }

                                            // Another thread may have reloaded while this one
                                            // waited for the lock, so the requested key is checked
                                            // again before querying.
                                            trans = (String)localCache.get(resKey);
                                            if (trans != null) {
                                                return PromptUtils.format(trans, args);
                                            }

                                            Map<String, String> map = loadByProject(projectNum);
                                            for (Entry<String, String> entry : map.entrySet()) {
                                                localCache.put(entry.getKey(), entry.getValue());
                                                specialKeyMap.put(entry.getKey(), "1");
                                            }

                                            // The reload leaves PROJECT_LOADED_KEY as it was, because it
                                            // is already set on this path.
                                            loadResIdAndProsCache.put(accountProjectKey, "true");
                                        }

                                        // Outside the lock the answer follows the same order as
                                        // the first-load path: requested, default, then
                                        // missing-bundle text.
                                        trans = (String)localCache.get(resKey);
                                        if (trans != null) {
                                            return PromptUtils.format(trans, args);
                                        } else {
                                            defaultTrans = (String)localCache.get(defaultResKey);
                                            return defaultTrans != null ? PromptUtils.format(defaultTrans, args) : PromptUtils.format(Resources.missBundle(srcTran), args);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                return loginPromptWord(srcTran, resId, lang, projectNum, args);
            }
        }
    }

    /**
     * The check is repeated under the lock so each account is resolved once. Enabled languages
     * come from InteServiceHelper.getEnabledLang through reflection. Each one is written to JSON
     * with Jackson and read back with fastjson to reach its "isDefault" and "number" fields. The
     * first entry marked default wins; no default, or any exception, stores Lang.zh_CN.name().
     */
    private static void loadDefaultLang() {
        RequestContext context = RequestContext.get();
        synchronized(defalutLangMap) {
            try {
                if (defalutLangMap.get(context.getAccountId()) != null) {
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                Class clazz = Class.forName("kd.bos.servicehelper.inte.InteServiceHelper");
                Method method = clazz.getDeclaredMethod("getEnabledLang");
                method.setAccessible(true);
                List<Object> langList = (List<Object>)method.invoke(clazz.newInstance());
                for (Object langObj : langList) {
                    String jsonString = mapper.writeValueAsString(langObj);
                    Map<String, Object> map = JSON.parseObject(jsonString, HashMap.class);
                    // Comparing the text of the value accepts both a boolean true and the string
                    // "true".
                    if (map.get("isDefault").toString().equalsIgnoreCase("true")) {
                        logger.info("defaultLangException IsDefault:" + map.get("number"));
                        defalutLangMap.put(context.getAccountId(), map.get("number").toString());
                        return;
                    }
                }

                logger.info("defaultLangException Return:" + Lang.zh_CN.name());
                defalutLangMap.put(context.getAccountId(), Lang.zh_CN.name());
            } catch (Exception e) {
                logger.error("defaultLangException:", e);
                defalutLangMap.put(context.getAccountId(), Lang.zh_CN.name());
            }

        }
    }

    private static Map<String, String> loadByProjectOpenApi(String projectNumber) {
        if (threadLoadingBarrier.get() != null) {
            return Collections.emptyMap();
        } else {
            // Selects every row whose project number begins with "openapi", whatever the argument.
            String sql = "SELECT fresid,flocaleid,ftranslation,fprojectnumber from T_INT_PROMPTWORDTRAN_L where fprojectnumber like 'openapi%'";
            // The try-with-resources closes the Queriable even when the query throws, so the
            // thread-local flag never stays set.
            try (Queriable q = readyQuery()) {
                return DB.query(DBRoute.base, sql, null, (rs) -> {
                    Map<String, String> map = new HashMap<>(512);

                    while(rs.next()) {
                        String translation = rs.getString("ftranslation");
                        if (translation != null) {
                            map.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), translation);
                        } else {
                            // A null translation is stored as a single space so the key still
                            // counts as present: cache reads return non-null and the miss shortcut
                            // sees it.
                            map.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), " ");
                        }
                    }

                    return map;
                });
            }
        }
    }

    private static Map<String, String> loadByProject(String projectNumber) {
        // Returns an empty map while this thread is loading; callers then record nothing for the
        // key.
        if (threadLoadingBarrier.get() != null) {
            return Collections.emptyMap();
        } else if (projectNumber.equalsIgnoreCase(PromptAnnotationResourceUtils.OPENAPI_ANNOTATION)) {
            return loadByProjectOpenApi(PromptAnnotationResourceUtils.OPENAPI_ANNOTATION);
        } else {
            // For project "fi" the query reads rows of both "fi" and "prompt-fi".
            String promptProjectNumber = PROMPT_PREFIX + projectNumber;
            String sql = "SELECT fresid,flocaleid,ftranslation,fprojectnumber from T_INT_PROMPTWORDTRAN_L where fprojectnumber in( ? , ? )";
            try (Queriable q = readyQuery()) {
                return DB.query(DBRoute.base, sql, new Object[]{projectNumber, promptProjectNumber}, (rs) -> {
                    Map<String, String> map = new HashMap<>(512);
                    Map<String, String> promptMap = new HashMap<>(512);

                    while(rs.next()) {
                        String translation = rs.getString("ftranslation");
                        // Rows are split by the prefix so the prefixed set can be applied last,
                        // after all plain rows are in.
                        if (rs.getString("fprojectnumber").startsWith(PROMPT_PREFIX)) {
                            if (translation != null) {
                                promptMap.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), translation);
                            } else {
                                promptMap.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), " ");
                            }
                        } else if (translation != null) {
                            map.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), translation);
                        } else {
                            map.put(rs.getString("fresid") + '#' + rs.getString("flocaleid"), " ");
                        }
                    }

                    // Entries of the "prompt-" project override those of the plain project.
                    if (promptMap.size() > 0) {
                        promptMap.forEach((k, v) -> map.put(k, v));
                    }

                    return map;
                });
            }
        }
    }

    /**
     * Returns the translation for the exact project, resource and locale, or null when no row
     * matches or this thread is already loading.
     */
    private static String getByResourceId(String projectNumber, String resId, String localeId) {
        if (threadLoadingBarrier.get() != null) {
            return null;
        } else {
            String sql = "SELECT ftranslation from T_INT_PROMPTWORDTRAN_L where fprojectnumber = ? and fresid = ? and flocaleid = ?";
            try (Queriable q = readyQuery()) {
                return DB.query(DBRoute.base, sql, new Object[]{projectNumber, resId, localeId}, (rs) -> {
                    return rs.next() ? rs.getString("ftranslation") : null;
                });
            }
        }
    }

    /**
     * A null or empty set, or no request context, does nothing. Each project's term item cache
     * entries are dropped first, then its marker map, its cache and its load flag.
     */
    public void removeProjectKey(Set<String> projectNums) {
        if (projectNums != null && !projectNums.isEmpty()) {
            RequestContext context = RequestContext.get();
            if (context == null) {
                return;
            }

            PromptWordItemCache.removeProjectKey(projectNums);
            String accountId = context.getAccountId();
            projectNums.forEach((num) -> {
                if (designerFile.contains(num)) {
                    // Dropping the marker map and clearing the cache makes the next lookup run a
                    // full load for that key.
                    accountProjectSpecialKeyMap.remove(num);
                    // Returning null from computeIfPresent removes the mapping once the cache is
                    // cleared, so initialLocalMemoryCache builds a fresh one.
                    accountProjectLocalCacheMap.computeIfPresent(num, (k, cache) -> { cache.clear(); return null; });
                    loadResIdAndProsCache.remove(num);
                } else {
                    accountProjectSpecialKeyMap.remove(accountId + '#' + num);
                    accountProjectLocalCacheMap.computeIfPresent(accountId + '#' + num, (k, cache) -> { cache.clear(); return null; });
                    loadResIdAndProsCache.remove(accountId + '#' + num);
                }

            });
        }
    }

    /**
     * The next lookup for this account finds no default language and calls loadDefaultLang again.
     */
    public static void removeAccountDefaultLang() {
        RequestContext context = RequestContext.get();
        if (context == null) {
            return;
        }

        defalutLangMap.remove(context.getAccountId());
    }

    /**
     * Every cache is emptied, but the cache objects and the marker maps stay. With the load flags
     * gone, the next lookup of a loaded key takes the reload branch. Always returns true.
     */
    public boolean removeAll() {
        if (!accountProjectLocalCacheMap.isEmpty()) {
            for (LocalMemoryCache cache : accountProjectLocalCacheMap.values()) {
                if (cache != null) {
                    cache.clear();
                }
            }
        }

        loadResIdAndProsCache.clear();
        return true;
    }

    static {
        // Project numbers served only from resource bundles.
        resourceBundleProjectList.add("bos-login");
        resourceBundleProjectList.add("bos-apm");
        resourceBundleProjectList.add("bos-archive");
        resourceBundleProjectList.add("bos-audit-exception-report");
        resourceBundleProjectList.add("bos-dataentity");
        resourceBundleProjectList.add("bos-dbengine");
        resourceBundleProjectList.add("bos-dispatcher");
        resourceBundleProjectList.add("bos-dlock");
        resourceBundleProjectList.add("bos-dts");
        resourceBundleProjectList.add("bos-dts-log");
        resourceBundleProjectList.add("bos-exception");
        resourceBundleProjectList.add("bos-eye");
        resourceBundleProjectList.add("bos-eye-api-enterprise");
        resourceBundleProjectList.add("bos-fake");
        resourceBundleProjectList.add("bos-fileservice-sdk");
        resourceBundleProjectList.add("bos-formula");
        resourceBundleProjectList.add("bos-framework");
        resourceBundleProjectList.add("bos-fulltext");
        resourceBundleProjectList.add("bos-ha");
        resourceBundleProjectList.add("bos-healthmanage");
        resourceBundleProjectList.add("bos-id");
        resourceBundleProjectList.add("bos-kdtx-common");
        resourceBundleProjectList.add("bos-kdtx-sdk");
        resourceBundleProjectList.add("bos-kdtx-server");
        resourceBundleProjectList.add("bos-ksql");
        resourceBundleProjectList.add("bos-lockme");
        resourceBundleProjectList.add("bos-logormengine");
        resourceBundleProjectList.add("bos-monitor");
        resourceBundleProjectList.add("bos-mq");
        resourceBundleProjectList.add("bos-mservice");
        resourceBundleProjectList.add("bos-mservice-auth");
        resourceBundleProjectList.add("bos-mservice-dubbox");
        resourceBundleProjectList.add("bos-mservice-hystrix");
        resourceBundleProjectList.add("bos-mservice-sdk-common");
        resourceBundleProjectList.add("bos-mservice-sentinel");
        resourceBundleProjectList.add("bos-service-core");
        resourceBundleProjectList.add("bos-ormengine");
        resourceBundleProjectList.add("bos-serverscript");
        resourceBundleProjectList.add("bos-xdb");
        resourceBundleProjectList.add("bos-xdb-manager");
        resourceBundleProjectList.add("mservice-serverscript");
        resourceBundleProjectList.add("appid");
        // Compared with lang.getLocale().toString(), so entries use the underscore form.
        defalutSupportLang.add("zh_CN");
        defalutSupportLang.add("zh_TW");
        defalutSupportLang.add("en_US");
        defalutSupportLang.add("vi_VN");
        CacheConfigInfo info;
        // Each shared cache is created only when the field is null. The default-language cache
        // holds 300 accounts and the load-flag cache 10000 keys, both with a 3600 timeout.
        if (defalutLangMap == null) {
            info = new CacheConfigInfo();
            info.setTimeout(3600);
            info.setMaxItemSize(300);
            defalutLangMap = CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("defaultLang", "defaultLang", info);
        }

        if (loadResIdAndProsCache == null) {
            info = new CacheConfigInfo();
            info.setTimeout(3600);
            info.setMaxItemSize(10000);
            loadResIdAndProsCache = CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("i18npromptkey", "i18npromptkey", info);
        }

        // Designer model project numbers, cached per project rather than per account.
        designerFile.add("BalanceModel");
        designerFile.add("EarlyWarnModel");
        designerFile.add("BalanceUpdateModel");
        designerFile.add("BillFormModel");
        designerFile.add("WarnScheduleModel");
        designerFile.add("ReportQueryListModel");
        designerFile.add("DynamicFormModel");
        designerFile.add("LogBillFormModel");
        designerFile.add("AppModel");
        designerFile.add("MobUserGuideFormModel");
        designerFile.add("PermissomModel");
        designerFile.add("MobileFormModel");
        designerFile.add("UserGuideFormModel");
        designerFile.add("MobileListModel");
        designerFile.add("WriteBackRuleModel");
        designerFile.add("ParamterModel");
        designerFile.add("BillListCardViewModel");
        designerFile.add("CardModel");
        designerFile.add("CarEntryMenuModel");
        designerFile.add("ConvertRuleModel");
        designerFile.add("QueryListModel");
        designerFile.add("PrintModel");
        designerFile.add("MobileBillFormModel");
        designerFile.add("WidgetFormModel");
        designerFile.add("ReportFormModel");
        designerFile.add("ValidationType");
        designerFile.add("OpBizRuleType");
        designerFile.add("AbstractWorkflowModel");
        designerFile.add("BizFlowModel");
        designerFile.add("WorkflowModel");
    }

    /**
     * close() declares no checked exception, so try-with-resources blocks over a Queriable need no
     * catch clause.
     */
    private interface Queriable extends AutoCloseable {
        void close();
    }
}
