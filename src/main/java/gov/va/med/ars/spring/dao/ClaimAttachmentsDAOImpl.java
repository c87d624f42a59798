/*
 * Reads and writes claim attachment rows through a JdbcTemplate built from the given DataSource,
 * with lookups in ArsReportType and UserAuthorization. saveOrUpdate chooses update or insert by
 * id. delete only marks a row with status D, which list then hides, while get and
 * searchClaimAttachments still return it unless filtered. Row mappers copy columns into
 * ClaimAttachments beans and convert the service date with DateUtils; list and get also load
 * attachment content by file name through FileUtils. downloadClaimAttachment writes one row's
 * stored bytes into the folder named by the ars.server.save.location property and returns that
 * folder.
 */
package gov.va.med.ars.spring.dao;

import gov.va.med.ars.exceptions.ArsDataAccessException;
import gov.va.med.ars.spring.model.ClaimAttachments;
import gov.va.med.ars.spring.model.UserAuthorization;
import gov.va.med.ars.util.DateUtils;
import gov.va.med.ars.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

public class ClaimAttachmentsDAOImpl extends BaseDao implements ClaimAttachmentsDAO {

	/**
	 * Built once in the constructor and shared by every method. JdbcTemplate gets and releases a
	 * connection on each call, except in downloadClaimAttachment, which opens its own.
	 */
	private JdbcTemplate jdbcTemplate;

	public ClaimAttachmentsDAOImpl(DataSource datasource) {
		jdbcTemplate = new JdbcTemplate(datasource);
	}
	/**
	 * Fetched by the name errorLogger, so where these messages go depends on how log4j configures
	 * that name.
	 */
	static final Logger errorLogger = Logger.getLogger("errorLogger");
	
	
	/**
	 * An id above zero updates the row with that id; zero or a negative id inserts a new row. The
	 * arguments must follow the placeholder order exactly: sixteen column values, then, for the
	 * update only, the id for the WHERE clause. Neither statement writes STATUS or the attachment
	 * column.
	 */
	@Override
	public void saveOrUpdate(ClaimAttachments claimAttachment) {

		if (claimAttachment.getId() > 0) {
			// update
			String sql = "UPDATE [Claim_Attachments].[dbo].ClaimAttachments SET PROVIDER_NAME=?, PROVIDER_IDENTIFIER_NUMBER=?, PATIENT_FIRST_NAME=?, PATIENT_LAST_NAME=?, REPORT_CODE=?, PATIENT_CONTROL_NUMBER=?, MEDICAL_RECORD_NUMBER=?, PATIENT_IDENTIFIER_NUMBER=?, PROVIDER_NPI=?, CLAIM_IDENTIFIER=?, CLAIM_SERVICE_DATE=?, PAYER_CLAIM_CONTROL_NUMBER=?, ATTACHMENT_CONTROL_NUMBER=?, ATTACHMENT_NAME=?, ATTACHMENT_TYPE=?, VER=? WHERE id=?";
			jdbcTemplate.update(sql, claimAttachment.getProviderName(), claimAttachment.getProviderIdentifier(),
					claimAttachment.getPatientFirstName(), claimAttachment.getPatientLastName(),
					claimAttachment.getReportCode(), claimAttachment.getPatientControlNumber(),
					claimAttachment.getMedicalRecordNumber(), claimAttachment.getPatientIdentifier(),
					claimAttachment.getProviderNpi(), claimAttachment.getClaimIdentifier(),
					claimAttachment.getClaimServiceDate(), claimAttachment.getPayerClaimControlNumber(),
					claimAttachment.getAttachmentControlNumber(), claimAttachment.getAttachmentName(),
					claimAttachment.getAttachmentType(), claimAttachment.getVer(),
					claimAttachment.getId());

		} else {

			//insert
			String sql = "INSERT INTO [Claim_Attachments].[dbo].ClaimAttachments (PROVIDER_NAME, PROVIDER_IDENTIFIER_NUMBER, PATIENT_FIRST_NAME, PATIENT_LAST_NAME, REPORT_CODE, PATIENT_CONTROL_NUMBER, MEDICAL_RECORD_NUMBER, PATIENT_IDENTIFIER_NUMBER, PROVIDER_NPI, CLAIM_IDENTIFIER, CLAIM_SERVICE_DATE, PAYER_CLAIM_CONTROL_NUMBER, ATTACHMENT_CONTROL_NUMBER, ATTACHMENT_NAME, ATTACHMENT_TYPE, VER ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			// The id column is not listed, so the new row's key comes from the table itself; the
			// bean's id is left unchanged.
			jdbcTemplate.update(sql, claimAttachment.getProviderName(), claimAttachment.getProviderIdentifier(),
					claimAttachment.getPatientFirstName(), claimAttachment.getPatientLastName(),
					claimAttachment.getReportCode(), claimAttachment.getPatientControlNumber(),
					claimAttachment.getMedicalRecordNumber(), claimAttachment.getPatientIdentifier(),
					claimAttachment.getProviderNpi(), claimAttachment.getClaimIdentifier(),
					claimAttachment.getClaimServiceDate(), claimAttachment.getPayerClaimControlNumber(),
					claimAttachment.getAttachmentControlNumber(), claimAttachment.getAttachmentName(),
					claimAttachment.getAttachmentType(), claimAttachment.getVer());

		}

	}

