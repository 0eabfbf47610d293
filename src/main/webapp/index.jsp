<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Webページ取得</title></head>
<body>
<form action="GetWebContentsServlet" target="htmlFrame">
	URL <input type="text" name="url" size="80"> <input type="submit" value="取得">
</form>
<form method="post" action="DetailEditDispatchServlet"
	onsubmit="this.copyHtmlFrame.value = frames['htmlFrame'].document.documentElement.outerHTML">
	<input type="hidden" name="copyHtmlFrame"> <input type="submit" value="詳細編集画面へコピー">
</form>
<iframe name="htmlFrame" width="100%" height="500"></iframe>
</body>
</html>
