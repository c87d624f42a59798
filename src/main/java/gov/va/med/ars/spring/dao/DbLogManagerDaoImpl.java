/*
 * Writes one AuditLog bean as one row of the AuditLog table through a JdbcTemplate built on the
 * given data source.
 */
package gov.va.med.ars.spring.dao;

import gov.va.med.ars.beans.AuditLog;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class DbLogManagerDaoImpl implements DbLogManagerDao {

	private JdbcTemplate jdbcTemplate;

	public DbLogManagerDaoImpl(DataSource datasource) {
		jdbcTemplate = new JdbcTemplate(datasource);
	}

	@Override
	public Integer logOperation(AuditLog auditLog) {
		String sql = "INSERT INTO [Claim_Attachments].[dbo].AuditLog (METHOD_NAME, USER_ID, CLAIM_ATTACHMENT_ID, ACTION, SUCCESS, ACCESS_DATE, VER, REQUEST_ARGS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		// Arguments follow the column order of the insert, and the count of rows changed, 1 on
		// success, is returned.
		return jdbcTemplate.update(sql, auditLog.getMethodName(), auditLog.getUserId(), auditLog.getClaimAttachmentId(),
				auditLog.getAction(), auditLog.getSuccess(), auditLog.getAccessDate(), auditLog.getVer(),
				auditLog.getRequestArgs());
	}
}
