<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Claim Attachments</title></head>
<body>
<h1>ARS - Claim Attachments</h1>
<c:if test="${param.login == 'failed'}"><p><strong>Sign-in failed.</strong> Please accept and sign in again.</p></c:if>
<p><strong>WARNING:</strong> You are accessing a U.S. Government information system, which is provided for
authorized use only. Usage of this system may be monitored, recorded and audited. Unauthorized use is prohibited
and subject to criminal and civil penalties. Use of this system indicates consent to monitoring and recording.</p>
<p><a href="${aspCheck}?capturedUrl=${capturedUrl}&amp;forwardUrl=${forwardUrl}&amp;session=${session}">Accept</a></p>
</body>
</html>
