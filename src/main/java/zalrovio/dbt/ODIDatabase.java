package zalrovio.dbt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The SQL database that holds the dataset metadata. Its address, user and password are the
 * system properties odi.url, odi.user and odi.password. The connection is opened by the first
 * query.
 */
public class ODIDatabase {
	private Connection connection = null;

	/**
	 * Runs sql with params in place of its ? marks.
	 */
	public ResultSet query(String sql, Object... params) throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(System.getProperty("odi.url", "jdbc:mariadb://localhost:3306/odi"),
					System.getProperty("odi.user", "root"), System.getProperty("odi.password", ""));
		}
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) statement.setObject(i + 1, params[i]);
		return statement.executeQuery();
	}
}
