/*
 * Gives an object a settable owner link, which DataEntityCollection sets and clears in the tests.
 */
package kd.bos.dataentity.entity;

import kd.sdk.annotation.SdkPublic;

/**
 * 拥有所属数据实体的对象<br>
 */
@SdkPublic
public interface IObjectWithParent {
	Object getParent();

	void setParent(Object parent);
}
