// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.db;

/**
 * Stand-in for the platform's database route; every route leads to the one database of
 * {@link DB}.
 */
public final class DBRoute {
	public static final DBRoute base = new DBRoute();

	private DBRoute() {
	}
}
