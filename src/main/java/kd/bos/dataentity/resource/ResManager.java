package kd.bos.dataentity.resource;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.cache.PromptAnnotationResourceUtils;
import kd.bos.dataentity.resource.cache.PromptWordCacheNew;
import kd.bos.lang.Lang;
import kd.sdk.annotation.SdkPublic;

import org.apache.log4j.Logger;

/**
 * <p>
 * 资源管理对象
 * </p>
 * 
 * <p>
 * 资源管理对象负责处理各类资源的管理工作，包括资源的存取，获取等
 * </p>
 * 
 */
@SdkPublic
public final class ResManager {

	private static Logger logger = Logger.getLogger(ResManager.class);
	
	private static String subSystemType = null;
	private static String mClientPath = null;
	private static String mImageClientPath;
	/**
	 * Gui until setImageSource is called.
	 */
	private static ImageDirectory enuImageSource = ImageDirectory.Gui;

	/**
	 * <p>
	 * 获取.js文件存放路径
	 * </p>
	 * 
	 * <p>
	 * Get the client path of .js
	 * </p>
	 * 
	 * @return 获取客户端(.js文件)相对于""的路径.
	 *         </p>
	 */
	public static String getClientPath() {
		return mClientPath;
	}

	/**
	 * 获资源语言
	 * 
	 * @return
	 */
	public static String getLanguage() {
		// Locale string of the current language, e.g. "zh_CN".
		return Lang.get().getLocale().toString();
	}

	/**
	 * 获资源类型
	 * 
	 * @return
	 */
	public static String getSubSystemType() {
		return userData.get();
	}

	/**
	 * Per-thread subsystem type. getSubSystemType sees only what this thread set through
	 * setSubSystemTpe, and null otherwise.
	 */
	private static ThreadLocal<String> userData = new ThreadLocal<String>();

	/**
	 * 设置当前运行实体的类型， 用于后续自动获取资源等获取子系统标识
	 * 
	 * @param value
	 */
	public static void setSubSystemTpe(String value) {
		userData.set(value);
	}

	/**
	 * <p>
	 * 获取图片客户端路径
	 * </p>
	 * 
	 * <p>
	 * Get the client path of images
	 * </p>
	 * 
	 * @return 图片客户端路径
	 */
	public static String getImageClientPath() {
		return mImageClientPath;
	}

	/**
	 * <p>
	 * 获取图片资源目录
	 * </p>
	 * 
	 * <p>
	 * Get the image source directory
	 * </p>
	 * 
	 * @return 图片资源目录
	 */
	public static ImageDirectory getImageSource() {
		return enuImageSource;
	}

	/**
	 * <p>
	 * 设置图片资源目录
	 * </p>
	 * 
	 * <p>
	 * Set the image source directory
	 * </p>
	 * 
	 * @param value 图片资源目录
	 */
	public static void setImageSource(ImageDirectory value) {
		enuImageSource = value;
	}

	/**
	 * <P>
	 * 获取字符串信息.
	 * </p>
	 * <P>
	 * 注意：<br>
	 * 参数个数必须和description带的参数个数相同。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	public static String LoadKDString(String description, String resourceID) {
		// With no subsystem set on this thread, the description is returned untranslated.
		return loadKDString(description, resourceID, ResManager.getSubSystemType());
	}

	/**
	 * <P>
	 * 获取字符串信息。
	 * </p>
	 * <P>
	 * 注意：<br>
	 * 参数个数必须和description带的参数个数相同。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	public static String loadKDString(String description, String resourceID, SubSystemType systemType,
			Object... args) {
		return loadKDString(description, resourceID, systemType.toString(), args);
	}

	/**
	 * <P>
	 * 获取字符串信息。
	 * </p>
	 * <P>
	 * 注意：<br>
	 * 参数个数必须和description带的参数个数相同。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	public static String loadKDString(String description, String resourceID, String systemType, Object... args) {
		Lang lang = Lang.get();
		// A null systemType skips the lookup and returns the description verbatim, without
		// applying args.
		if (systemType == null) {
			return description;
		}
		return PromptWordCacheNew.getPromptWord(description, resourceID, lang, systemType, args);
	}

	/**
	 * <P>
	 * 获取字符串信息。
	 * </p>
	 * <P>
	 * 注意：<br>
	 * 参数个数必须和description带的参数个数相同。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	public static String loadKDString(Lang lang, String description, String resourceID, String systemType,
			Object... args) {
		// Same rule as the overload above, but the language is supplied by the caller instead of
		// Lang.get().
		if (systemType == null) {
			return description;
		}
		return PromptWordCacheNew.getPromptWord(description, resourceID, lang, systemType, args);
	}

	/**
	 * <P>
	 * 获取各启用语言下的字符串信息。
	 * </p>
	 * <P>
	 * 获取描述类型为LocaleString的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * 
	 * @return 获取描述类型为LocaleString的资源信息。</p>
	 * ****************************************************************
	 */
	public static LocaleString getLocaleString(String description, String resourceID, String systemType) {
		// One entry per enabled language, keyed by Lang.toString(). No format arguments are
		// applied.
		LocaleString localeString = new LocaleString();
		List<Lang> enableLangList = getEnableLangList();
		for (Lang lang : enableLangList) {
			localeString.setItem(lang.toString(),
					PromptWordCacheNew.getPromptWord(description, resourceID, lang, systemType));
		}
		return localeString;
	}

