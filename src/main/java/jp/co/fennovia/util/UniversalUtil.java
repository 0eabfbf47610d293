package jp.co.fennovia.util;

/*** 汎用ユーティリティ*/
public final class UniversalUtil {
	private UniversalUtil() {
		super();
	}

	/** 文字列が空かどうかを判定します*  @param str 判定する文字列*  @return nullか空文字か空白のみならtrue*/
	public static boolean isBlank(String str) {
		// trim() strips only characters up to U+0020, so a string of full-width spaces (U+3000) is
		// not blank.
		return str == null || str.trim().isEmpty();
	}
}
