/*
 * Handles a link from the history list: it reads the named saved HTML file and forwards to
 * DetailEditDispatchServlet, which passes the content and name on to detailedit.jsp. The file is
 * read as Shift_JIS, the encoding SaveEditedHtmlServlet writes with, and only when
 * ServletUtil.isInSaveDirectory accepts the name; otherwise the content attribute is null.
 */
import torveza.TorvezaConstants;
import torveza.ServletUtil;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.fennovia.util.file.TextUtil;

/*** Servlet implementation class MoveHstListToDetailEditServlet*/
@WebServlet(description = "履歴一覧画面の対象リンク押下から詳細編集画面へ移動します", urlPatterns = { "/MoveHstListToDetailEditServlet" })
public class MoveHstListToDetailEditServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/** @see HttpServlet#HttpServlet()*/
	public MoveHstListToDetailEditServlet() {
		super();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("Windows-31J");
		//詳細画面へ移動したいファイル名を取得し、そのファイルの中身をフレームとして渡す
		String detailViewFileName = request.getParameter("detailViewFileName");
		// Example: a detailViewFileName of a.html reads ../../2chMtMt_Save/a.html relative to the
		// working directory. A failed read also yields null, because file2String returns null on
		// any exception.
		String fileBuffer = ServletUtil.isInSaveDirectory(detailViewFileName)
				? TextUtil.file2String(TorvezaConstants.HTML_SAVE_DIRECTORY + detailViewFileName, "Shift_JIS") : null;
		request.setCharacterEncoding("Windows-31J");
		request.setAttribute("copyHtmlFrame", fileBuffer);
		request.setAttribute("saveFileName", detailViewFileName);
		RequestDispatcher dispatcher = request.getRequestDispatcher("DetailEditDispatchServlet");
		dispatcher.forward(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
