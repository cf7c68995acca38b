/*
 * Holds named string options in a case-insensitive map, and callers set, read, test and remove
 * entries by name. The copy, mergeValue and getVariables methods each work from entries rather
 * than sharing the map itself, so a map returned by getVariables can be changed without reaching
 * this instance's dict.
 */
package kd.bos.dataentity;

import java.io.Serializable;
import java.util.Map;

import kd.bos.dataentity.exception.ORMArgInvalidException;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.sdk.annotation.SdkPublic;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

@SdkPublic
public final class OperateOptionPrivate extends OperateOption implements Serializable {
	private static final long serialVersionUID = 5558050844530843356L;
	/**
	 * Keys compare without regard to case, so "Key" and "KEY" name the same entry and a later put
	 * under either spelling replaces the earlier value.
	 */
	private Map<String, String> dict = new CaseInsensitiveMap();

	@Override
	public OperateOption copy() {
		OperateOptionPrivate option = new OperateOptionPrivate();
		// The new instance starts with every current entry, and later puts on either instance do
		// not show up in the other.
		option.dict.putAll(this.dict);
		return option;
	}

	@Override
	public OperateOption mergeValue(OperateOption other) {
		Map<String, String> otherVariables = other.getVariables();
		for (Map.Entry<String, String> item : otherVariables.entrySet()) {
			// Existing keys win over the other option's values. For example, this has a=1 and
			// other has A=2, b=3, which gives a=1, b=3. The merge changes and returns this
			// instance, not a copy.
			if (!dict.containsKey(item.getKey())) {
				dict.put(item.getKey(), item.getValue());
			}
		}
		return this;
	}

	@Override
	public Map<String, String> getVariables() {
		// 需要克隆，避免外面插入保护信息
		return new CaseInsensitiveMap(dict);
	}

	@Override
	public boolean tryGetVariableValue(String name, RefObject<String> result) {
		// A blank name reports not found without touching result. Otherwise result is set only
		// when the key exists, even if the stored value is null.
		if (StringUtils.isBlank(name)) {
			return false;
		} else if (dict.containsKey(name)) {
			String value = dict.get(name);
			result.setValue(value);
			return true;
		}
		return false;
	}

	@Override
	public boolean containsVariable(String name) {
		return dict.containsKey(name);
	}

	@Override
	public void setVariableValue(String name, String value) {
		if (StringUtils.isBlank(name)) {
			throw new ORMArgInvalidException("??????",
					ResManager.loadKDString("设置额外选项OperateOption的变量失败，变量名不能为空！",
							"OperateOptionPrivate_0", "bos-dataentity"));
		}
		dict.put(name, value);
	}

	@Override
	public boolean removeVariable(String key) {
		// Returns false for a blank or absent key, so the caller can tell whether an entry was
		// actually removed.
		if (StringUtils.isBlank(key) || !dict.containsKey(key)) {
			return false;
		}
		dict.remove(key);
		return true;
	}

	@Override
	public String toString() {
		return String.valueOf(dict);
	}
}
