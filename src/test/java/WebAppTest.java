/*
 * Starts Jetty on a free loopback port, serving src/main/webapp with the compiled classes, then
 * drives the servlets over HTTP. The request helper sends a GET, or a POST when form pairs are
 * given, and bytes and text read the response only after asserting status 200. The save tests
 * share the real save folder: one deletes and recreates it, another writes into it and beside it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import torveza.TorvezaConstants;

/*** src/main/webapp を README と同じ Jetty 9.4 で起動し、HTTP で各画面を確かめます*/
public class WebAppTest {
	private static Server server;
	private static String baseUrl;

	@BeforeClass
	public static void start() throws Exception {
		// Every path below starts from the basedir system property, so it must be set when the
		// tests run.
		String basedir = System.getProperty("basedir");
		// Port 0 lets the OS pick a free port; start reads the actual port back when building
		// baseUrl.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// Annotation scanning is inserted ahead of JettyWebXmlConfiguration, so servlets declared
		// by annotations are registered.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext context = new WebAppContext(basedir + "/src/main/webapp", "/");
		context.setExtraClasspath(basedir + "/target/classes");
		// Only JSTL jars are scanned from the container classpath, so their tag libraries are
		// found without scanning every test jar.
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jstl-[^/]*\\.jar$");
		server.setHandler(context);
		server.start();
		baseUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** path へ GET し、form があれば Windows-31J のフォームとして POST します*/
	private static HttpURLConnection request(String path, String... form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			// form holds alternating name and value entries. An odd count reads past the end and
			// throws. Only values are encoded, as Windows-31J, so names must already be URL-safe.
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "Windows-31J"));
			}
			// Enabling output makes HttpURLConnection send a POST, and the body is written before
			// any response is read.
			connection.setDoOutput(true);
			// After URL encoding the body is pure ASCII.
			connection.getOutputStream().write(body.toString().getBytes("US-ASCII"));
		}
		return connection;
	}

	private static byte[] bytes(HttpURLConnection connection) throws IOException {
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, connection.getResponseCode());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int num; (num = in.read(buf)) != -1;) {
				out.write(buf, 0, num);
			}
		}
		return out.toByteArray();
	}

	private static String text(HttpURLConnection connection) throws IOException {
		// Decoded as Windows-31J, the same charset used for posted form values.
		return new String(bytes(connection), "Windows-31J");
	}

	@Test
	public void fetchesPageThroughServer() throws Exception {
		// The stub serves Shift_JIS bytes; the servlet must return them byte for byte while
		// labelling them windows-31j.
		byte[] page = "<html><body>スレッドの本文</body></html>".getBytes("Shift_JIS");
		HttpServer pageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pageServer.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=Shift_JIS");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		pageServer.start();
		try {
			String pageUrl = "http://127.0.0.1:" + pageServer.getAddress().getPort() + "/thread.html";
			HttpURLConnection connection = request("GetWebContentsServlet?url=" + URLEncoder.encode(pageUrl, "UTF-8"));
			assertArrayEquals(page, bytes(connection));
			assertEquals("text/html;charset=windows-31j", connection.getContentType().replace(" ", "").toLowerCase());
			// An empty url and a file: URL are both expected to produce a 200 with an empty body.
			assertEquals(0, bytes(request("GetWebContentsServlet?url=")).length);
			String fileUrl = new File(System.getProperty("basedir"), "pom.xml").toURI().toString();
			assertEquals(0, bytes(request("GetWebContentsServlet?url=" + URLEncoder.encode(fileUrl, "UTF-8"))).length);
		} finally {
			pageServer.stop(0);
		}
	}

	@Test
	public void opensPostedHtmlInEditor() throws Exception {
		String page = text(request("DetailEditDispatchServlet", "copyHtmlFrame", "<p>書き込み &amp; </textarea></p>"));
		// The posted HTML must appear escaped once more inside the textarea, so its own
		// "</textarea>" cannot close the element early.
		assertTrue(page, page.contains(">\n&lt;p&gt;書き込み &amp;amp; &lt;/textarea&gt;&lt;/p&gt;</textarea>"));
		assertTrue(page, page.contains("name=\"saveFileName\" value=\"\""));
	}

	@Test
	public void savesListsAndReportsFailure() throws Exception {
		File saveDirectory = new File(TorvezaConstants.HTML_SAVE_DIRECTORY);
		File[] oldFiles = saveDirectory.listFiles();
		// The folder is emptied and removed so the first save fails and shows the error message.
		for (int i = 0; oldFiles != null && i < oldFiles.length; i++) {
			oldFiles[i].delete();
		}
		saveDirectory.delete();
		String html = "<p>本文の書き込み</p>";
		String[] form = { "saveFileName", "保存テスト", "htmlTextArea", html };
		assertTrue(text(request("SaveEditedHtmlServlet", form)).contains("ファイルの保存に失敗しました"));
		saveDirectory.mkdirs();
		// The second save creates the file; the third writes the same name and reports an
		// overwrite.
		assertTrue(text(request("SaveEditedHtmlServlet", form)).contains("(新規作成)"));
		String page = text(request("SaveEditedHtmlServlet", form));
		assertTrue(page, page.contains("(ファイル上書き保存)"));
		// The list link carries the file name URL-encoded as UTF-8.
		assertTrue(page, page.contains(URLEncoder.encode("保存テスト.html", "UTF-8") + "\">保存テスト.html</a>"));
		assertTrue(text(request("SaveEditedHtmlServlet", "saveFileName", "../外部保存", "htmlTextArea", html)).contains("保存に失敗"));
		// The stored bytes are the posted text encoded as Shift_JIS.
		assertEquals(html, new String(Files.readAllBytes(new File(saveDirectory, "保存テスト.html").toPath()), "Shift_JIS"));
	}

	@Test
	public void reopensSavedFileInEditor() throws Exception {
		File saveDirectory = new File(TorvezaConstants.HTML_SAVE_DIRECTORY);
		saveDirectory.mkdirs();
		// Stored with CRLF; the editor is expected to show the lines joined by "\n" alone.
		Files.write(new File(saveDirectory, "スレ再編集.html").toPath(), "<p>再編集する本文</p>\r\n<p>二行目</p>".getBytes("Shift_JIS"));
		// This file sits outside the save folder, so requesting it through "../" must yield an
		// empty textarea.
		Files.write(new File(saveDirectory, "../外部.html").toPath(), "<p>外部</p>".getBytes("Shift_JIS"));
		String page = text(request("MoveHstListToDetailEditServlet?detailViewFileName=" + URLEncoder.encode("スレ再編集.html", "UTF-8")));
		assertTrue(page, page.contains(">\n&lt;p&gt;再編集する本文&lt;/p&gt;\n&lt;p&gt;二行目&lt;/p&gt;</textarea>"));
		assertTrue(page, page.contains("name=\"saveFileName\" value=\"スレ再編集\""));
		page = text(request("MoveHstListToDetailEditServlet?detailViewFileName=" + URLEncoder.encode("../外部.html", "UTF-8")));
		assertTrue(page, page.contains(">\n</textarea>"));
	}
}
