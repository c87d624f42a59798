/*
 * Reads and writes user rights rows through a JdbcTemplate, mapping each row to a
 * UserAuthorization by column name. saveOrUpdate looks the user up first and then updates or
 * inserts. delete only marks a row with status D, and both reads return rows of every status.
 */
package gov.va.med.ars.spring.dao;

import gov.va.med.ars.spring.model.UserAuthorization;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserAuthorizationDaoImpl implements UserAuthorizationDao {

	/**
	 * DEL is read back as DELETE so that the row mapper fills the delete property.
	 */
	private static final String SELECT = "SELECT UserId, DOMAIN, STATUS, DOWNLOAD, EDIT, DEL AS [DELETE], ADMIN FROM [Claim_Attachments].[dbo].UserAuthorization";

	private JdbcTemplate jdbcTemplate;
	private BeanPropertyRowMapper<UserAuthorization> rowMapper = new BeanPropertyRowMapper<UserAuthorization>(UserAuthorization.class);

	public UserAuthorizationDaoImpl(DataSource datasource) {
		jdbcTemplate = new JdbcTemplate(datasource);
	}

	@Override
	public void saveOrUpdate(UserAuthorization userAuthorization) {
		String status = userAuthorization.getStatus();
		// A null or empty status is saved as A. The user id comes last because it is the WHERE
		// value of the update and the last column of the insert, so both statements share this one
		// array.
		Object[] args = { userAuthorization.getDomain(), status == null || status.equals("") ? "A" : status,
				userAuthorization.getDownload(), userAuthorization.getEdit(), userAuthorization.getDelete(),
				userAuthorization.getAdmin(), userAuthorization.getUserId() };
		if (getUserAuth(userAuthorization.getUserId()) != null) {
			// update
			jdbcTemplate.update("UPDATE [Claim_Attachments].[dbo].UserAuthorization SET DOMAIN=?, STATUS=?, DOWNLOAD=?, EDIT=?, DEL=?, ADMIN=? WHERE UserId=?", args);
		} else {
			// insert
			jdbcTemplate.update("INSERT INTO [Claim_Attachments].[dbo].UserAuthorization (DOMAIN, STATUS, DOWNLOAD, EDIT, DEL, ADMIN, UserId) VALUES (?, ?, ?, ?, ?, ?, ?)", args);
		}
	}

	@Override
	public void delete(String userName) {
		jdbcTemplate.update("UPDATE [Claim_Attachments].[dbo].UserAuthorization SET STATUS='D' WHERE UserId=?", userName);
	}

	@Override
	public UserAuthorization getUserAuth(String userId) {
		List<UserAuthorization> found = jdbcTemplate.query(SELECT + " WHERE UserId=?", rowMapper, userId);
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public List<UserAuthorization> list() {
		return jdbcTemplate.query(SELECT, rowMapper);
	}
}
