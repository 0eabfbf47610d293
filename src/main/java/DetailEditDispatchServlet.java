/*
 * Forwards GET and POST requests to detailedit.jsp with the HTML to edit and the save file name as
 * request attributes. The HTML comes from the copyHtmlFrame request parameter or, when that is
 * blank, from a copyHtmlFrame attribute set by a forwarding servlet such as
 * MoveHstListToDetailEditServlet, which also supplies saveFileName.
 */
import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.fennovia.util.UniversalUtil;

@WebServlet("/DetailEditDispatchServlet")
public class DetailEditDispatchServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private static void doGetPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// Takes effect only if no parameter has yet been read from this request; otherwise
		// parameters keep the charset they were first decoded with.
		request.setCharacterEncoding("Windows-31J");
		String htmlText = request.getParameter("copyHtmlFrame");
		// Only a forwarding servlet sets this attribute; a direct request leaves it null.
		String saveFileName = (String) request.getAttribute("saveFileName");
		if (UniversalUtil.isBlank(htmlText)) {
			htmlText = (String) request.getAttribute("copyHtmlFrame");
		}
		request.setAttribute("htmlText", htmlText);
		request.setAttribute("saveFileName", saveFileName);
		RequestDispatcher dispatcher = request.getRequestDispatcher("detailedit.jsp");
		response.setContentType("text/html; charset=Windows-31J");
		dispatcher.forward(request, response);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGetPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		doGetPost(request, response);
	}
}
