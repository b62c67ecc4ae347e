package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** 言語: Desktop の xtuneGenre.xml が England なら英語の画面になる。 */
class LanguageTest {

	@Test
	void englishTexts() throws Exception {
		newHome();
		Files.writeString(DESKTOP.resolve("xtuneGenre.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Property>\n  <language>England</language>   <!-- 'Japan', 'England', 'China' -->\n</Property>\n");
		start();

		assertEquals("1.Specify the base", fx(() -> pc().referenceBtn.getText()));
		assertEquals("2.String search", fx(() -> pc().holderWordChk.getText()));
		assertEquals("stranger", fx(() -> pc().userCheckLbl.getText()));
		assertTrue(fx(() -> pc().guideMes.getText()).contains("designed for users of xTune Music"));
	}
}
