/*
 * Exercises the main window's jobs against a small project tree written into a fresh home: listing
 * files under a base folder, content search with and without highlighting, single-file and
 * folder-name search, aborting a long search, editing the extension list, and the context menus of
 * the guide, error and result areas. The app starts once for the whole class, so the tests share
 * its state and each one sets the fields it relies on. The list and search helpers press buttons
 * and then poll until the bound progress or count property is released and results are present,
 * which marks the end of background work.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 主画面の仕事: 一覧、内容検索、ホルダー検索、中止、拡張子リスト、メニュー。 */
class MainWindowTest {
	static Path proj;

	@BeforeAll
	static void startApp() throws Exception {
		newHome();
		proj = HOME.resolve("work/proj");
		write("src/java/pkg/A.java", "package pkg;\nclass A {\n\tString word = \"Needle\";\n\tjava.util.List<String> list;\n}\n");
		write("src/java/b.txt", "a needle here\n");
		write("src/java/c.bin", "needle\n");
		write("src/java/test/T.java", "needle\n");
		write("src/other/O.java", "needle\n");
		start();
		PBank0.is_ourUser = true;
	}

	static void write(String name, String text) throws Exception {
		Files.createDirectories(proj.resolve(name).getParent());
		Files.writeString(proj.resolve(name), text);
	}

	/** 2.文字列検索 (true) か 2.ホルダー検索 (false) に切り替える。 */
	static void stringMode(boolean on) throws Exception {
		fxRun(() -> {
			// The checkbox state is set directly and the click then runs the app's handler with
			// that state in place.
			pc().holderWordChk.setSelected(on);
			click(pc().holderWordChk);
		});
	}

	/** 3.ホルダー詳細: フォルダーのファイルを listView に並べる。 */
	static List<String> list(String folder, String base) throws Exception {
		stringMode(true);
		fxRun(() -> {
			pc().baseHolderTfd.setText(base);
			pc().preDirectoryTft.setText(folder);
			// The listing binds totalLbl while it runs; unbinding and clearing it first means the
			// wait below sees this run finish rather than an earlier one.
			pc().totalLbl.textProperty().unbind();
			pc().totalLbl.setText("");
			click(pc().detailBtn);
		});
		waitFor(() -> !pc().totalLbl.textProperty().isBound() && !pc().listView.getItems().isEmpty());
		return fx(() -> List.copyOf(pc().listView.getItems()));
	}

	/** 5.検索 を押し、ガイドに結果が揃うまで待つ。 */
	static String search(String word) throws Exception {
		fxRun(() -> {
			pc().guideMes.clear();
			pc().searchfTf.setText(word);
			click(pc().searchBtn);
		});
		// A search counts as done once progress is unbound and the guide ends with the closing
		// list markup.
		waitFor(() -> !pc().progressBar.progressProperty().isBound() && pc().guideMes.getText().endsWith("</ul><br>\n"));
		return fx(() -> pc().guideMes.getText());
	}

	static String file(String name) {
		return proj.resolve(name).toString();
	}

	@Test
	void fileListing() throws Exception {
		// With base java, two of the five files are listed, and the count label agrees.
		List<String> files = list(proj + "/", "java");
		assertEquals(Set.of(file("src/java/b.txt"), file("src/java/pkg/A.java")), Set.copyOf(files));
		assertEquals(2, files.size());
		assertEquals("該当数：2", fx(() -> pc().totalLbl.getText()));
	}

