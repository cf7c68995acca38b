/*
 * Brackets a bulk load between beginInit and endInit; isInitialized tells which side the object is
 * on.
 */
package kd.bos.dataentity.entity;

import kd.sdk.annotation.SdkPublic;

/**
 * 支持批量初始化的对象<br>
 */
@SdkPublic
public interface ISupportInitialize {
	boolean isInitialized();

	void beginInit();

	void endInit();
}
