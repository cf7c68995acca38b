package kd.bos.dataentity.privacy;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * 
 * @see kd.bos.privacy.service.PrivacyCenterService，该服务需依赖bos-privacy组件可用
 *
 */
public interface IPrivacyCenterService {
	/**
	 * PrivacyCenterUtils loads one implementation of this interface by class name, and reaches
	 * these methods only when that load succeeded.
	 */
	public boolean isEncryptField(IDataEntityProperty prop);

	/**
	 * 判断属性是否需要脱敏
	 * 
	 * @param prop
	 * @param localeid
	 * @param operateType   " LIST|FORM|EXPORT "
	 * @param dynamicObject current DynamicObject
	 * @return true/false
	 */
	public boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject);

	/**
	 * 兼容旧的接口
	 * 
	 * @param localeid
	 * @param prop
	 * @param operateType
	 * @return
	 */
	public default boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType) {
		// By default every property counts as not desensitised. An implementation that overrides
		// only the four-argument form reports false through this overload.
		return false;
	}

	public Set<String> getEncryptFields(String tableName);

	/**
	 * get the desensitize value of desensitize property
	 * 
	 * @param prop          the property
	 * @param localeid      current locale
	 * @param operateType   the operate tpe
	 * @param dynamicObject current dynamic object
	 * @param value         the getting value of the property
	 * @return null or String ,if null, means the property value needn't
	 *         desensitized because of permission etc. reasons
	 * @see kd.bos.privacy.service.PrivacyCenterService#getDesensitizeValue
	 */
	public Object getDesensitizeValue(IDataEntityProperty prop, String localeid, String operateType,
									  DynamicObject dynamicObject, Object value);

	/**
	 * 数据中心接口，用于获取属性脱敏策略的具体值
	 * 
	 * @param prop
	 * @param globalCORPId
	 * @return "CLICKVIEW"，"CLICKVIEW_3" 之类的具体值
	 */
	public String getDesensitizeStrategy(IDataEntityProperty prop, String globalCORPId);

	/**
	 * 
	 * @param prop
	 * @param globalCORPId
	 * @param dynamicObject
	 * @see PrivacyCenterService#getDesensitizeStrategy
	 * @return
	 */
	public String getDesensitizeStrategy(IDataEntityProperty prop, String globalCORPId, DynamicObject dynamicObject);

	/**
	 * 
	 * @deprecated Use {@link kd.bos.dataentity.privacy.IPrivacyCenterService#checkDecryptPermission checkDecryptPermission} with dynamicobject instead
	 */
	@Deprecated
	public void checkDecryptPermission(IDataEntityProperty property, String operateKey, String operateTerminal);

	/**
	 * 根据当前数据的属性以及拥有的权限共通判断是否下发解密数据
	 * @param property  IDataEntityProperty to check
	 * @param operateKey  include FORM and LIST
	 * @param operateTerminal PC|APP|EXPLORER|ALL
	 * @param dynamicObject current dynamicobject
	 */
	public default void checkDecryptPermission(IDataEntityProperty property, String operateKey, String operateTerminal,
			DynamicObject dynamicObject) {
		// By default this returns without any check. Only implementations that override this
		// overload enforce anything through it.
		return;
	}

	/**
	 * <br>
	 * 去掉权限判断，判断某个字段是不是 需要脱敏<br>
	 * 
	 * @param prop
	 * @param localeid
	 * @param operateType
	 * @param dynamicObject
	 * @return
	 */
	public boolean isDesensitizeFieldWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject);

	/**
	 * <br>
	 * 
	 * 数据接口，获取某个字段的脱敏值，不进行权限判断<br>
	 * 
	 * @param prop
	 * @param localeid
	 * @param operateType
	 * @param dynamicObject
	 * @param value
	 * @return
	 */
	public Object getDesensitizeValueWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject, Object value);
	
	/**
	 * 根据脱敏规则获取脱敏值
	 */
	public Object getDesenValueByRule(String desenRuleId, Object value);
}