	/**
	 * <P>
	 * 获取启用语言的列表。
	 * </p>
	 * <P>
	 * </P>
	 * 
	 * @return 获取启用语言的列表。</p>
	 * ****************************************************************
	 */
	private static List<Lang> getEnableLangList() {
		List<Lang> enableLangList = new ArrayList<>();
		try {
			// With no request context or account id, the fixed list zh_CN, en_US, zh_TW is used.
			// The catch below falls back to the same list.
			if ((RequestContext.get() == null) || (RequestContext.get().getAccountId() == null)) {
				enableLangList.add(Lang.zh_CN);
				enableLangList.add(Lang.en_US);
				enableLangList.add(Lang.zh_TW);
				return enableLangList;
			} else {
				ObjectMapper mapper = new ObjectMapper();
				// 反射调用
				Class clazz = Class.forName("kd.bos.servicehelper.inte.InteServiceHelper");
				Method method = clazz.getDeclaredMethod("getEnabledLang");
				method.setAccessible(true);
				List<Object> langList = (List<Object>) method.invoke(clazz.newInstance());
				// [{"number":"zh_CN","name":"中文_简体","ordinal":1},{"number":"en_US","name":"English","ordinal":2},{"number":"zh_TW","name":"中文_繁体","ordinal":3}]
				for (Object langObj : langList) {
					// Each item is serialised with Jackson and reparsed with fastjson only to read
					// its "number" field, which Lang.from maps to a language.
					String jsonString = mapper.writeValueAsString(langObj);
					HashMap map = JSON.parseObject(jsonString, HashMap.class);
					enableLangList.add(Lang.from(map.get("number").toString()));
				}
				logger.debug("getEnableLangList Return:" + enableLangList);
			}
		} catch (Exception exception) {
			// The fallback languages are appended and the error is logged. The caller always gets
			// a list back.
			enableLangList.add(Lang.zh_CN);
			enableLangList.add(Lang.en_US);
			enableLangList.add(Lang.zh_TW);
			logger.error("getEnableLangList:exception:" + exception);
		}
		return enableLangList;
	}