	@Test
	void contentSearch() throws Exception {
		assertEquals(3, list(proj + "/", "").size());
		String guide = search("needle");
		// split with limit -1 keeps trailing parts, so the number of parts minus one counts the
		// file headers: three files matched.
		assertEquals(3, guide.split("検索ファイル: ", -1).length - 1, guide);
		assertTrue(guide.contains("<h1>" + proj + "/ 内を検索</h1>"), guide);
		assertTrue(guide.contains("検索ファイル: src/java/pkg/A.java</h2>"), guide);
		assertTrue(guide.contains(">3:20;    String word = \"<span style=\"color:#FF0000;\">Needle</span>\";</li>"), guide);
		assertEquals("集計数：3", fx(() -> pc().resultLbl.getText()));

		// 色付けを外すと語はそのまま
		fxRun(() -> {
			pc().colorChk.setSelected(false);
			click(pc().colorChk);
		});
		assertTrue(search("needle").contains(">3:20;    String word = \"Needle\";</li>"));
		fxRun(() -> {
			pc().colorChk.setSelected(true);
			click(pc().colorChk);
		});

		// 検索ワードが空ならメッセージだけ
		fxRun(() -> {
			pc().guideMes.setText("before");
			pc().searchfTf.setText("");
			click(pc().searchBtn);
		});
		// An empty word leaves the guide untouched and puts the prompt in the error area instead.
		assertEquals("before", fx(() -> pc().guideMes.getText()));
		assertTrue(fx(() -> pc().mesErrAre.getText()).contains("検索文字列を入力してください。"));

		// 先頭のファイルに一致が無く、語に < > がある (色付け)
		fxRun(() -> pc().listView.getItems().setAll(file("src/java/b.txt"), file("src/java/pkg/A.java")));
		guide = search("<String>");
		assertTrue(guide.contains(">4:19;    java.util.List<span style=\"color:#FF0000;\">&lt;String&gt;</span> list;</li>"), guide);
		assertFalse(guide.contains("b.txt"), guide);
	}

	@Test
	void singleFileSearch() throws Exception {
		list(proj + "/", "");
		// With the path field pointing at a file, only that file is searched, and the heading
		// names the file.
		fxRun(() -> pc().preDirectoryTft.setText(file("src/java/pkg/A.java")));
		String guide = search("needle");
		assertTrue(guide.contains("<h1>" + file("src/java/pkg/A.java") + " 内を検索</h1>"), guide);
		assertTrue(guide.contains("<li>3:20;"), guide);
		assertFalse(guide.contains("b.txt"), guide);
		assertTrue(search("<String>").contains("<li>4:19;    java.util.List<span style=\"color:#FF0000;\">&lt;String&gt;</span> list;</li>"));
	}

	@Test
	void baseFolderSearch() throws Exception {
		assertEquals(2, list(proj + "/", "java").size());
		String guide = search("needle");
		// With a base folder set, the heading names that folder and file headers are given
		// relative to it.
		assertTrue(guide.contains("<h1>" + proj + "/src/java/ 内を検索</h1>"), guide);
		assertTrue(guide.contains("検索ファイル: pkg/A.java</h2>"), guide);
		assertEquals(List.of(file("src/java/pkg/A.java")), fx(() -> List.copyOf(pc().listView.getItems())));
		assertEquals(1.0, fx(() -> pc().progressBar.getProgress()));

		// 先頭のファイルに一致が無く、語に < > がある (色付け)
		fxRun(() -> {
			pc().guideMes.clear();
			pc().listView.getItems().setAll(file("src/java/b.txt"), file("src/java/pkg/A.java"));
			// SearchWord2 is called directly; its output keeps the tab, counts it as one column
			// (4:16 against 4:19 above) and highlights with a font tag.
			new SearchWord2().searchWord(pc().listView, "<String>");
		});
		waitFor(() -> !pc().progressBar.progressProperty().isBound() && pc().guideMes.getText().endsWith("</ul><br>\n"));
		guide = fx(() -> pc().guideMes.getText());
		assertTrue(guide.contains("検索ファイル: pkg/A.java</h2>"), guide);
		assertTrue(guide.contains("<li>4:16;\tjava.util.List<font color=#FF0000>&lt;String&gt;</font> list;</li>"), guide);
		assertFalse(guide.contains("b.txt"), guide);

		// Windows でも、ドライブの「:」が無いパス (ネットワーク共有) を一覧して検索できる
		PBank0.is_strOSwin = true;
		try {
			assertEquals(2, list(proj + "/", "java").size());
			assertTrue(search("needle").contains("検索ファイル: pkg/A.java</h2>"));
		} finally {
			PBank0.is_strOSwin = false;
		}
	}

