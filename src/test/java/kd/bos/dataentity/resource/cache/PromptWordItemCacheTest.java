/*
 * Tests PromptWordItemCache, which answers translations from the term table. A project flagged 0
 * in t_cts_termproject answers an empty string even though it has a term. After a term changes,
 * removeAll and removeProjectKey each make the next lookup read the new value.
 */
package kd.bos.dataentity.resource.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.TestDb;
import kd.bos.lang.Lang;

class PromptWordItemCacheTest {

	@BeforeAll
	static void rows() throws Exception {
		String insert = "INSERT INTO T_INT_PROMPTWORDTRAN_TERM VALUES (?, ?, ?, ?)";
		TestDb.execute(insert, "it.1", "en_US", "t1", "it-on");
		TestDb.execute(insert, "it.1", "en_US", "off", "it-off");
		// Both projects hold a term for it.1 and differ only in this flag.
		TestDb.execute("INSERT INTO t_cts_termproject VALUES (?, ?), (?, ?)", "it-on", "1", "it-off", "0");
	}

	@BeforeEach
	void login() {
		RequestContext.set(new RequestContext("it-acct", "9", Lang.en_US));
	}

	@AfterEach
	void logout() {
		RequestContext.set(null);
	}

	@Test
	void projectsNotEnabledAnswerNothing() {
		assertEquals("", PromptWordItemCache.getPromptWord("src", "it.1", Lang.en_US, "it-off"));
	}

	@Test
	void termsAreFoundAgainAfterRemoval() throws Exception {
		String update = "UPDATE T_INT_PROMPTWORDTRAN_TERM SET ftranslation = ? WHERE fprojectnumber = 'it-on'";
		assertEquals("t1", PromptWordItemCache.getPromptWord("src", "it.1", Lang.en_US, "it-on"));
		TestDb.execute(update, "t2");
		PromptWordItemCache.removeAll();
		assertEquals("t2", PromptWordItemCache.getPromptWord("src", "it.1", Lang.en_US, "it-on"));
		TestDb.execute(update, "t3");
		// Removal by project key has the same effect for it-on as removeAll.
		PromptWordItemCache.removeProjectKey(Set.of("it-on"));
		assertEquals("t3", PromptWordItemCache.getPromptWord("src", "it.1", Lang.en_US, "it-on"));
	}
}
