// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.db.privacy;

/**
 * Stand-in for the platform's privacy data center: the tenant's search permission is the system
 * property {@code privacy.search.permission} (default false).
 */
public final class PrivacyDataCenterManager {
	private static final PermissionService permissionService = new PermissionService();

	private PrivacyDataCenterManager() {
	}

	public static PermissionService getPermissionService() {
		return permissionService;
	}

	public static final class PermissionService {
		/**
		 * Whether the tenant may search decrypted values.
		 */
		public boolean isSupportSearch() {
			return Boolean.getBoolean("privacy.search.permission");
		}
	}
}