	/**
	 * Marks the row with status D rather than removing it; an id that matches no row changes
	 * nothing.
	 */
	@Override
	public void delete(Integer claimAttachmentId) {
		String sql = "UPDATE [Claim_Attachments].[dbo].ClaimAttachments SET STATUS='D' WHERE id=?";
		jdbcTemplate.update(sql, claimAttachmentId);
	}
	
	
	/**
	 * Returns the folder path, not the file path, and still returns it when no row matches and
	 * nothing is written. Any failure is logged and wrapped in a new ArsDataAccessException. This
	 * includes one already raised by saveFiletoServer, which ends up wrapped twice.
	 */
	@Override
	public String downloadClaimAttachment(Integer claimAttachmentId) {
		String folderName = "";
		String sql = "SELECT id, attachment_name, attachment_type, attachment FROM [Claim_Attachments].[dbo].ClaimAttachments WHERE id = "
				+ claimAttachmentId;

		// The connection comes straight from the data source rather than through JdbcTemplate. The
		// try-with-resources block is therefore what closes the result set and then the
		// connection.
		try (Connection conn = jdbcTemplate.getDataSource().getConnection();
				ResultSet rs = getResultSet(conn, sql)) {

			folderName = FileUtils.readPropertiesFile().getProperty("ars.server.save.location");
			saveFiletoServer(rs, folderName);
			return folderName;

		} catch (Exception e) {
			
			String message = "Unable to download attachment : " + e.getMessage();
			errorLogger.error("Exception thrown when downloading attachment : " + e.getMessage());
			throw new ArsDataAccessException(message,e);
		}

	}

	/**
	 * Copies only the first row of rs into a file under folderName; its columns must be id, name,
	 * type and content, in that order. An empty result writes nothing, and an existing file of the
	 * same name is overwritten.
	 */
	public void saveFiletoServer(ResultSet rs, String folderName) throws IOException, FileNotFoundException, SQLException {
		String fileName = "";
		String fileType = "";
		Integer id = 0;
		
		try {

			if (rs.next()) {
				id = rs.getInt(1);
				fileName = rs.getString(2);
				// Any directory part of the stored name is dropped: C:\docs\scan.pdf gives base
				// scan and extension pdf, rebuilt as scan.pdf. A name with no extension, such as
				// notes, becomes notes. with a trailing dot.
				String baseName = FilenameUtils.getBaseName(fileName);
				String fileExt = FilenameUtils.getExtension(fileName);

				String myFile = baseName + "." + fileExt;

				fileType = rs.getString(3);

				// Plain concatenation: folder /srv/ars/ plus scan.pdf gives /srv/ars/scan.pdf. The
				// configured folder therefore needs its trailing separator, or the file name is
				// glued onto the folder name.
				fileName = folderName + myFile;
				System.out.println("Downloading  fileName : " + fileName);

				// A NULL content column yields null here and the write then fails. That failure,
				// like any I/O or SQL error, leaves through the catch below as
				// ArsDataAccessException.
				byte[] fileBytes = rs.getBytes(4);

				OutputStream targetFile = new FileOutputStream(fileName);
				targetFile.write(fileBytes);
				targetFile.close();

			}
		} catch (Exception e) {
			
			String message = "Unable to download attachment : " + e.getMessage();
			errorLogger.error("Exception thrown when downloading attachment : " + e.getMessage());
			throw new ArsDataAccessException(message,e);
		}//end of try catch 
	}

