// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

/**
 * Stand-in for the platform's database access: runs SQL on the JDBC database named by the
 * system property {@code db.url} (default: an in-memory H2 database).
 */
public final class DB {
	private DB() {
	}

	/**
	 * Makes a result of a query's rows.
	 */
	public interface ResultSetHandler<T> {
		T handle(ResultSet rs) throws Exception;
	}

	public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
		return query(route, sql, null, handler);
	}

	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		String url = System.getProperty("db.url", "jdbc:h2:mem:base;DB_CLOSE_DELAY=-1");
		try (Connection con = DriverManager.getConnection(url); PreparedStatement ps = con.prepareStatement(sql)) {
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setObject(i + 1, params[i]);
				}
			}
			try (ResultSet rs = ps.executeQuery()) {
				return handler.handle(rs);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/**
	 * A new unique id of 36 characters.
	 */
	public static String genStringId(String tableName) {
		return UUID.randomUUID().toString();
	}
}
