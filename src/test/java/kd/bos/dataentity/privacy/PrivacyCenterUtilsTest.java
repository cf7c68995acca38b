/*
 * Checks PrivacyCenterUtils against three string properties: one plain, one given privacy type 1
 * and one set to encrypt. The answers depend on these flags and on the system properties
 * privacy.permission, privacy.search.permission and privacy.desensitize.strategy. Each test may
 * set those properties, and the @AfterEach hook clears them so no test sees another's settings.
 */
package kd.bos.dataentity.privacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

class PrivacyCenterUtilsTest {
	private final DynamicSimpleProperty plain = new DynamicSimpleProperty("plain", String.class, null);
	private final DynamicSimpleProperty phone = new DynamicSimpleProperty("phone", String.class, null);
	private final DynamicSimpleProperty secret = new DynamicSimpleProperty("secret", String.class, null);

	/**
	 * JUnit builds a new instance per test, so these flags are set afresh each time and no test
	 * alters another's properties.
	 */
	PrivacyCenterUtilsTest() {
		phone.setPrivacyType(1);
		secret.setEncrypt(true);
	}

	@AfterEach
	void clearSettings() {
		System.clearProperty("privacy.permission");
		System.clearProperty("privacy.search.permission");
		System.clearProperty("privacy.desensitize.strategy");
	}

	@Test
	void answersComeFromThePropertysFlags() {
		assertTrue(PrivacyCenterUtils.isEncryptField(secret));
		assertFalse(PrivacyCenterUtils.isEncryptField(plain));
		// Without permission the privacy-typed field is desensitized on both FORM and LIST, and
		// the plain field is not.
		assertTrue(PrivacyCenterUtils.isDesensitizeField(phone, "zh_CN", "FORM", null));
		assertTrue(PrivacyCenterUtils.isDesensitizeField(phone, "zh_CN", "LIST"));
		assertFalse(PrivacyCenterUtils.isDesensitizeField(plain, "zh_CN", "LIST"));
		// Masking keeps the first and last characters and stars the rest: "123456789" becomes "1",
		// seven stars and "9"; a plain field returns its value unchanged.
		assertEquals("1*******9", PrivacyCenterUtils.getDesensitizeValue(phone, "zh_CN", "FORM", null, "123456789"));
		assertEquals("123456789", PrivacyCenterUtils.getDesensitizeValue(plain, "zh_CN", "FORM", null, "123456789"));
		// Masking by rule name keeps the same shape: "abcd" gives "a**d".
		assertEquals("a**d", PrivacyCenterUtils.getDesenValueByRule("rule", "abcd"));
		assertEquals("CLICKVIEW", PrivacyCenterUtils.getDesensitizeStrategy(phone, "LIST", null));
		// Without permission, decrypting the encrypt-flagged field throws SecurityException, while
		// the check on the plain field returns normally.
		assertThrows(SecurityException.class, () -> PrivacyCenterUtils.checkDecryptPermission(secret, "FORM", "PC"));
		PrivacyCenterUtils.checkDecryptPermission(plain, "FORM", "PC");
	}

	@Test
	void permissionShowsPlainValuesButNotWithoutPerm() {
		// With privacy.permission true, the regular calls show the plain value and the decrypt
		// check passes. The WithoutPerm variants still mask, so "123" becomes "1*3".
		System.setProperty("privacy.permission", "true");
		assertFalse(PrivacyCenterUtils.isDesensitizeField(phone, "zh_CN", "FORM", null));
		assertEquals("123", PrivacyCenterUtils.getDesensitizeValue(phone, "zh_CN", "FORM", null, "123"));
		PrivacyCenterUtils.checkDecryptPermission(secret, "FORM", "PC", null);
		assertTrue(PrivacyCenterUtils.isDesensitizeFieldWithoutPerm(phone, "zh_CN", "FORM", null));
		assertEquals("1*3", PrivacyCenterUtils.getDesensitizeValueWithoutPerm(phone, "zh_CN", "FORM", null, "123"));
	}

	@Test
	void desensitizedFieldsAreSearchedOnlyWithPermissionAndAnOpenStrategy() {
		// The plain field is never reported. The privacy-typed one is reported until search
		// permission is granted. After that a strategy of PLAINTEXT, a blank one or none keeps it
		// searchable, while CLICKVIEW_3 reports it again.
		assertFalse(PrivacyCenterUtils.isDesenAndNoSearch(plain));
		assertTrue(PrivacyCenterUtils.isDesenAndNoSearch(phone));
		System.setProperty("privacy.search.permission", "true");
		assertFalse(PrivacyCenterUtils.isDesenAndNoSearch(phone));
		for (String open : new String[] { "PLAINTEXT", " " }) {
			System.setProperty("privacy.desensitize.strategy", open);
			assertFalse(PrivacyCenterUtils.isDesenAndNoSearch(phone));
		}
		System.setProperty("privacy.desensitize.strategy", "CLICKVIEW_3");
		assertTrue(PrivacyCenterUtils.isDesenAndNoSearch(phone));
	}
}
