/*
 * Abstract set of named string variables that rides along with an operation; the subclass decides
 * how the variables are stored and how names match.
 */
package kd.bos.dataentity;

import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * 操作的额外选项：按名称保存的字符串变量<br>
 */
@SdkPublic
public abstract class OperateOption {

	public abstract OperateOption copy();

	/**
	 * Takes from other the variables this option lacks.
	 */
	public abstract OperateOption mergeValue(OperateOption other);

	public abstract Map<String, String> getVariables();

	/**
	 * Returns whether the name is present and puts the value it finds into result.argvalue.
	 */
	public abstract boolean tryGetVariableValue(String name, RefObject<String> result);

	public abstract boolean containsVariable(String name);

	public abstract void setVariableValue(String name, String value);

	public abstract boolean removeVariable(String key);
}
