<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Claim Attachments</title></head>
<body>
<h1>Claim Attachments</h1>
<c:if test="${not empty downloadedFileName}"><p>Downloaded <c:out value="${downloadedFileName}" /> to <c:out value="${folderName}" />.</p></c:if>
<c:if test="${not empty rpcResponse}"><p>VistA Imaging: <c:out value="${rpcResponse}" /></p></c:if>
<table border="1">
<tr><th>Id</th><th>Report type</th><th>Patient</th><th>Patient identifier</th><th>Provider</th><th>Claim identifier</th>
<th>Service date</th><th>Attachment</th><th>Status</th><th></th></tr>
<c:forEach var="attachment" items="${listClaimAttachments}">
<tr><td>${attachment.id}</td><td><c:out value="${attachment.reportCode}" /></td>
<td><c:out value="${attachment.patientLastName}, ${attachment.patientFirstName}" /></td>
<td><c:out value="${attachment.patientIdentifier}" /></td><td><c:out value="${attachment.providerName}" /></td>
<td><c:out value="${attachment.claimIdentifier}" /></td><td>${attachment.claimServiceDate}</td>
<td><c:out value="${attachment.attachmentName}" /></td><td>${attachment.status}</td>
<td><a href="viewClaimAttachment?id=${attachment.id}" target="_blank">View</a>
<c:if test="${downloadStatus}"><a href="downloadClaimAttachment?id=${attachment.id}">Download</a></c:if>
<c:if test="${editStatus}"><a href="editClaimAttachment?id=${attachment.id}">Edit</a></c:if>
<c:if test="${deleteStatus}"><a href="deleteClaimAttachment?id=${attachment.id}">Delete</a></c:if></td></tr>
</c:forEach>
</table>
<p><a href="secureSearch">New search</a>
<c:if test="${adminStatus}"> | <a href="listUserAuthorization">User authorization</a></c:if></p>
</body>
</html>
