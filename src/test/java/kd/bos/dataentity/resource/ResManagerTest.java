/*
 * Tests ResManager's lookups of translated text. One table row is inserted once, for resource id
 * rm.1 in en_US under project rm-proj. Each test runs as an en_US request context. Teardown clears
 * both the context and the subsystem set with setSubSystemTpe, so these settings do not reach
 * later tests.
 */
package kd.bos.dataentity.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.TestDb;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.lang.Lang;

class ResManagerTest {

	@BeforeAll
	static void rows() throws Exception {
		TestDb.execute("INSERT INTO T_INT_PROMPTWORDTRAN_L VALUES (?, ?, ?, ?)", "rm.1", "en_US", "Saved %1 of %2", "rm-proj");
	}

	@BeforeEach
	void login() {
		RequestContext.set(new RequestContext("rm-acct", "7", Lang.en_US));
	}

	@AfterEach
	void logout() {
		RequestContext.set(null);
		ResManager.setSubSystemTpe(null);
	}

	@Test
	void loadKDStringLooksUpTheSubsystemsWord() {
		// With no project the description comes back as is; naming rm-proj, whether as a string or
		// a SubSystemType, returns the table's text.
		assertEquals("desc", ResManager.loadKDString("desc", "rm.1", (String) null));
		assertEquals("Saved %1 of %2", ResManager.loadKDString("desc", "rm.1", "rm-proj"));
		assertEquals("Saved %1 of %2", ResManager.loadKDString("desc", "rm.1", new SubSystemType("rm-proj")));
		// LoadKDString uses the subsystem set through setSubSystemTpe: with none it gives the
		// description, and with rm-proj it gives the translation.
		assertEquals("desc", ResManager.LoadKDString("desc", "rm.1"));
		ResManager.setSubSystemTpe("rm-proj");
		assertEquals("Saved %1 of %2", ResManager.LoadKDString("desc", "rm.1"));
	}

	@Test
	void loadResFormatFillsThePlaceholders() {
		ResManager.setSubSystemTpe("rm-proj");
		// The looked-up pattern, not the description, is filled in: %1 and %2 take 3 and 5, giving
		// "Saved 3 of 5".
		assertEquals("Saved 3 of 5", ResManager.loadResFormat("desc %1", "rm.1", 3, 5));
		assertEquals("Saved 3 of 5", ResManager.LoadResFormat("desc %1", "rm.1", "en_US", new SubSystemType("rm-proj"), 3, 5));
	}

	@Test
	void localeStringHasEveryEnabledLanguage() {
		// With no request context, getLocaleString still lists zh_CN, en_US and zh_TW, the
		// description standing as the zh_CN text.
		RequestContext.set(null);
		LocaleString text = ResManager.getLocaleString("desc", "OperateOptionPrivate_0", "bos-dataentity");
		assertEquals(Set.of("zh_CN", "en_US", "zh_TW"), text.keySet());
		assertEquals("desc", text.get("zh_CN"));
		assertEquals("Failed to set a variable of OperateOption: the variable name must not be empty!", text.get("en_US"));
	}

	@Test
	void loadKDStringExtReturnsTheLookedUpMessage() {
		assertEquals("Saved %1 of %2", ResManager.loadKDStringExt("desc", "rm.1", "rm-proj"));
	}
}
