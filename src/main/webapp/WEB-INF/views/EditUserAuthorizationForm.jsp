<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Edit User Authorization</title></head>
<body>
<h1>Edit User Authorization ${UserAuthorization.userId}</h1>
<form:form modelAttribute="UserAuthorization" action="saveUserAuthorization" method="post">
<form:hidden path="userId" />
<table>
<tr><td>Status</td><td><form:select path="status"><form:option value="A">Active</form:option><form:option value="D">Deleted</form:option></form:select></td></tr>
<%@ include file="userAuthorizationFields.jspf" %>
</table>
<button type="submit">Save</button> <a href="listUserAuthorization">Cancel</a>
</form:form>
</body>
</html>
