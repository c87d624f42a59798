<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>ARS - Claim Attachments</title></head>
<body>
<h1>ARS - Claim Attachments</h1>
<p>Your authorization to view attachments has not been found. Open the <a href="secureSearch">search page</a> to check it again.</p>
</body>
</html>