	@Test
	void folderNameSearch() throws Exception {
		// In folder-name mode the detail button lists folders whose name holds the word, with the
		// match highlighted inside the path.
		stringMode(false);
		fxRun(() -> {
			pc().listView.getItems().clear();
			pc().preDirectoryTft.setText(proj + "/");
			pc().searchfTf.setText("pk");
			click(pc().detailBtn);
		});
		waitFor(() -> !pc().totalLbl.textProperty().isBound() && !pc().listView.getItems().isEmpty());
		assertEquals(List.of(proj + "/src/java/<span style=\"color:#FF0000;\">pk</span>g"), fx(() -> List.copyOf(pc().listView.getItems())));
		stringMode(true);
	}

	@Test
	void abortStopsSearch() throws Exception {
		Path many = HOME.resolve("work/many");
		Files.createDirectories(many);
		// 300 files give the search enough work that the abort, sent in the same FX task right
		// after the search starts, arrives before the search ends.
		for (int i = 0; i < 300; i++) {
			Files.writeString(many.resolve("f" + i + ".txt"), "needle\n");
		}
		assertEquals(300, list(many + "/", "").size());
		fxRun(() -> {
			pc().guideMes.clear();
			pc().searchfTf.setText("needle");
			click(pc().searchBtn);
			click(pc().abortBtn);
		});
		waitFor(() -> !pc().progressBar.progressProperty().isBound());
		// A short pause before reading the guide, so output that arrives late would still be
		// counted.
		Thread.sleep(500);
		String guide = fx(() -> pc().guideMes.getText());
		assertTrue(guide.split("検索ファイル: ", -1).length - 1 < 300, guide);
	}

	@Test
	void extensionList() throws Exception {
		Path conf = DESKTOP.resolve("extensionsList.conf");
		ListView<String> ext = pc().extensionsList;
		fxRun(() -> {
			// Relies on the default list txt, html, java, h, c; menu item 1 deletes the selected
			// entry, item 2 appends newItem and item 3 saves, and each one rewrites the file.
			ext.getSelectionModel().select("c");
			click(ext, MouseButton.SECONDARY, 1);
			pc().extensionsContext.getItems().get(1).fire();		// 削除
		});
		assertEquals("txt\nhtml\njava\nh\n", Files.readString(conf));
		fxRun(() -> pc().extensionsContext.getItems().get(2).fire());		// 追加
		assertEquals("txt\nhtml\njava\nh\nnewItem\n", Files.readString(conf));
		fxRun(() -> {
			ext.getSelectionModel().select(4);
			// Commits md over row 4, as an edit in place would.
			ext.fireEvent(new ListView.EditEvent<>(ext, ListView.editCommitEvent(), "md", 4));
			click(ext, MouseButton.SECONDARY, 1);
			pc().extensionsContext.getItems().get(3).fire();		// 保存
		});
		assertEquals("txt\nhtml\njava\nh\nmd\n", Files.readString(conf));
	}

	static ContextMenu guideMenu() {
		click(pc().guideMes, MouseButton.SECONDARY, 1);
		return pc().SelectGuideMesContext;
	}

