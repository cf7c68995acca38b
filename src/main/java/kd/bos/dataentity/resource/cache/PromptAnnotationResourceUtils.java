/*
 * Builds ResourceBundles of OpenAPI annotation prompts for a language. get sends each lookup
 * through getResourceBundle, which uses loadProperties to merge every openapi_*_<lang>.properties
 * file found under each classpath resources/ directory, whether in a jar or on disk. The merged
 * result is one bundle, cached per language. Chinese (zh_CN) is the source set: for any other
 * language, get takes the zh_CN keys and asks PromptWordCacheNew for each translated word.
 */
package kd.bos.dataentity.resource.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.resource.bundle.KDPropertyResourceBundle;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.JavaVersion;

/**
 * 提示语翻译工具类
 */
public class PromptAnnotationResourceUtils {
    private static final Log logger = LogFactory.getLog(PromptAnnotationResourceUtils.class);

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
    public static final String NOEXIST = "NO_EXIST_WORDS";
    /**
     * Cache of merged bundles keyed by Lang.toString(); entries are never removed, so files added
     * after the first lookup for a language are not seen.
     */
    private static final Map<String, ResourceBundle> bundleMap = new ConcurrentHashMap<>();
    public final static String OPENAPI_ANNOTATION = "OpenApi_Annotation";

    private static ResourceBundle getResourceBundle(String bundleName, Lang lang, Map bundleMap) {
        // computeIfAbsent builds the bundle at most once per language string; if any resource
        // fails to load, the error is logged and an empty bundle is cached in its place for the
        // life of the map.
        ResourceBundle bundle = (ResourceBundle) bundleMap.computeIfAbsent(lang.toString(), (key) -> {
            try {
                Properties resultProperties = new Properties();
                Enumeration<URL> resources = PromptAnnotationResourceUtils.class.getClassLoader()
                    .getResources("resources/");
                while (resources.hasMoreElements()) {
                    URL resourceUrl = resources.nextElement();
                    String urlPath = resourceUrl.getPath();
                    // 判断是否包含!/（即资源位于jar包内）
                    if (urlPath.contains("!/")) {
                        String[] parts = urlPath.split("!/");
                        Path jarPath = Paths.get(new URI(parts[0]));
                        String resource = parts[1];
                        try (FileSystem fs = FileSystems.newFileSystem(jarPath, (ClassLoader) null)) {
                            Path resourcePath = fs.getPath(resource);
                            loadProperties(lang, resultProperties, resourcePath);
                        }
                    } else {
                        Path resourcePath = Paths.get(resourceUrl.toURI());
                        loadProperties(lang, resultProperties, resourcePath);
                    }
                }
                return new KDPropertyResourceBundle(resultProperties);
            } catch (Exception e) {
                logger.error("getResourceBundle", e);
                Properties properties = new Properties();
                return new KDPropertyResourceBundle(properties);
            }
        });
        return bundle;
    }

    private static void loadProperties(Lang lang, Properties resultProperties, Path resourcePath) throws IOException {
        String localeStr = "_" + lang.toString();
        // For Lang zh_CN the glob is openapi_*_zh_CN.properties, matched only in this directory
        // and not in subdirectories; every match loads into the shared Properties, so a key in a
        // later file overwrites the same key from an earlier one.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(resourcePath, "openapi_*" + localeStr + ".properties")) {
            for (Path path : stream) {
                // 加载同层级的properties文件
                try (InputStream inputStream = Files.newInputStream(path)) {
                    if (JavaVersion.isJava17OrLater()) {
                        resultProperties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    } else {
                        // The files are read as UTF-8 text on every Java version.
                        try (InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);) {
                            resultProperties.load(reader);
                        }
                    }
                }
            }
        }
    }

    public static ResourceBundle get(Lang lang) {
        // The locale match ignores case; only the zh_CN bundle is cached, while other languages
        // get a fresh bundle built on every call.
        if (lang.toString().equalsIgnoreCase("zh_CN")) {
            ResourceBundle bundle = getResourceBundle(OPENAPI_ANNOTATION, lang, bundleMap);
            return bundle;
        } else {
            Lang zhLang = Lang.from("zh_CN");
            ResourceBundle zhCNBundle = getResourceBundle(OPENAPI_ANNOTATION, zhLang, bundleMap);
            Set<String> keys = zhCNBundle.keySet();
            Properties properties = new Properties();
            for (String key : keys) {
                // The Chinese text, the key, the target language and the OpenApi_Annotation group
                // are passed on, and the returned word becomes the value, so keys absent from
                // zh_CN never appear in the result.
                String value = PromptWordCacheNew.getPromptWord(zhCNBundle.getString(key), key, lang, OPENAPI_ANNOTATION);
                properties.put(key, value);
            }
            return new KDPropertyResourceBundle(properties);
        }
    }
}
