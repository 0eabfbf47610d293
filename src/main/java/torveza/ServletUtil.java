package torveza;

import java.io.File;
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
}
