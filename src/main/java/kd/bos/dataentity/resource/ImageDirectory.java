/*
 * Image resource directories; Gui is the only constant.
 */
package kd.bos.dataentity.resource;

import kd.sdk.annotation.SdkPublic;

/**
 * 图片资源目录
 */
@SdkPublic
public enum ImageDirectory {
	Gui
}
