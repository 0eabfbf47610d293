/*
 * Holds the save directory path, relative to the working directory and ending in a slash so file
 * names can be appended.
 */
package torveza;

/*** 共通定数用クラス*/
public class TorvezaConstants {
	public static final String HTML_SAVE_DIRECTORY = "../../2chMtMt_Save/";
}
