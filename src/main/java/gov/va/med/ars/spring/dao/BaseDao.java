package gov.va.med.ars.spring.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BaseDao {

	/**
	 * Runs the query on the connection.
	 */
	public ResultSet getResultSet(Connection conn, String sql) throws SQLException {
		return conn.createStatement().executeQuery(sql);
	}
}