	/**
	 * Returns one string per ArsReportType row, joined in SQL as code, hyphen, definition; code A1
	 * with definition Lab report gives A1-Lab report. There is no ORDER BY, so the order is
	 * whatever the database returns.
	 */
	@Override
	public List<String> getCodedefinitions() {
		String sql = "SELECT code+'-'+definition FROM [Claim_Attachments].[dbo].ArsReportType";

		List<String> listcodedefinitions = jdbcTemplate.query(sql, new RowMapper<String>() {
			@Override
			public String mapRow(ResultSet rs, int rowNum) throws SQLException {

				// A failure on any row is logged and rethrown, which ends jdbcTemplate.query, so
				// none of the rows already read are returned.
				try{
				String codeDefinition = rs.getString(1);

				return codeDefinition;
				} catch (Exception e) {
					
					String message = "Unable to get code definitions : " + e.getMessage();
					errorLogger.error("Exception thrown when getting report types : " + e.getMessage());
					throw new ArsDataAccessException(message,e);
				}

			}

		});

		return listcodedefinitions;
	}

	
	/**
	 * Returns rows whose status is not D. A NULL status also fails the != test in SQL, so such
	 * rows are left out too. Unlike get, this mapping leaves report code, LOINC code and status
	 * unset.
	 */
	@Override
	public List<ClaimAttachments> list() {
		String sql = "SELECT * FROM [Claim_Attachments].[dbo].ClaimAttachments WHERE status != 'D'";

		List<ClaimAttachments> listclaimAttachment = jdbcTemplate.query(sql, new RowMapper<ClaimAttachments>() {
			@Override
			public ClaimAttachments mapRow(ResultSet rs, int rowNum) throws SQLException {
				
				try {

				ClaimAttachments aclaimAttachment = new ClaimAttachments();
				aclaimAttachment.setId(rs.getInt("id"));
				aclaimAttachment.setProviderName(rs.getString("PROVIDER_NAME"));
				aclaimAttachment.setProviderIdentifier(rs.getString("PROVIDER_IDENTIFIER_NUMBER"));
				aclaimAttachment.setPatientFirstName(rs.getString("PATIENT_FIRST_NAME"));
				aclaimAttachment.setPatientLastName(rs.getString("PATIENT_LAST_NAME"));
				aclaimAttachment.setPatientControlNumber(rs.getString("PATIENT_CONTROL_NUMBER"));
				aclaimAttachment.setMedicalRecordNumber(rs.getString("MEDICAL_RECORD_NUMBER"));
				aclaimAttachment.setPatientIdentifier(rs.getString("PATIENT_IDENTIFIER_NUMBER"));
				aclaimAttachment.setProviderNpi(rs.getString("PROVIDER_NPI"));
				aclaimAttachment.setClaimIdentifier(rs.getString("CLAIM_IDENTIFIER"));
				// A date conversion failure is wrapped here, then logged and wrapped again by the
				// outer catch; any row error aborts the whole listing.
				try {
				aclaimAttachment.setClaimServiceDate(DateUtils.toEnglishDate(rs.getDate("CLAIM_SERVICE_DATE")));
				} catch (Exception e) {
					
					String message = "Unable to list attachments : " + e.getMessage();
					throw new ArsDataAccessException(message,e);
				}
				aclaimAttachment.setPayerClaimControlNumber(rs.getString("PAYER_CLAIM_CONTROL_NUMBER"));
				aclaimAttachment.setAttachmentControlNumber(rs.getString("ATTACHMENT_CONTROL_NUMBER"));
				aclaimAttachment.setAttachmentName(rs.getString("ATTACHMENT_NAME"));
				aclaimAttachment.setAttachmentType(rs.getString("ATTACHMENT_TYPE"));
				// The content comes from FileUtils.readAttachment, keyed by the stored file name,
				// and not from the table's attachment column; this runs once per row.
				aclaimAttachment.setAttachment(FileUtils.readAttachment(rs.getString("ATTACHMENT_NAME")));
				aclaimAttachment.setVer(rs.getString("VER"));

				return aclaimAttachment;
				} catch (Exception e) {
					
					String message = "Unable to list attachments : " + e.getMessage();
					errorLogger.error("Exception thrown when listing attachments : " + e.getMessage());
					throw new ArsDataAccessException(message,e);
				}
			}

		});

		return listclaimAttachment;
	}

	
	
