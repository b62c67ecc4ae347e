/*
 * Runs the app with fake `code` and `firefox` commands on PATH and checks what it launches,
 * reading their recorded command lines from stubLog(). startApp prepares a fresh home holding one
 * project whose src/A.java contains "Needle" on its second line, then starts the app once for all
 * tests. The tests share that one running app through pc(), so each test sets every field it
 * relies on. jumpToHit searches the project, jumps from a hit, and checks the exact `code -g
 * file:line:col` call; separateWindow writes the guide to an HTML file and expects firefox to open
 * it.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** VS Code へのジャンプと別ウィンドウ表示: code と firefox のスタブを PATH に置いて起動する。 */
class VsCodeTest {
	static Path proj;

	@BeforeAll
	static void startApp() throws Exception {
		newHome();
		// The stubs must be on PATH before start(), because startup already runs `code --version`,
		// which startFindsCode checks.
		stubOnPath("code");
		stubOnPath("firefox");
		proj = HOME.resolve("work/proj");
		Files.createDirectories(proj.resolve("src"));
		Files.writeString(proj.resolve("src/A.java"), "class A {\n\tString word = \"Needle\";\n}\n");
		start();
		PBank0.is_ourUser = true;
	}

	@Test
	void startFindsCode() throws Exception {
		assertTrue(stubLog().contains("code --version\n"));
		assertFalse(fx(() -> pc().mesErrAre.getText()).contains("VS Code"));
	}

	/** ガイドの行にキャレットを置き、メニューの最後の項目 (VS Code へジャンプ) を選ぶ。 */
	static void jumpFrom(String lineText) throws Exception {
		fxRun(() -> {
			// Adding 2 puts the caret inside the marker; for ">2:20;" that is just after the "2".
			pc().guideMes.positionCaret(pc().guideMes.getText().indexOf(lineText) + 2);
			click(pc().guideMes, MouseButton.SECONDARY, 1);
			var items = pc().SelectGuideMesContext.getItems();
			// Firing the item directly skips opening the menu; this relies on the jump being the
			// menu's last item.
			items.get(items.size() - 1).fire();
		});
	}

	@Test
	void jumpToHit() throws Exception {
		fxRun(() -> {
			pc().baseHolderTfd.setText("");
			pc().preDirectoryTft.setText(proj + "/");
			click(pc().detailBtn);
		});
		// The detail click fills listView asynchronously, so the search has to wait for it.
		waitFor(() -> !pc().listView.getItems().isEmpty());
		fxRun(() -> {
			pc().guideMes.clear();
			pc().searchfTf.setText("needle");
			click(pc().searchBtn);
		});
		// The closing "</ul><br>" shows the search output is complete.
		waitFor(() -> pc().guideMes.getText().endsWith("</ul><br>\n"));

		jumpFrom(">2:20;");
		String expected = "code -g " + proj + "/src/A.java:2:20\n";
		waitFor(() -> stubLog().contains(expected));

		// 行と列の前後の空白は許される
		fxRun(() -> pc().guideMes.setText(pc().guideMes.getText().replace(">2:20;", "> 2 : 20 ;")));
		jumpFrom("> 2 : 20 ;");
		// A split with limit -1 yields one more piece than there are matches, so this waits for a
		// second identical call.
		waitFor(() -> stubLog().split(expected, -1).length - 1 == 2);

		jumpFrom(" 内を検索");
		assertTrue(fx(() -> pc().mesErrAre.getText()).contains("選択が不正です"));
		// The pause leaves time for any wrong launch before checking that there are still only two
		// jump calls.
		Thread.sleep(500);
		assertEquals(2, stubLog().split("code -g", -1).length - 1);
	}

	@Test
	void separateWindow() throws Exception {
		fxRun(() -> {
			pc().holderWordChk.setSelected(true);
			pc().baseHolderTfd.setText("java");
			pc().preDirectoryTft.setText(proj + "/");
			pc().searchfTf.setText("needle");
			pc().guideMes.setText("<li>1:1;needle</li><br>\n");
			click(pc().guideMes, MouseButton.SECONDARY, 1);
			pc().SelectGuideMesContext.getItems().get(9).fire();		// 別ウィンドウで開く
		});
		// Every "/" in the directory becomes "_"; for proj "/h/work/proj" the file is
		// "/tmp/_h_work_proj__java_needle..html".
		Path html = Path.of("/tmp/" + (proj + "/").replace("/", "_") + "_java_needle..html");
		try {
			assertTrue(Files.readString(html).contains("<li>1:1;needle</li>"));
			assertTrue(fx(() -> pc().guideMes.getText()).contains("ファイルの書き込み完了: " + html));
			waitFor(() -> stubLog().contains("firefox " + html.toUri() + "\n"));
		} finally {
			// Deleting the file in finally stops a failed assertion from leaving it behind for the
			// next run.
			Files.deleteIfExists(html);
		}
	}
}
