/*
 * Tests PromptWordCacheNew.getPromptWord for en_US. A term outranks the translation table, and
 * prompt files come before the table. A zh_CN row serves when en_US has none, and an unknown id
 * yields the source text in brackets. Rows are inserted once, and the second test shows that
 * cached words are reread after removeProjectKey or removeAll.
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

class PromptWordCacheNewTest {
	private static final String INSERT_L = "INSERT INTO T_INT_PROMPTWORDTRAN_L VALUES (?, ?, ?, ?)";

	@BeforeAll
	static void rows() throws Exception {
		// pw-term gets both a term and a table row for pw.t, so the first assertion shows which
		// one wins.
		TestDb.execute("INSERT INTO T_INT_PROMPTWORDTRAN_TERM VALUES (?, ?, ?, ?)", "pw.t", "en_US", "term", "pw-term");
		TestDb.execute("INSERT INTO t_cts_termproject VALUES (?, ?)", "pw-term", "1");
		TestDb.execute(INSERT_L, "pw.t", "en_US", "table", "pw-term");
		TestDb.execute(INSERT_L, "pw.1", "en_US", "plain", "pw-db");
		// The same id under project prompt-pw-db, with a {0} placeholder, is expected to win over
		// pw-db's own row.
		TestDb.execute(INSERT_L, "pw.1", "en_US", "prompt {0}", "prompt-pw-db");
		TestDb.execute(INSERT_L, "pw.2", "zh_CN", "default", "pw-db");
		TestDb.execute(INSERT_L, "pw.3", "en_US", "v1", "pw-db");
	}

	@BeforeEach
	void login() {
		RequestContext.set(new RequestContext("pw-acct", "8", Lang.en_US));
	}

	@AfterEach
	void logout() {
		RequestContext.set(null);
	}

	private static String word(String src, String resId, String project, Object... args) {
		return PromptWordCacheNew.getPromptWord(src, resId, Lang.en_US, project, args);
	}

	@Test
	void termsComeFirstThenPromptFilesThenTheTable() {
		assertEquals("term", word("src", "pw.t", "pw-term"));
		assertEquals("Prompt x", word("src", "k1", "pr", "x"));
		// The prompt-pw-db row is used and formatted with "x".
		assertEquals("prompt x", word("src", "pw.1", "pw-db", "x"));
		assertEquals("default", word("src", "pw.2", "pw-db"));
		// With no row in any language, the source text comes back in brackets.
		assertEquals("[missing]", word("missing", "pw.9", "pw-db"));
	}

	@Test
	void changedRowsAreReadAgainAfterRemoval() throws Exception {
		String update = "UPDATE T_INT_PROMPTWORDTRAN_L SET ftranslation = ? WHERE fresid = 'pw.3'";
		assertEquals("v1", word("src", "pw.3", "pw-db"));
		// Each update is followed by a cache removal before the next read: first removeProjectKey
		// for pw-db, then removeAll.
		TestDb.execute(update, "v2");
		new PromptWordCacheNew().removeProjectKey(Set.of("pw-db"));
		assertEquals("v2", word("src", "pw.3", "pw-db"));
		TestDb.execute(update, "v3");
		new PromptWordCacheNew().removeAll();
		assertEquals("v3", word("src", "pw.3", "pw-db"));
	}
}
