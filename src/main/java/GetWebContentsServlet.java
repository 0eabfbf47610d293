/*
 * Fetches the page named by the url query parameter and streams its bytes unchanged as the
 * response body, labelled as Windows-31J HTML. download rejects any scheme other than http or
 * https. A blank url or any IOException leaves the response body empty, and the error is only
 * printed.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.fennovia.util.UniversalUtil;

public class GetWebContentsServlet extends HttpServlet {
	//WebコンテンツをHTMLとして応答する
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		String paramUrl = request.getParameter("url");
		if (!UniversalUtil.isBlank(paramUrl)) {
			try {
				response.setContentType("text/html; charset=Windows-31J");
				ServletOutputStream outputStream = response.getOutputStream();

				int num;
				byte[] buf = new byte[4096];
				InputStream inputStream = download(paramUrl);
				// Copies in 4096-byte chunks until read returns -1 at end of stream.
				while((num = inputStream.read(buf)) != -1){
					outputStream.write(buf, 0, num);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*渡されたURLのサーバからコンテンツをダウンロードする*/
	private static InputStream download(String inputUrl) throws IOException{
		URL url = new URL(inputUrl);
		//ローカルファイル等、Webコンテンツ以外のURLは取得しない
		if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) {
			throw new IOException("http/https以外のURLは取得できません: " + inputUrl);
		}
		return (InputStream) url.getContent();
	}
}
