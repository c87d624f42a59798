/*
 * Carries one audit record as plain fields with a getter and setter each.
 * DbLogManagerDaoImpl.logOperation reads every getter and binds the values, in order, into one
 * insert on the AuditLog table. Nothing here checks or fills a value, so a field left unset is
 * written as null, or as 0 for the claim attachment id.
 */
package gov.va.med.ars.beans;

import java.sql.Timestamp;

/**
 * One audited request, kept in [Claim_Attachments].[dbo].AuditLog.
 */
public class AuditLog {

	private String methodName;
	private String userId;
	/**
	 * A primitive int, so a record with no attachment still carries 0 rather than null into the
	 * insert.
	 */
	private int claimAttachmentId;
	private String action;
	private String success;
	private Timestamp accessDate;
	private String ver;
	private String requestArgs;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getClaimAttachmentId() {
		return claimAttachmentId;
	}

	public void setClaimAttachmentId(int claimAttachmentId) {
		this.claimAttachmentId = claimAttachmentId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public Timestamp getAccessDate() {
		return accessDate;
	}

	public void setAccessDate(Timestamp accessDate) {
		this.accessDate = accessDate;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getRequestArgs() {
		return requestArgs;
	}

	public void setRequestArgs(String requestArgs) {
		this.requestArgs = requestArgs;
	}
}
