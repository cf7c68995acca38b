// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.privacy.service;

import java.util.Collections;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.privacy.IPrivacyCenterService;

/**
 * Stand-in for the platform's privacy center. A field is encrypted when its property says
 * isEncrypt, and desensitized when it has a privacy type; values are masked. Settings (system
 * properties): {@code privacy.permission} (default false) lets the current user see and decrypt
 * plain values; {@code privacy.desensitize.strategy} (default CLICKVIEW) is every field's strategy.
 */
public class PrivacyCenterService implements IPrivacyCenterService {

	@Override
	public boolean isEncryptField(IDataEntityProperty prop) {
		return prop instanceof ISimpleProperty && ((ISimpleProperty) prop).isEncrypt();
	}

	@Override
	public boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject) {
		return isDesensitizeFieldWithoutPerm(prop, localeid, operateType, dynamicObject) && !hasPermission();
	}

	@Override
	public boolean isDesensitizeField(IDataEntityProperty prop, String localeid, String operateType) {
		return isDesensitizeField(prop, localeid, operateType, null);
	}

	@Override
	public Set<String> getEncryptFields(String tableName) {
		// no table metadata here: fields are known only by their properties
		return Collections.emptySet();
	}

	@Override
	public Object getDesensitizeValue(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject, Object value) {
		return isDesensitizeField(prop, localeid, operateType, dynamicObject) ? mask(value) : value;
	}

	@Override
	public String getDesensitizeStrategy(IDataEntityProperty prop, String globalCORPId) {
		return System.getProperty("privacy.desensitize.strategy", "CLICKVIEW");
	}

	@Override
	public String getDesensitizeStrategy(IDataEntityProperty prop, String globalCORPId, DynamicObject dynamicObject) {
		return getDesensitizeStrategy(prop, globalCORPId);
	}

	@Override
	public void checkDecryptPermission(IDataEntityProperty property, String operateKey, String operateTerminal) {
		checkDecryptPermission(property, operateKey, operateTerminal, null);
	}

	/**
	 * An encrypted field may be decrypted only with the permission.
	 */
	@Override
	public void checkDecryptPermission(IDataEntityProperty property, String operateKey, String operateTerminal,
			DynamicObject dynamicObject) {
		if (isEncryptField(property) && !hasPermission()) {
			throw new SecurityException("No permission to decrypt " + property.getName());
		}
	}

	@Override
	public boolean isDesensitizeFieldWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject) {
		return prop instanceof ISimpleProperty && ((ISimpleProperty) prop).getPrivacyType() != 0;
	}

	@Override
	public Object getDesensitizeValueWithoutPerm(IDataEntityProperty prop, String localeid, String operateType,
			DynamicObject dynamicObject, Object value) {
		return isDesensitizeFieldWithoutPerm(prop, localeid, operateType, dynamicObject) ? mask(value) : value;
	}

	@Override
	public Object getDesenValueByRule(String desenRuleId, Object value) {
		return mask(value);
	}

	private static boolean hasPermission() {
		return Boolean.getBoolean("privacy.permission");
	}

	/**
	 * Keeps the first and last character and hides the others; a value of two characters or less
	 * is hidden whole.
	 */
	private static String mask(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		if (text.length() <= 2) {
			return "*".repeat(text.length());
		}
		return text.charAt(0) + "*".repeat(text.length() - 2) + text.charAt(text.length() - 1);
	}
}
