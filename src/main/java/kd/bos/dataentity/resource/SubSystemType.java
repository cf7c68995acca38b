/*
 * Wraps a project number; toString returns it unchanged, null included.
 */
package kd.bos.dataentity.resource;

import kd.sdk.annotation.SdkPublic;

/**
 * 子系统：以项目编号标识
 */
@SdkPublic
public final class SubSystemType {
	private final String projectNumber;

	public SubSystemType(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	/**
	 * The subsystem's project number.
	 */
	@Override
	public String toString() {
		return projectNumber;
	}
}
