<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Claim Attachments</title></head>
<body>
<h1>ARS - Claim Attachments</h1>
<p>You (${pageContext.request.remoteUser}) do not have authorization to view attachments.
Ask an ARS administrator to grant you access.</p>
</body>
</html>
