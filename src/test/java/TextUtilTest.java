/*
 * Checks TextUtil.wc: line count for an existing file, -1 for a missing one.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import jp.co.fennovia.util.file.TextUtil;

public class TextUtilTest {
	@Test
	public void wcCountsLinesOrMinusOne() throws Exception {
		File file = new File("lines.txt");
		// Three newline-terminated lines give the expected count of 3.
		Files.write(file.toPath(), "一行目\n二行目\n三行目\n".getBytes("UTF-8"));
		assertEquals(3, TextUtil.wc(file.getPath()));
		assertEquals(-1, TextUtil.wc("missing.txt"));
	}
}
