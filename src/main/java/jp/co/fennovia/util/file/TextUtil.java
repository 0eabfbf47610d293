/*
 * Static helpers for text files that count lines or read a whole file into one String. Both catch
 * every exception and signal failure by returning -1 or null, so callers must check the result.
 */
package jp.co.fennovia.util.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

/*** テキストファイルに特化したファイル関連ユーティリティ*/
public final class TextUtil {
	private TextUtil() {
		super();
	}

	/** ファイルの行数を取得します*  @param fileName ファイル名（絶対パスか相対パス）*  @return ファイルの総行数（失敗時は-1）*/
	public static int wc(String fileName) {
		int count = 0;
		try {
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			while (br.readLine() != null) {
				count++;
			}
			return count;

		} catch (Exception e) {
			return -1;
		}
	}

	/** ファイル内容をString型にまとめて取得します*  @param fileName  取得元ファイル名（絶対パスか相対パス）*  @param enCode   文字コード*  @return ファイルの内容をまとめたStringオブジェクト*/
	public static String file2String(String fileName, String enCode) {
		StringBuffer fileText = new StringBuffer();
		String oneLine = null;
		String lineSeparator = "";

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), enCode));
			while ((oneLine = br.readLine()) != null) {
				// The separator is empty before the first line, so lines are rejoined with \n and
				// no trailing newline, and CRLF endings become LF.
				fileText.append(lineSeparator).append(oneLine);
				lineSeparator = "\n";
			}

		} catch (Exception e) {
			return null;
		}
		return fileText.toString();
	}
}
