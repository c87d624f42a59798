<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Search Claim Attachments</title></head>
<body>
<h1>Search Claim Attachments</h1>
<c:if test="${adminStatus}"><p><a href="listUserAuthorization">User authorization</a></p></c:if>
<form:form modelAttribute="ClaimAttachment" action="searchClaimAttachments" method="post">
<table>
<tr><td>Report type</td><td><form:select path="reportCode" items="${codeList}" /></td></tr>
<tr><td>Status</td><td><form:select path="status"><form:option value="A">Active</form:option><form:option value="D">Deleted</form:option><form:option value="ALL">All</form:option></form:select></td></tr>
<tr><td>Attachment id</td><td><form:input path="id" /></td></tr>
<tr><td>Patient last name (starts with)</td><td><form:input path="patientLastName" /></td></tr>
<tr><td>Patient first name (starts with)</td><td><form:input path="patientFirstName" /></td></tr>
<tr><td>Patient identifier</td><td><form:input path="patientIdentifier" /></td></tr>
<tr><td>Patient control number</td><td><form:input path="patientControlNumber" /></td></tr>
<tr><td>Medical record number</td><td><form:input path="medicalRecordNumber" /></td></tr>
<tr><td>Provider name</td><td><form:input path="providerName" /></td></tr>
<tr><td>Provider identifier</td><td><form:input path="providerIdentifier" /></td></tr>
<tr><td>Provider NPI</td><td><form:input path="providerNpi" /></td></tr>
<tr><td>Claim identifier</td><td><form:input path="claimIdentifier" /></td></tr>
<tr><td>Claim service date from</td><td><form:input path="claimServiceStartDate" type="date" /> to <form:input path="claimServiceEndDate" type="date" /></td></tr>
<tr><td>Payer claim control number</td><td><form:input path="payerClaimControlNumber" /></td></tr>
<tr><td>Attachment control number</td><td><form:input path="attachmentControlNumber" /></td></tr>
</table>
<button type="submit">Search</button>
</form:form>
</body>
</html>
