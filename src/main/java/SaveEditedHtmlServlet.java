/*
 * Handles the edit form's POST by writing the htmlTextArea text as Shift_JIS to saveFileName plus
 * .html in HTML_SAVE_DIRECTORY, then forwards to hstlist.jsp with a result message, the text and
 * the list of saved files. htmlFileSave checks the name and fileSave writes, reporting new versus
 * overwritten and leaving the absolute path in saveEndFilePath for doPost's message. Any
 * IOException becomes a failure message.
 */
import torveza.TorvezaConstants;
import torveza.ServletUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(description = "編集後のHTMLを保存するためのサーブレット", urlPatterns = { "/SaveEditedHtmlServlet" })
public class SaveEditedHtmlServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	// Static, so it is shared by all requests; fileSave sets it just before doPost reads it.
	private static String saveEndFilePath = "";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("Windows-31J");
		String saveFileName = request.getParameter("saveFileName");
		String htmlText = request.getParameter("htmlTextArea");
		String resultMsg = "";

		FileCreateResult result = null;

		// Parent of the working directory, shown only in the failure message to help locate the
		// relative save path.
		String currentDirectory = new File(".").getAbsoluteFile().getParentFile().toString();

		try {
			result = htmlFileSave(saveFileName, htmlText);
			String saveDirectoryMsg = " 保存先=" + saveEndFilePath;

			switch (result) {
				case SUCCESS_NEW:
					resultMsg = "ファイルを保存しました。(新規作成) " + saveDirectoryMsg;
					break;
				case SUCCESS_OVER_UPDATA:
					resultMsg = "ファイルを保存しました。(ファイル上書き保存) " + saveDirectoryMsg;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			resultMsg = "ファイルの保存に失敗しました。 " + e.toString() + "保存しようとしたパス=" + TorvezaConstants.HTML_SAVE_DIRECTORY
					+ "  カレントディレクトリ=" + currentDirectory;
		}
		List<String> fileList = ServletUtil.getSaveFileList();
		request.setAttribute("resultMsg", resultMsg );
		request.setAttribute("htmlText", htmlText);
		request.setAttribute("fileList", fileList);
		//ローカルに保存したファイルの一覧情報を参照するファイルへフォワード
		RequestDispatcher dispatcher = request.getRequestDispatcher("hstlist.jsp");
		response.setContentType("text/html; charset=Windows-31J");
		dispatcher.forward(request, response);
	}

	private static FileCreateResult htmlFileSave(String fileName, String data) throws IOException {
		// Example: a saveFileName of memo becomes memo.html, and a null name becomes null.html
		// through string concatenation.
		fileName += ".html";
		if (!ServletUtil.isInSaveDirectory(fileName)) {
			throw new IOException("保存先フォルダの外には保存できません: " + fileName);
		}
		return fileSave(TorvezaConstants.HTML_SAVE_DIRECTORY, fileName, data);
	}

	private static FileCreateResult fileSave(String saveDirectory, String fileName, String data) throws IOException {
		String fileSavePath = saveDirectory + fileName;
		File file = new File(fileSavePath);
		// True only if the file did not exist; an existing file is kept and overwritten below,
		// which decides SUCCESS_NEW or SUCCESS_OVER_UPDATA.
		boolean fileCreated = file.createNewFile();
		saveEndFilePath = file.getAbsolutePath();
		//読み込み側と同じ文字コードで内容を書き込む
		if (data != null) {
			// Reached only with non-null data; FileOutputStream truncates an existing file, and
			// try-with-resources closes the writer even if write throws.
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "Shift_JIS")) {
				writer.write(data);
			}
		}

		if (fileCreated) {
			return FileCreateResult.SUCCESS_NEW;
		} else {
			return FileCreateResult.SUCCESS_OVER_UPDATA;
		}
	}

	//ファイル保存時の結果を表す定数
	enum FileCreateResult {
		FAIL,
		SUCCESS_NEW,
		SUCCESS_OVER_UPDATA,
		SUCCESS_UPDATA;
	}
}
