/*
 * Starts the app in an empty home with no registration file and checks the default state: the
 * window title, the settings files created on the desktop, the label for an unknown user, the
 * guide text and the notice in the error area. It then checks that the buttons do nothing before
 * the licence check has marked the user.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** 起動: 登録ファイルも code も無いホームで MyApp.start を通す。 */
class StartTest {

	@Test
	void startWithoutSecurityFile() throws Exception {
		newHome();
		// pom.xml is read before start and compared afterwards, to check that starting leaves it
		// unchanged.
		String pom = Files.readString(Paths.get("pom.xml"));
		start();

		assertTrue(fx(() -> MyApp.mystage.getTitle()).startsWith("xTunes DradaTixEx v0.0.67 [Java-"));
		assertEquals(pom, Files.readString(Paths.get("pom.xml")));
		assertTrue(Files.exists(DESKTOP.resolve("xtuneGenre.xml")));
		assertEquals("txt\nhtml\njava\nh\nc\n", Files.readString(DESKTOP.resolve("extensionsList.conf")));
		assertTrue(Files.exists(DESKTOP.resolve("holderList.conf")));

		assertEquals("見知らぬ人", fx(() -> pc().userCheckLbl.getText()));
		String guide = fx(() -> pc().guideMes.getText());
		assertTrue(guide.contains("※xTune Music をお使いの皆様方向けの"), guide);
		assertTrue(guide.contains("　xTune Music を登録されている皆様方が"), guide);
		// code が PATH に無いので VS Code の案内が出る。
		assertTrue(fx(() -> pc().mesErrAre.isVisible() && pc().mesErrAre.getText().contains("VS Code")));

		// ライセンス確認の前なので、どのボタンも動かない。
		assertFalse(PBank0.is_ourUser);
		fxRun(() -> {
			pc().preDirectoryTft.setText(HOME + "/");
			click(pc().detailBtn);
			click(pc().referenceBtn);
		});
		// A fixed pause gives any background listing time to appear before the test asserts that
		// nothing happened; a null SceneBaseHolder.instance means the history window never opened.
		Thread.sleep(500);
		assertTrue(fx(() -> pc().listView.getItems().isEmpty() && pc().totalLbl.getText().isEmpty()));
		assertNull(SceneBaseHolder.instance);
	}
}