	@Test
	void guideAreaMenu() throws Exception {
		fxRun(() -> {
			pc().guideMes.setText("abcdef");
			guideMenu().getItems().get(1).fire();		// 拡大
		});
		assertTrue(fx(() -> pc().guideMes.getPrefWidth() == 1100 && !pc().listView.isVisible()));
		fxRun(() -> guideMenu().getItems().get(2).fire());		// 縮小
		assertTrue(fx(() -> pc().guideMes.getPrefWidth() == 1000 && pc().listView.isVisible()));

		fxRun(() -> {
			pc().guideMes.selectRange(0, 3);
			guideMenu().getItems().get(3).fire();		// 切り取り
		});
		assertEquals("def", fx(() -> pc().guideMes.getText()));
		fxRun(() -> {
			pc().guideMes.positionCaret(3);
			guideMenu().getItems().get(5).fire();		// 貼り付け
		});
		assertEquals("defabc", fx(() -> pc().guideMes.getText()));
		fxRun(() -> {
			pc().guideMes.selectRange(0, 2);
			guideMenu().getItems().get(4).fire();		// コピー
		});
		assertEquals("de", fx(() -> Clipboard.getSystemClipboard().getString()));
		fxRun(() -> guideMenu().getItems().get(6).fire());		// すべて選択
		// Select all also copies the whole text to the clipboard.
		assertEquals("defabc|defabc", fx(() -> pc().guideMes.getSelectedText() + "|" + Clipboard.getSystemClipboard().getString()));

		fxRun(() -> guideMenu().getItems().get(7).fire());		// webView に表示
		// The web view loads its content asynchronously, so the test polls until the document
		// holds the guide text.
		waitFor(() -> pc().webView.isVisible() && pc().webView.getEngine().getDocument() != null
				&& pc().webView.getEngine().getDocument().getDocumentElement().getTextContent().contains("defabc"));

		// webView の右クリックのリセットは webView を隠すだけで、拡張子リストはそのまま
		List<String> extensions = fx(() -> List.copyOf(pc().extensionsList.getItems()));
		fxRun(() -> {
			click(pc().webView, MouseButton.SECONDARY, 1);
			pc().webViewContext.getItems().get(1).fire();		// webView リセット
		});
		assertFalse(fx(() -> pc().webView.isVisible()));
		assertEquals(extensions, fx(() -> List.copyOf(pc().extensionsList.getItems())));

		fxRun(() -> {
			guideMenu().getItems().get(8).fire();		// 消去
		});
		assertEquals("", fx(() -> pc().guideMes.getText()));
	}

	@Test
	void errorAreaMenu() throws Exception {
		fxRun(() -> pc().mesErrAre.setVisible(true));
		// Each click on the devided label toggles whether the error area is visible.
		fxRun(() -> click(pc().devided));		// 忍
		assertFalse(fx(() -> pc().mesErrAre.isVisible()));
		fxRun(() -> click(pc().devided));
		assertTrue(fx(() -> pc().mesErrAre.isVisible()));

		fxRun(() -> {
			click(pc().mesErrAre, MouseButton.SECONDARY, 1);
			pc().SelectMesErrAreContext.getItems().get(1).fire();		// 拡大
		});
		assertEquals(500.0, fx(() -> pc().mesErrAre.getPrefWidth()));
		fxRun(() -> {
			click(pc().mesErrAre, MouseButton.SECONDARY, 1);
			pc().SelectMesErrAreContext.getItems().get(2).fire();		// 縮小
		});
		assertEquals(400.0, fx(() -> pc().mesErrAre.getPrefWidth()));
	}

	@Test
	void resultListMenu() throws Exception {
		ListView<String> listView = pc().listView;
		fxRun(() -> {
			listView.getItems().setAll("/a/", "/b/");
			click(listView, MouseButton.SECONDARY, 1);
			pc().SelectListViewContext.getItems().get(1).fire();		// 拡大
		});
		assertEquals(1098.0, fx(() -> listView.getPrefWidth()));
		fxRun(() -> {
			click(listView, MouseButton.SECONDARY, 1);
			pc().SelectListViewContext.getItems().get(2).fire();		// 縮小
		});
		assertEquals(1000.0, fx(() -> listView.getPrefWidth()));

		fxRun(() -> {
			listView.getSelectionModel().select(1);
			// A double click on the selected row copies it into the path field.
			click(listView, MouseButton.PRIMARY, 2);		// ダブルクリック
		});
		assertEquals("/b/", fx(() -> pc().preDirectoryTft.getText()));

		fxRun(() -> {
			pc().guideMes.clear();
			click(listView, MouseButton.SECONDARY, 1);
			pc().SelectListViewContext.getItems().get(3).fire();		// ガイドへ転送
		});
		// The transfer writes every row to the guide, one per line, and then empties the list.
		assertEquals("/a/\n/b/\n", fx(() -> pc().guideMes.getText()));
		assertTrue(fx(() -> listView.getItems().isEmpty()));
	}
}
