// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.db;

/**
 * Stand-in for the platform's SQL parameter: a name, a database type and a value.
 */
public class SqlParameter {
	private final String name;
	private final int dbType;
	private final Object value;

	public SqlParameter(String name, int dbType, Object value) {
		this.name = name;
		this.dbType = dbType;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getDbType() {
		return dbType;
	}

	public Object getValue() {
		return value;
	}
}
