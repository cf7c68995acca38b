/*
 * Tests the order of sources used by PromptResourceUtils.get. The project's prompt bundle is tried
 * first, then a source file.
 */
package kd.bos.dataentity.resource.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class PromptResourceUtilsTest {

	@Test
	void promptBundleThenSourceFileThenDescription() {
		assertEquals("Prompt x", PromptResourceUtils.get(Locale.US, "pr", "k1", "d", "x"));
		assertEquals("Origin", PromptResourceUtils.get(Locale.US, "pr", "k2", "d"));
		assertEquals("Designer", PromptResourceUtils.get(Locale.SIMPLIFIED_CHINESE, "BillFormModel", "k3", "d"));
		// With no match, zh_CN formats the description ("desc {0}" with "a" gives "desc a"), while
		// en_US yields NOEXIST.
		assertEquals("desc a", PromptResourceUtils.get(Locale.SIMPLIFIED_CHINESE, "pr-none", "k", "desc {0}", "a"));
		assertEquals(PromptResourceUtils.NOEXIST, PromptResourceUtils.get(Locale.US, "pr-none", "k", "d"));
	}
}
