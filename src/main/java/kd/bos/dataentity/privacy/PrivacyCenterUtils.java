/*
 * Static entry point through which the data layer asks a privacy service about encryption,
 * desensitization and decryption permission. The service implementation is loaded once by class
 * name in the static initializer and shared by all callers; if loading fails, the error is logged
 * and the field stays null. Every call then checks that field and, when it is null, falls back to
 * a neutral answer: false, an empty set, the value unchanged, the strategy "PLAINTEXT", or doing
 * nothing. isDesenAndNoSearch combines several of these checks with the tenant's search
 * permission.
 */
package kd.bos.dataentity.privacy;

import java.util.Collections;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.privacy.PrivacyDataCenterManager;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 
 * <br>
 * 数据框架对数据中心的暴露接口<br>
 */
public class PrivacyCenterUtils {

	private final static Log log = LogFactory.getLog(PrivacyCenterUtils.class);

	/**
	 * Null whenever the implementation class could not be loaded or instantiated; it is assigned
	 * only in the static initializer below.
	 */
	private static IPrivacyCenterService service = null;
	static {
		try {
			// Catching Throwable, not just Exception, keeps a missing implementation class or a
			// failing constructor from breaking initialization of this class, so callers still get
			// the fallback answers.
			service = (IPrivacyCenterService) Class.forName("kd.bos.privacy.service.PrivacyCenterService").newInstance();
		} catch (Throwable t) {
			log.error(t);
		}
	}

	public static boolean isEncryptField(IDataEntityProperty prop) {
		if (service == null) {
			return false;
		}
		return service.isEncryptField(prop);
	}

	public static boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject) {
		if (service == null) {
			return false;
		}
		return service.isDesensitizeField(prop, localeid, operateType, dynamicObject);
	}

	public static boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType) {
		if (service == null) {
			return false;
		}
		return service.isDesensitizeField(prop, localeid, operateType);
	}

	public static Set<String> getEncryptFields(String tableName) {
		if (service == null) {
			return Collections.emptySet();
		}
		return service.getEncryptFields(tableName);
	}

	/**
	 * <br>
	 * 根据脱敏规则ID，获取脱敏的值<br>
	 * 
	 * @param desenRuleId
	 * @param value
	 * @return
	 */
	public static Object getDesenValueByRule(String desenRuleId, Object value) {
		return service == null ? value : service.getDesenValueByRule(desenRuleId, value);
	}
	
	/**
	 * get the desensitize value of desensitize property<br>
	 * 
	 * @param prop
	 * @param localeid
	 * @param operateType
	 * @param dynamicObject
	 * @param value
	 * @return null or String ,if null, means the property value needn't
	 *         desensitized because of permission etc. reasons
	 */
	public static Object getDesensitizeValue(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject, Object value) {
		if (service == null) {
			return value;
		}
		return service.getDesensitizeValue(prop, localeid, operateType, dynamicObject, value);
	}

	/**
	 * 数据中心接口，用于获取属性脱敏策略的具体值
	 * 
	 * @param prop
	 * @param operateType
	 * @return "CLICKVIEW"，"CLICKVIEW_3" 之类的具体值
	 */
	@Deprecated
	public static String getDesensitizeStrategy(IDataEntityProperty prop, String operateType) {
		if (service == null) {
			return "PLAINTEXT";
		}
		return service.getDesensitizeStrategy(prop, operateType);
	}

	public static String getDesensitizeStrategy(IDataEntityProperty prop, String operateType,
			DynamicObject dynamicObject) {
		if (service == null) {
			return "PLAINTEXT";
		}
		return service.getDesensitizeStrategy(prop, operateType, dynamicObject);
	}

	public static boolean isDesenAndNoSearch(IDataEntityProperty prop) {
		// Asks with the current language, the "FORM" operation and no entity. With no service
		// loaded this yields false, so the permission service below is consulted only once a
		// service exists.
		boolean isDesen = isDesensitizeField(prop, Lang.get().toString(), "FORM", null);
		if (isDesen) {
			// 判断该租户是否授权检索解密权限
			boolean isSupportSearch = PrivacyDataCenterManager.getPermissionService().isSupportSearch();
			if (!isSupportSearch) {
				return true;
			}
			// When search is permitted, the LIST strategy decides. "CLICKVIEW" or "PLAINTEXT"
			// keeps the field searchable, and so does a blank strategy. Any other non-blank value,
			// such as "CLICKVIEW_3", blocks search.
			String strategy = getDesensitizeStrategy(prop, "LIST", null);
			if (StringUtils.isNotBlank(strategy)) {
				// 对于脱敏策略是PLAINTEXT/CLICKVIEW策略的，在列表可以进行搜索，但是对于其它的脱敏策略，不允许搜索。
				if (!"CLICKVIEW".equals(strategy) && !"PLAINTEXT".equals(strategy)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @deprecated Use {@link kd.bos.dataentity.privacy.PrivacyCenterUtils#checkDecryptPermission checkDecryptPermission} with dynamicobject instead
	 */
	@Deprecated
	public static void checkDecryptPermission(IDataEntityProperty prop, String operateType, String operateTerminal) {
		// Passes a null entity so the call reaches the service's four-argument method rather than
		// its deprecated three-argument one.
		checkDecryptPermission(prop, operateType, operateTerminal, null);
	}
	
	public static void checkDecryptPermission(IDataEntityProperty prop, String operateType, String operateTerminal,
			DynamicObject dynamicObject) {
		if (service == null) {
			return;
		}
		service.checkDecryptPermission(prop, operateType, operateTerminal, dynamicObject);
	}

	/**
	 * 不进行权限判断，判断某个字段是否需要脱敏<br>
	 * 
	 * @param prop
	 * @param localeid
	 * @param operateType
	 * @param dynamicObject
	 * @return
	 */
	public static boolean isDesensitizeFieldWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject) {
		if (service == null) {
			return false;
		}
		return service.isDesensitizeFieldWithoutPerm(prop, localeid, operateType, dynamicObject);
	}

	public static Object getDesensitizeValueWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject, Object value) {
		if (service == null) {
			return value;
		}
		return service.getDesensitizeValueWithoutPerm(prop, localeid, operateType, dynamicObject, value);
	}

	/**
	 * Returns null when loading failed, so callers using the service directly must check for null.
	 */
	public static IPrivacyCenterService getService() {
		return service;
	}
}
