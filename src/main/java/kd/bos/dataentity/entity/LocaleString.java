/*
 * Maps language codes to text. setItem is a plain put, so later text for the same language
 * replaces the earlier text.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.lang.Lang;
import kd.sdk.annotation.SdkPublic;

/**
 * 多语言文本：语言到文本的映射<br>
 */
@SdkPublic
public class LocaleString extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public LocaleString() {
	}

	/**
	 * The text of the current language.
	 */
	public LocaleString(String value) {
		// The key is Lang.get().toString(), so the text is filed under whatever language that call
		// returns.
		setItem(Lang.get().toString(), value);
	}

	public void setItem(String lang, String value) {
		put(lang, value);
	}
}
