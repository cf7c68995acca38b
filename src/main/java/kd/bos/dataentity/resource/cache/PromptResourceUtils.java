/*
 * Looks up localized prompt strings by project, locale and key from UTF-8 .properties files under
 * the classpath resources/ folder. get first tries the bundle prompt-<project>_<locale>. When that
 * bundle or the key is missing, it either formats the caller's default description (zh_CN,
 * non-designer projects) or falls back to getOrigionProperties, which reads <project>_<locale>.
 * Both paths load bundles through getResourceBundle, which caches hits and misses alike. Found
 * values are Java-unescaped, then formatted with the arguments by PromptUtils.format.
 */
package kd.bos.dataentity.resource.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.bundle.Resources;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 提示语翻译工具类
 *
 */
public class PromptResourceUtils {

    /**
     * Sentinel cached for bundles that cannot be found or loaded; callers detect it by identity
     * comparison.
     */
    private static final ResourceBundle NONEXISTENT_BUNDLE = new ResourceBundle() {
        @Override
        public Enumeration<String> getKeys() {
            return null;
        }

        @Override
        protected Object handleGetObject(String s) {
            return null;
        }

        @Override
        public String toString() {
            return "NONEXISTENT_BUNDLE";
        }
    };

    /**
     * Returned by getOrigionProperties when the bundle or key is missing, and so can reach callers
     * of get as the translated text.
     */
    public static final String NOEXIST = "NO_EXIST_WORDS";

    /**
     * Separate caches for prompt-<project>_<locale> bundles and for plain <project>_<locale>
     * bundles, keyed by normalized bundle name.
     */
    private static final Map<String, ResourceBundle> bundleMapPrompt = new ConcurrentHashMap<>();
    private static final Map<String, ResourceBundle> bundleMapProject = new ConcurrentHashMap<>();
    private final static boolean PROPERTIES_FLAG;
    /**
     * Projects whose lookups always go to the project bundle when the prompt bundle misses, even
     * for zh_CN; it is filled once in the static initializer.
     */
    private static final Set<String> designerFile = new HashSet<>();

    private static ResourceBundle getResourceBundle(String bundleName, Locale locale, Map bundleMap) {
        // Normalizing lets a name such as a/../prompt-x_en_US share one cache entry with
        // prompt-x_en_US; the locale is not part of the key because it is already in the name.
        Path bundleNamePath = Paths.get(bundleName);
        bundleName = bundleNamePath.normalize().toString();
        ResourceBundle bundle = (ResourceBundle) bundleMap.get(bundleName);
        if (bundle == null) {
            final String finalBundleName = bundleName;
            // The plain get avoids entering computeIfAbsent on a hit; on a miss the bundle is
            // built once, and a missing resources/<name>.properties file or any exception escaping
            // getBundle caches NONEXISTENT_BUNDLE for good.
            bundle = (ResourceBundle) bundleMap.computeIfAbsent(bundleName, (key) -> {
                try {
                    URL url = PromptResourceUtils.class.getClassLoader()
                            .getResource("resources/" + finalBundleName + ".properties");
                    if (url == null) {
                        return NONEXISTENT_BUNDLE;
                    }
                    // The custom Control reads each candidate file through a UTF-8 Reader, so
                    // non-ASCII prompts need not be escaped.
                    return ResourceBundle.getBundle("resources/" + finalBundleName, locale, new ResourceBundle.Control() {
                        @Override
                        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) throws IOException {
                            String bundleName = this.toBundleName(baseName, locale);
                            String resourceName = this.toResourceName(bundleName, "properties");
                            try (InputStream stream = Objects.requireNonNull(loader.getResourceAsStream(resourceName))) {
                                return new PropertyResourceBundle(new InputStreamReader(stream, StandardCharsets.UTF_8));
                            }
                        }
                    });
                } catch (Exception e) {
                    return NONEXISTENT_BUNDLE;
                }
            });
        }
        return bundle;
    }


    /**
     * 多语翻译方法
     */
    public static String get(Locale locale, String project, String key, String desc, Object... args) {
        // For project bos and locale en_US the bundle looked up is prompt-bos_en_US.
        String resource = "prompt-" + project + '_' + locale.toString();
        ResourceBundle bundle = getResourceBundle(resource, locale, bundleMapPrompt);
        if (bundle == NONEXISTENT_BUNDLE) {
            // 如果是设计器文件，则读取源文件。如果是zh_CN不是设计器文件需要处理值存在$的情况
            if (designerFile.contains(project)) {
                return getOrigionProperties(locale, project, key, desc, args);
            } else {
                if (locale.toString().equalsIgnoreCase("zh_CN")) {
                    return PromptUtils.format(desc, args);
                } else {
                    return getOrigionProperties(locale, project, key, desc, args);
                }
            }
        }
        String s = null;
        try {
            // A missing key is routed exactly like a missing bundle above; for zh_CN non-designer
            // projects the default desc becomes the text, so no project file is read.
            if (!bundle.containsKey(key)) {
                // 如果是设计器文件，则读取源文件。如果是zh_CN不是设计器文件需要处理值存在$的情况
                if (designerFile.contains(project)) {
                    return getOrigionProperties(locale, project, key, desc, args);
                } else {
                    if (locale.toString().equalsIgnoreCase("zh_CN")) {
                        return PromptUtils.format(desc, args);
                    } else {
                        return getOrigionProperties(locale, project, key, desc, args);
                    }
                }

            }
            // Escapes kept literally in the file, such as a backslash followed by n, are turned
            // into the real characters before formatting.
            s = StringEscapeUtils.unescapeJava(bundle.getString(key));
            return PromptUtils.format(s, args);
        } catch (MissingResourceException e) {
            // Reached only if getString fails after containsKey succeeded; the fallback marks the
            // description when one is given, otherwise the key, via Resources.missBundleKey.
            return desc == null ? Resources.missBundleKey(key) : PromptUtils.format(Resources.missBundleKey(desc), args);
        }
    }

    /**
     * Reads the plain project bundle, for example BillFormModel_en_US, and returns NOEXIST rather
     * than desc when the bundle or key is missing.
     */
    private static String getOrigionProperties(Locale locale, String project, String key, String desc, Object... args){
        String resourceOrigin = project + '_' + locale.toString();
        ResourceBundle bundle = getResourceBundle(resourceOrigin, locale, bundleMapProject);
        if (bundle == NONEXISTENT_BUNDLE) {
            return NOEXIST;
        }
        String s = null;
        try {
            if (!bundle.containsKey(key)) {
                return NOEXIST;
            }
            s = StringEscapeUtils.unescapeJava(bundle.getString(key));
            return PromptUtils.format(s, args);
        } catch (MissingResourceException e) {
            return desc == null ? Resources.missBundleKey(key) : PromptUtils.format(Resources.missBundleKey(desc), args);
        }
    }

    static {
        PROPERTIES_FLAG = false;

        // Names are matched case-sensitively against the project argument of get.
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
}
