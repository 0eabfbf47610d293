/*
 * Helpers for the folder named by TorvezaConstants.HTML_SAVE_DIRECTORY: listing its plain files
 * and checking that a file name stays directly inside it.
 */
package torveza;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*** サーブレット共通ユーティリティ*/
public final class ServletUtil {
	private ServletUtil() {
		super();
	}

	/** 保存先フォルダにあるファイル名の一覧を取得します*  @return ファイル名の一覧（名前順、フォルダが無い時は空）*/
	public static List<String> getSaveFileList() {
		List<String> fileList = new ArrayList<String>();
		File[] files = new File(TorvezaConstants.HTML_SAVE_DIRECTORY).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					fileList.add(file.getName());
				}
			}
		}
		Collections.sort(fileList);
		return fileList;
	}

	/** ファイル名が保存先フォルダ直下のファイルを指すか判定します*  @param fileName ファイル名*  @return 保存先フォルダ直下を指す時はtrue（上位フォルダや別フォルダを指す時はfalse）*/
	public static boolean isInSaveDirectory(String fileName) throws IOException {
		// The name is appended to the folder string, so the constant needs a trailing separator;
		// getCanonicalFile resolves ".." and links, so "../x.html" gets a parent outside the
		// folder and the check returns false.
		File file = new File(TorvezaConstants.HTML_SAVE_DIRECTORY + fileName).getCanonicalFile();
		return new File(TorvezaConstants.HTML_SAVE_DIRECTORY).getCanonicalFile().equals(file.getParentFile());
	}
}