	/**
	 * <P>
	 * 获取字符串信息
	 * </p>
	 * <P>
	 * 注意：</br>
	 * 参数个数必须和description带的参数个数相同，否则描述类型为String的资源信息可能格式不整齐。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数格式化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，否则可能出现内容相同但资源获取到的内容不同的情况。系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	@Deprecated
	public static String loadResFormat(String description, String resourceID, Object... args) {
		return loadResFormat(description, resourceID, getSubSystemType(), args);
	}

	/**
	 * <P>
	 * 获取字符串信息,
	 * </p>
	 * <P>
	 * 注意：</br>
	 * 参数个数必须和description带的参数个数相同，否则描述类型为String的资源信息可能格式不整齐。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数格式化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	@Deprecated
	public static String loadResFormat(String description, String resourceID, SubSystemType systemType,
			Object... args) {
		return loadResFormat(description, resourceID, systemType.toString(), args);
	}

	/**
	 * <P>
	 * 获取字符串加资源信息，语言是使用默认环境的变量
	 * </p>
	 * <P>
	 * 注意：</br>
	 * 参数个数必须和description带的参数个数相同，否则描述类型为String的资源信息可能格式不整齐。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数格式化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	@Deprecated
	public static String loadResFormat(String description, String resourceID, String systemType, Object... args) {
		String sResult = ResManager.loadKDString(description, resourceID, systemType, args);
		// The placeholders "%1" to "%n" are replaced in order with String.valueOf of each
		// argument. For example, "Saved %1 of %2" with 3 and 5 becomes "Saved 3 of 5".
		int iCount = args.length;
		for (int i = 1; i <= iCount; i++) {

			sResult = sResult.replace("%" + i, String.valueOf(args[i - 1]));
		}
		return sResult;
	}

	/**
	 * <P>
	 * 获取字符串,
	 * </p>
	 * <P>
	 * 注意：</br>
	 * 参数个数必须和description带的参数个数相同，否则描述类型为String的资源信息可能格式不整齐。
	 * </P>
	 * <P>
	 * 获取描述类型为String的资源信息。
	 * </P>
	 * 
	 * @param description
	 *            资源描述信息，一般为英语语言，可以对参数格式化，传入的参数将会逐个替换对应的序号。
	 *            </p>
	 * @param resourceID
	 *            必须唯一，系统中有唯一性检查，开发时会自动提示。
	 *            </p>
	 * @param sLanguage
	 * @param args
	 *            描述信息的参数列表。
	 *            </p>
	 * 
	 * @return 获取描述类型为String的资源信息。</p>
	 * ****************************************************************
	 */
	@Deprecated
	public static String LoadResFormat(String description, String resourceID, String sLanguage, SubSystemType systemType,
			Object... args) {
		String sResult = PromptWordCacheNew.getPromptWord(description, resourceID, Lang.from(sLanguage),
				systemType.toString(), args);

		// Null args, possible when a caller passes null explicitly for the varargs, skip
		// placeholder substitution.
		if (args != null) {
			int iCount = args.length;
			for (int i = 1; i <= iCount; i++) {
				sResult = sResult.replace("%" + i, String.valueOf(args[i - 1]));
			}
		}
		return sResult;
	}

	/**
	 * <P>
	 * 调用doc,sdk中的多语方法
	 * </p>
	 * 
	 * @param description
	 *            原字符串
	 * @param resourceID
	 * @param systemType
	 * @param args
	 * @return
	 */
	public static String loadKDStringExt(String description, String resourceID, String systemType, Object... args) {
		Lang lang = Lang.get();
		if (systemType == null) {
			return description;
		}
		// If the lookup itself throws, "" is returned. If only the MMPMsgUtils call fails, the
		// looked-up message is returned.
		String message = "";
		try {
			message = PromptWordCacheNew.getPromptWord(description, resourceID, lang, systemType, args);

			// 反射调用
			Class clazz = Class.forName("kd.bos.form.i18n.MMPMsgUtils");
			Method method = clazz.getDeclaredMethod("getMessageInfo", String.class, String.class, String.class);
			method.setAccessible(true);
			String messageExt = (String) method.invoke(clazz.newInstance(), message, resourceID,
					systemType);
			return messageExt;
		} catch (Exception e) {
			logger.error("loadKDStringExt Error", e);
			return message;
		}
	}
	
	
	/**
	 * openApi获取多语
	 */
	public static ResourceBundle getOpenApiAnnotationResourceBundle(Locale locale) {
		// The Lang is built from the locale's string form, e.g. Locale.US gives "en_US".
		Lang lang=Lang.from(locale.toString());
		logger.info("getOpenApiAnnotationResourceBundle :" + locale);
		ResourceBundle bundle=PromptAnnotationResourceUtils.get(lang);
		return bundle;
	}
	
	/**
	 * openApi获取多语
	 */
	public static LocaleString getOpenApiAnnotationLocaleString(String key) {
		LocaleString localeString = new LocaleString();
		List<Lang> enableLangList = getEnableLangList();
		for (Lang lang : enableLangList) {
			// A key missing from any enabled language's bundle makes ResourceBundle.getString
			// throw MissingResourceException, so the whole call fails rather than leaving that
			// language out.
			localeString.setItem(lang.toString(), PromptAnnotationResourceUtils.get(lang).getString(key));
		}
		return localeString;
	}
}
