/*
 * Holds one user's rights row as plain text fields; UserAuthorizationDaoImpl fills it by column
 * name and writes it back.
 */
package gov.va.med.ars.spring.model;

/**
 * A user's rights on the attachments, kept in [Claim_Attachments].[dbo].UserAuthorization.
 */
public class UserAuthorization {

	private String userId;
	private String domain;
	/**
	 * UserAuthorizationDaoImpl saves an empty or null status as A, and its delete sets D.
	 */
	private String status;
	private String download;
	private String edit;
	/**
	 * Filled from the DEL column, which the select renames to DELETE, and written back to DEL.
	 */
	private String delete;
	private String admin;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}
}