	/**
	 * Returns the row with this id whatever its status, soft-deleted ones included, or null when
	 * none matches. Only the first row is read.
	 */
	@Override
	public ClaimAttachments get(Integer claimAttachmentId) {
		String sql = "SELECT * FROM [Claim_Attachments].[dbo].ClaimAttachments WHERE id=" + claimAttachmentId;

		return jdbcTemplate.query(sql, new ResultSetExtractor<ClaimAttachments>() {

			@Override
			public ClaimAttachments extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					ClaimAttachments claimAttachment = new ClaimAttachments();
					claimAttachment.setId(rs.getInt("id"));
					claimAttachment.setProviderName(rs.getString("PROVIDER_NAME"));
					claimAttachment.setProviderIdentifier(rs.getString("PROVIDER_IDENTIFIER_NUMBER"));
					claimAttachment.setPatientFirstName(rs.getString("PATIENT_FIRST_NAME"));
					claimAttachment.setPatientLastName(rs.getString("PATIENT_LAST_NAME"));
					claimAttachment.setReportCode(rs.getString("REPORT_CODE"));
					claimAttachment.setPatientControlNumber(rs.getString("PATIENT_CONTROL_NUMBER"));
					claimAttachment.setMedicalRecordNumber(rs.getString("MEDICAL_RECORD_NUMBER"));
					claimAttachment.setPatientIdentifier(rs.getString("PATIENT_IDENTIFIER_NUMBER"));
					claimAttachment.setProviderNpi(rs.getString("PROVIDER_NPI"));
					claimAttachment.setClaimIdentifier(rs.getString("CLAIM_IDENTIFIER"));
					// Only the date conversion is wrapped here; other SQLExceptions leave
					// extractData as they are and JdbcTemplate translates them.
					try {
					claimAttachment.setClaimServiceDate(DateUtils.toEnglishDate(rs.getDate("CLAIM_SERVICE_DATE")));
					} catch (Exception e) {
						
						String message = "Unable to download attachment : " + e.getMessage();
						throw new ArsDataAccessException(message,e);
					}
					claimAttachment.setPayerClaimControlNumber(rs.getString("PAYER_CLAIM_CONTROL_NUMBER"));
					claimAttachment.setAttachmentControlNumber(rs.getString("ATTACHMENT_CONTROL_NUMBER"));
					claimAttachment.setAttachmentName(rs.getString("ATTACHMENT_NAME"));
					claimAttachment.setAttachmentType(rs.getString("ATTACHMENT_TYPE"));
					claimAttachment.setAttachment(FileUtils.readAttachment(rs.getString("ATTACHMENT_NAME")));
					// Beyond what list maps, get also fills LOINC code, status and report code.
					claimAttachment.setLoincCode(rs.getString("LOINC_CODE"));
					claimAttachment.setStatus(rs.getString("STATUS"));
					claimAttachment.setVer(rs.getString("VER"));
					return claimAttachment;
				}

				return null;
			}

		});

	}

	/**
	 * Binds userId as a parameter and returns the first matching row's permission flags, or null
	 * when the user has no row.
	 */
	@Override
	public UserAuthorization getUserAuth(String userId) {
		String sql = "SELECT * FROM [Claim_Attachments].[dbo].UserAuthorization WHERE UserId= ?";
		return jdbcTemplate.query(sql, new Object[] { userId }, new ResultSetExtractor<UserAuthorization>() {

			@Override
			public UserAuthorization extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
				UserAuthorization userAuthorization = new UserAuthorization();
				userAuthorization.setUserId(rs.getString("UserId"));
				userAuthorization.setDomain(rs.getString("DOMAIN"));
				userAuthorization.setStatus(rs.getString("STATUS"));
				userAuthorization.setDownload(rs.getString("DOWNLOAD"));
				userAuthorization.setEdit(rs.getString("EDIT"));
				// The delete flag is read from the column named DEL.
				userAuthorization.setDelete(rs.getString("DEL"));
				userAuthorization.setAdmin(rs.getString("ADMIN"));
				
				return userAuthorization;
			}
				
				return null;
			}
	
		});
						
}

	
	/**
	 * Joins ClaimAttachments to ArsReportType on report code, so only rows whose code exists there
	 * can match, then appends one AND clause per supplied criterion. Each value goes into params
	 * in the same order as its placeholder, which keeps the bindings aligned. Example: report code
	 * ALL, status A and last name Sm give the base join plus AND STATUS = ? AND PATIENT_LAST_NAME
	 * LIKE ?, with params [A, Sm%].
	 */
	@Override
	public List<ClaimAttachments> searchClaimAttachments(ClaimAttachments searchCriteria) {

		String patientControlNumber = searchCriteria.getPatientControlNumber();
		String medicalRecordNumber = searchCriteria.getMedicalRecordNumber();
		String patientLastName = searchCriteria.getPatientLastName();
		String patientFirstName = searchCriteria.getPatientFirstName();
		String patientIdentifier = searchCriteria.getPatientIdentifier();
		String providerName = searchCriteria.getProviderName();
		String providerIdentifier = searchCriteria.getProviderIdentifier();
		String providerNpi = searchCriteria.getProviderNpi();
		String claimIdentifier = searchCriteria.getClaimIdentifier();
		String claimServiceStartDate = searchCriteria.getClaimServiceStartDate();
		String claimServiceEndDate = searchCriteria.getClaimServiceEndDate();
		String payerClaimControlNumber = searchCriteria.getPayerClaimControlNumber();
		String attachmentControlNumber = searchCriteria.getAttachmentControlNumber();
		String status = searchCriteria.getStatus();
		Integer attachmentId = searchCriteria.getId();
		String reportCode = searchCriteria.getReportCode();

		// SQL Query string
		String sql = "";
		// Bind values for the placeholders, in query order
		List<Object> params = new ArrayList<Object>();

		// reportCode and status are called with equals directly, so both must be non-null; the
		// value ALL switches that filter off.
		if (!reportCode.equals("ALL")) {
			sql = "SELECT a.*, b.definition FROM [Claim_Attachments].[dbo].ClaimAttachments a, [Claim_Attachments].[dbo].ArsReportType b  WHERE a.report_code = b.code AND a.report_code = ? ";
			params.add(reportCode);
		} else {
			sql = "SELECT a.*, b.definition FROM [Claim_Attachments].[dbo].ClaimAttachments a, [Claim_Attachments].[dbo].ArsReportType b  WHERE a.report_code = b.code ";
		}


		if (!status.equals("ALL")) {		
			sql += " AND STATUS = ?";
			params.add(status);
		}
			
		// For each text criterion, null and the empty string both mean no filter; other values
		// must match exactly, apart from the two name fields.
		if (patientControlNumber != null && !patientControlNumber.equals("")) {
			sql += " AND PATIENT_CONTROL_NUMBER = ?";
			params.add(patientControlNumber);
		}

		if (medicalRecordNumber != null && !medicalRecordNumber.equals("")) {
			sql += " AND MEDICAL_RECORD_NUMBER = ?";
			params.add(medicalRecordNumber);
		}

		// Names match by prefix: Sm is bound as Sm%, so both Smith and Small match.
		if (patientLastName != null && !patientLastName.equals("")) {
			sql += " AND PATIENT_LAST_NAME LIKE ?";
			params.add(patientLastName + "%");
		}

		/*
		 * first name matches by prefix, like the last name
		 */
		if (patientFirstName != null && !patientFirstName.equals("")) {
			sql += " AND PATIENT_FIRST_NAME LIKE ?";
			params.add(patientFirstName + "%");
		}

		if (patientIdentifier != null && !patientIdentifier.equals("")) {
			sql += " AND PATIENT_IDENTIFIER_NUMBER = ?";
			params.add(patientIdentifier);
		}

		if (providerName != null && !providerName.equals("")) {
			sql += " AND PROVIDER_NAME = ?";
			params.add(providerName);
		}

		if (providerIdentifier != null && !providerIdentifier.equals("")) {
			sql += " AND PROVIDER_IDENTIFIER_NUMBER = ?";
			params.add(providerIdentifier);
		}

		if (providerNpi != null && !providerNpi.equals("")) {
			sql += " AND PROVIDER_NPI = ?";
			params.add(providerNpi);
		}

		if (claimIdentifier != null && !claimIdentifier.equals("")) {
			sql += " AND CLAIM_IDENTIFIER = ?";
			params.add(claimIdentifier);
		}

		// Both date bounds are inclusive and are bound as strings for the database to compare with
		// CLAIM_SERVICE_DATE. Either bound may be given alone.
		if (claimServiceStartDate != null && !claimServiceStartDate.equals("")) {
			sql += " AND CLAIM_SERVICE_DATE >= ?";
			params.add(claimServiceStartDate);
		}

		if (claimServiceEndDate != null && !claimServiceEndDate.equals("")) {
			sql += " AND CLAIM_SERVICE_DATE <= ?";
			params.add(claimServiceEndDate);
		}

		if (payerClaimControlNumber != null && !payerClaimControlNumber.equals("")) {
			sql += " AND PAYER_CLAIM_CONTROL_NUMBER = ?";
			params.add(payerClaimControlNumber);
		}

		if (attachmentControlNumber != null && !attachmentControlNumber.equals("")) {
			sql += " AND ATTACHMENT_CONTROL_NUMBER = ?";
			params.add(attachmentControlNumber);
		}

		// The id is written into the SQL text rather than bound, so nothing is added to params for
		// it.
		if (attachmentId != null) {
			sql += " AND Id = " + attachmentId;
		}
		
		if (sql.endsWith("AND ")) {
			sql = sql.substring(0,sql.lastIndexOf("AND "));	
		}

		System.out.println("sql query = " + sql);
		
		// Each joined row carries DEFINITION from ArsReportType; unlike list and get, no
		// attachment content is loaded.
		List<ClaimAttachments> listclaimAttachment = jdbcTemplate.query(sql, params.toArray(), new RowMapper<ClaimAttachments>() {
			@Override
			public ClaimAttachments mapRow(ResultSet rs, int rowNum) throws SQLException {

				ClaimAttachments aclaimAttachment = new ClaimAttachments();

				aclaimAttachment.setId(rs.getInt("id"));
				aclaimAttachment.setReportCode(rs.getString("REPORT_CODE"));
				aclaimAttachment.setDefinition(rs.getString("DEFINITION"));
				aclaimAttachment.setProviderName(rs.getString("PROVIDER_NAME"));
				aclaimAttachment.setProviderIdentifier(rs.getString("PROVIDER_IDENTIFIER_NUMBER"));
				aclaimAttachment.setPatientFirstName(rs.getString("PATIENT_FIRST_NAME"));
				aclaimAttachment.setPatientLastName(rs.getString("PATIENT_LAST_NAME"));
				aclaimAttachment.setPatientControlNumber(rs.getString("PATIENT_CONTROL_NUMBER"));
				aclaimAttachment.setMedicalRecordNumber(rs.getString("MEDICAL_RECORD_NUMBER"));
				aclaimAttachment.setPatientIdentifier(rs.getString("PATIENT_IDENTIFIER_NUMBER"));
				aclaimAttachment.setProviderNpi(rs.getString("PROVIDER_NPI"));
				aclaimAttachment.setClaimIdentifier(rs.getString("CLAIM_IDENTIFIER"));
				try {			
				// A conversion failure here ends the whole query as ArsDataAccessException, and
				// nothing is logged on this path.
				aclaimAttachment.setClaimServiceDate(DateUtils.toEnglishDate(rs.getDate("CLAIM_SERVICE_DATE")));
				} catch(Exception e){
					String message = "Unable to download attachment : " + e.getMessage();
					throw new ArsDataAccessException(message,e);
				}
				aclaimAttachment.setPayerClaimControlNumber(rs.getString("PAYER_CLAIM_CONTROL_NUMBER"));
				aclaimAttachment.setLoincCode(rs.getString("LOINC_CODE"));
				aclaimAttachment.setStatus(rs.getString("STATUS"));
				aclaimAttachment.setAttachmentControlNumber(rs.getString("ATTACHMENT_CONTROL_NUMBER"));
				aclaimAttachment.setAttachmentName(rs.getString("ATTACHMENT_NAME"));
				aclaimAttachment.setAttachmentType(rs.getString("ATTACHMENT_TYPE"));
				aclaimAttachment.setVer(rs.getString("VER"));

				return aclaimAttachment;
			}

		});

		return listclaimAttachment;
	}

}
