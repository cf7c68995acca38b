package kd.bos.dataentity;

import kd.sdk.annotation.SdkPublic;

/**
 * 接受单个参数且无返回值的操作<br>
 */
@SdkPublic
public interface Consumer<T> {
	/**
	 * 对传入的值执行操作<br>
	 *
	 * @param value
	 *            要处理的值
	 */
	void accept(T value);
}
