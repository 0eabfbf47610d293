<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="java.net.URLEncoder" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head><title>履歴一覧</title></head>
<body>
<p>${fn:escapeXml(resultMsg)}</p>
<textarea cols="120" rows="15" readonly>
${fn:escapeXml(htmlText)}</textarea>
<ul>
<c:forEach var="fileName" items="${fileList}">
	<li><a href="MoveHstListToDetailEditServlet?detailViewFileName=${URLEncoder.encode(fileName, 'UTF-8')}">${fn:escapeXml(fileName)}</a></li>
</c:forEach>
</ul>
</body>
</html>
