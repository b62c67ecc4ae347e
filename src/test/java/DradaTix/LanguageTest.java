/*
 * Checks that a language setting of England, written to xtuneGenre.xml on the desktop before
 * start, gives English button labels, an English user label, English guide text and English
 * context-menu entries.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.util.List;

import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

/** 言語: Desktop の xtuneGenre.xml が England なら英語の画面になる。 */
class LanguageTest {

	@Test
	void englishTexts() throws Exception {
		newHome();
		// Written before start so that the main window opens with this setting.
		Files.writeString(DESKTOP.resolve("xtuneGenre.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Property>\n  <language>England</language>   <!-- 'Japan', 'England', 'China' -->\n</Property>\n");
		start();

		assertEquals("1.Specify the base", fx(() -> pc().referenceBtn.getText()));
		assertEquals("2.String search", fx(() -> pc().holderWordChk.getText()));
		assertEquals("stranger", fx(() -> pc().userCheckLbl.getText()));
		assertTrue(fx(() -> pc().guideMes.getText()).contains("designed for users of xTune Music"));

		// ガイドのメニュー: 切り取り、コピー、貼り付け
		PBank0.is_ourUser = true;
		fxRun(() -> click(pc().guideMes, MouseButton.SECONDARY, 1));
		// Items 3 to 5 of the guide menu are cut, copy and paste; the end index 6 of subList is
		// exclusive.
		assertEquals(List.of("Cut", "Copy", "Paste"), fx(() -> pc().SelectGuideMesContext.getItems().subList(3, 6).stream().map(MenuItem::getText).toList()));
	}
}
