<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>ARS - User Authorization</title></head>
<body>
<h1>User Authorization</h1>
<table border="1">
<tr><th>User id</th><th>Domain</th><th>Status</th><th>Download</th><th>Edit</th><th>Delete</th><th>Admin</th><th></th></tr>
<c:forEach var="userAuthorization" items="${listUserAuthorization}">
<tr><td><c:out value="${userAuthorization.userId}" /></td><td><c:out value="${userAuthorization.domain}" /></td>
<td>${userAuthorization.status}</td><td>${userAuthorization.download}</td><td>${userAuthorization.edit}</td>
<td>${userAuthorization.delete}</td><td>${userAuthorization.admin}</td>
<td><a href="editUserAuthorization?id=${userAuthorization.userId}">Edit</a>
<a href="deleteUserAuthorization?id=${userAuthorization.userId}">Delete</a></td></tr>
</c:forEach>
</table>
<p><a href="newUserAuthorization">New</a> | <a href="secureSearch">Search attachments</a></p>
</body>
</html>
