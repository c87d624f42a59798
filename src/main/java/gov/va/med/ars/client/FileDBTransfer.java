package gov.va.med.ars.client;

import gov.va.med.ars.spring.dao.BaseDao;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.io.FilenameUtils;

/**
 * Moves files between the file system and the database for the command-line tools.
 */
public class FileDBTransfer extends BaseDao {

	public Connection getConnection(String driver, String url, String login, String pwd) throws Exception {
		Class.forName(driver);
		return DriverManager.getConnection(url, login, pwd);
	}

	/**
	 * Inserts the file into the ClaimAttachments table: its name, its extension as type, its bytes.
	 */
	public void insertFile(FileDBTransfer fdb, Connection cn, String fileName) throws Exception {
		File file = new File(fileName);
		String sql = "INSERT INTO [Claim_Attachments].[dbo].ClaimAttachments (ATTACHMENT_NAME, ATTACHMENT_TYPE, ATTACHMENT, STATUS) VALUES (?, ?, ?, 'A')";
		try (PreparedStatement ps = cn.prepareStatement(sql)) {
			ps.setString(1, file.getName());
			ps.setString(2, FilenameUtils.getExtension(fileName));
			ps.setBytes(3, Files.readAllBytes(file.toPath()));
			ps.executeUpdate();
		}
	}

	public ResultSet getRS(Connection cn, String sql) throws SQLException {
		return getResultSet(cn, sql);
	}
}
