<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>ARS - New User Authorization</title></head>
<body>
<h1>New User Authorization</h1>
<form:form modelAttribute="UserAuthorization" action="addUserAuthorization" method="get">
<table>
<tr><td>User id</td><td><form:input path="userId" /></td></tr>
<%@ include file="userAuthorizationFields.jspf" %>
</table>
<button type="submit">Add</button> <a href="listUserAuthorization">Cancel</a>
</form:form>
</body>
</html>
