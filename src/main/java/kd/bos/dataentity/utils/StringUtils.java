package kd.bos.dataentity.utils;

import kd.sdk.annotation.SdkPublic;

/**
 * 字符串工具：isBlank、isNotBlank、isEmpty 等取自 commons-lang<br>
 */
@SdkPublic
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
