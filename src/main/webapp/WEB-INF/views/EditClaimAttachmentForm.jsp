<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Edit Claim Attachment</title></head>
<body>
<h1>Edit Claim Attachment ${ClaimAttachment.id}</h1>
<form:form modelAttribute="ClaimAttachment" action="saveClaimAttachment" method="post">
<form:hidden path="id" />
<table>
<tr><td>Report type</td><td><form:select path="reportCode" items="${codeList}" /></td></tr>
<tr><td>Patient last name</td><td><form:input path="patientLastName" /></td></tr>
<tr><td>Patient first name</td><td><form:input path="patientFirstName" /></td></tr>
<tr><td>Patient identifier</td><td><form:input path="patientIdentifier" /></td></tr>
<tr><td>Patient control number</td><td><form:input path="patientControlNumber" /></td></tr>
<tr><td>Medical record number</td><td><form:input path="medicalRecordNumber" /></td></tr>
<tr><td>Provider name</td><td><form:input path="providerName" /></td></tr>
<tr><td>Provider identifier</td><td><form:input path="providerIdentifier" /></td></tr>
<tr><td>Provider NPI</td><td><form:input path="providerNpi" /></td></tr>
<tr><td>Claim identifier</td><td><form:input path="claimIdentifier" /></td></tr>
<tr><td>Claim service date</td><td><form:input path="claimServiceDate" type="date" /></td></tr>
<tr><td>Payer claim control number</td><td><form:input path="payerClaimControlNumber" /></td></tr>
<tr><td>Attachment control number</td><td><form:input path="attachmentControlNumber" /></td></tr>
<tr><td>Attachment name</td><td><form:input path="attachmentName" /></td></tr>
<tr><td>Attachment type</td><td><form:input path="attachmentType" /></td></tr>
<tr><td>Version</td><td><form:input path="ver" /></td></tr>
</table>
<button type="submit">Save</button> <a href="secureSearch">Cancel</a>
</form:form>
</body>
</html>
