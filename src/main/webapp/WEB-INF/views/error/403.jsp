<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Access denied</title></head>
<body>
<h1>Access denied</h1>
<p>You do not have permission to open this page.</p>
<p><a href="${pageContext.request.contextPath}/warning">Back to the start</a></p>
</body>
</html>
