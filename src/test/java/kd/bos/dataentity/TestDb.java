package kd.bos.dataentity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The DB stand-in's database, with the shipped prompt tables, for tests to put rows in.
 */
public final class TestDb {
	private TestDb() {
	}

	public static void execute(String sql, Object... params) throws SQLException {
		try (Connection con = DriverManager.getConnection(System.getProperty("db.url", "jdbc:h2:mem:base;DB_CLOSE_DELAY=-1"))) {
			con.createStatement().execute("RUNSCRIPT FROM 'classpath:sql/prompt_tables.sql'");
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				for (int i = 0; i < params.length; i++) {
					ps.setObject(i + 1, params[i]);
				}
				ps.execute();
			}
		}
	}
}
