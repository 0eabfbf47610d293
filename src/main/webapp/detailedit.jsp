<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head><title>詳細編集</title></head>
<body>
<form method="post" action="SaveEditedHtmlServlet">
	<textarea name="htmlTextArea" cols="120" rows="30">
${fn:escapeXml(htmlText)}</textarea><br>
	保存ファイル名 <input type="text" name="saveFileName" value="${fn:escapeXml(fn:substring(saveFileName, 0, fn:length(saveFileName) - 5))}">.html
	<input type="submit" value="保存">
</form>
</body>
</html>
