/*
 * Holds one claim attachment as plain fields with a getter and setter each, and validates nothing.
 * The attachment name decides where the saved copy lives: FileUtils.savedFile rebuilds it as
 * folder, base name, dot and extension. openAttachment and readAttachment read that file, and
 * VistaImaging sends its path. VistaImaging also posts the patient identifier, first and last
 * name, report code and attachment type taken from here.
 */
package gov.va.med.ars.spring.model;

/**
 * A claim attachment (X12 275) kept in [Claim_Attachments].[dbo].ClaimAttachments.
 */
public class ClaimAttachments {

	/**
	 * An Integer, so it can be null, unlike the int claimAttachmentId of AuditLog.
	 */
	private Integer id;
	private String providerName;
	private String providerIdentifier;
	/**
	 * First and last names are sent to VistA Imaging as patientFirstName and patientLastName.
	 */
	private String patientFirstName;
	private String patientLastName;
	/**
	 * Sent to VistA Imaging as reportCode.
	 */
	private String reportCode;
	private String definition;
	private String patientControlNumber;
	private String medicalRecordNumber;
	/**
	 * Sent to VistA Imaging as patientIdentifier, where a null is sent as the text null.
	 */
	private String patientIdentifier;
	private String providerNpi;
	private String claimIdentifier;
	/**
	 * Service dates are kept as text, not parsed, so any format given is held as is.
	 */
	private String claimServiceDate;
	private String claimServiceStartDate;
	private String claimServiceEndDate;
	private String payerClaimControlNumber;
	private String attachmentControlNumber;
	/**
	 * With folder /data/, scan.pdf maps to /data/scan.pdf. A name with no extension such as scan
	 * maps to /data/scan. with a trailing dot, since the extension is then empty.
	 */
	private String attachmentName;
	/**
	 * FileDBTransfer.insertFile stores a file's extension, such as pdf, as this type, and
	 * VistaImaging sends it as attachmentType.
	 */
	private String attachmentType;
	private String loincCode;
	/**
	 * FileDBTransfer.insertFile stores new rows with status A.
	 */
	private String status;
	private String ver;
	/**
	 * The getter hands out this same array and the setter keeps the one given, so changes to it
	 * show through the bean.
	 */
	private byte[] attachment;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderIdentifier() {
		return providerIdentifier;
	}

	public void setProviderIdentifier(String providerIdentifier) {
		this.providerIdentifier = providerIdentifier;
	}

	public String getPatientFirstName() {
		return patientFirstName;
	}

	public void setPatientFirstName(String patientFirstName) {
		this.patientFirstName = patientFirstName;
	}

	public String getPatientLastName() {
		return patientLastName;
	}

	public void setPatientLastName(String patientLastName) {
		this.patientLastName = patientLastName;
	}

	public String getReportCode() {
		return reportCode;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getPatientControlNumber() {
		return patientControlNumber;
	}

	public void setPatientControlNumber(String patientControlNumber) {
		this.patientControlNumber = patientControlNumber;
	}

	public String getMedicalRecordNumber() {
		return medicalRecordNumber;
	}

	public void setMedicalRecordNumber(String medicalRecordNumber) {
		this.medicalRecordNumber = medicalRecordNumber;
	}

	public String getPatientIdentifier() {
		return patientIdentifier;
	}

	public void setPatientIdentifier(String patientIdentifier) {
		this.patientIdentifier = patientIdentifier;
	}

	public String getProviderNpi() {
		return providerNpi;
	}

	public void setProviderNpi(String providerNpi) {
		this.providerNpi = providerNpi;
	}

	public String getClaimIdentifier() {
		return claimIdentifier;
	}

	public void setClaimIdentifier(String claimIdentifier) {
		this.claimIdentifier = claimIdentifier;
	}

	public String getClaimServiceDate() {
		return claimServiceDate;
	}

	public void setClaimServiceDate(String claimServiceDate) {
		this.claimServiceDate = claimServiceDate;
	}

	public String getClaimServiceStartDate() {
		return claimServiceStartDate;
	}

	public void setClaimServiceStartDate(String claimServiceStartDate) {
		this.claimServiceStartDate = claimServiceStartDate;
	}

	public String getClaimServiceEndDate() {
		return claimServiceEndDate;
	}

	public void setClaimServiceEndDate(String claimServiceEndDate) {
		this.claimServiceEndDate = claimServiceEndDate;
	}

	public String getPayerClaimControlNumber() {
		return payerClaimControlNumber;
	}

	public void setPayerClaimControlNumber(String payerClaimControlNumber) {
		this.payerClaimControlNumber = payerClaimControlNumber;
	}

	public String getAttachmentControlNumber() {
		return attachmentControlNumber;
	}

	public void setAttachmentControlNumber(String attachmentControlNumber) {
		this.attachmentControlNumber = attachmentControlNumber;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getLoincCode() {
		return loincCode;
	}

	public void setLoincCode(String loincCode) {
		this.loincCode = loincCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public byte[] getAttachment() {
		return attachment;
	}

	public void setAttachment(byte[] attachment) {
		this.attachment = attachment;
	}
}
