/*
 * Tests the OpenAPI annotation bundles. zh_CN text is read directly from bundle files, other
 * languages come from the prompt-word table, and a LocaleString gathers them. The second test
 * loads the library again in its own class loader, with a generated jar on its classpath. It shows
 * that properties files under resources/ in jars are merged with those in directories.
 */
package kd.bos.dataentity.resource.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.TestDb;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.lang.Lang;

class PromptAnnotationResourceUtilsTest {

	@Test
	void zhCNIsReadDirectlyAndOtherLanguagesThroughPromptWords() throws Exception {
		// The en_US word for api.k lives in the table under project openapi_test; its zh_CN value
		// comes from a properties file on the test classpath.
		TestDb.execute("INSERT INTO T_INT_PROMPTWORDTRAN_L VALUES (?, ?, ?, ?)", "api.k", "en_US", "English", "openapi_test");
		RequestContext.set(new RequestContext("pa-acct", "5", Lang.en_US));
		try {
			assertEquals("中文", ResManager.getOpenApiAnnotationResourceBundle(Locale.SIMPLIFIED_CHINESE).getString("api.k"));
			assertEquals("English", ResManager.getOpenApiAnnotationResourceBundle(Locale.US).getString("api.k"));
			LocaleString text = ResManager.getOpenApiAnnotationLocaleString("api.k");
			// Three languages are expected, though only zh_CN and en_US are checked by value.
			assertEquals(3, text.size());
			assertEquals("中文", text.get("zh_CN"));
			assertEquals("English", text.get("en_US"));
		} finally {
			RequestContext.set(null);
		}
	}

	@Test
	void filesOfFoldersAndJarsAreMerged(@TempDir Path dir) throws Exception {
		Path jar = dir.resolve("openapi.jar");
		// Writes a jar holding a resources/ directory entry and one zh_CN properties file encoded
		// as UTF-8.
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
			out.putNextEntry(new JarEntry("resources/"));
			out.putNextEntry(new JarEntry("resources/openapi_jar_zh_CN.properties"));
			out.write("jar.k=中文\n".getBytes(StandardCharsets.UTF_8));
		}
		// a fresh copy of the library, whose classpath also holds the jar
		URL[] urls = { jar.toUri().toURL(), location(PromptAnnotationResourceUtils.class),
				location(PromptAnnotationResourceUtilsTest.class), location(Logger.class) };
		// The platform class loader is the parent, so Lang and PromptAnnotationResourceUtils are
		// defined afresh, and no static state from earlier tests is shared.
		try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Class<?> lang = loader.loadClass(Lang.class.getName());
			// Reflection is needed because the fresh loader's Lang is a different class from the
			// test's Lang; the static get is called with that class's zh_CN constant.
			ResourceBundle bundle = (ResourceBundle) loader.loadClass(PromptAnnotationResourceUtils.class.getName())
					.getMethod("get", lang).invoke(null, lang.getField("zh_CN").get(null));
			// jar.k comes from the jar and api.k from the directory, both in one bundle.
			assertEquals("中文", bundle.getString("jar.k"));
			assertEquals("中文", bundle.getString("api.k"));
		}
	}

	/**
	 * Returns the jar or directory the class was loaded from, used to rebuild the classpath.
	 */
	private static URL location(Class<?> type) {
		return type.getProtectionDomain().getCodeSource().getLocation();
	}
}
