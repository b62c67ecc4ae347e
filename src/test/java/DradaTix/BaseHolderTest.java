/*
 * Tests the base-folder history window from start to end. A fresh home holds holderList.conf with
 * two folders, and each step checks the list, its count label, the path fields and the file
 * contents. Clicking a selected row moves that folder to the top and saves the list. The context
 * menu's second item deletes the selected row. Folder dialogs are driven on the X display with
 * xdotool, and closing the main window is checked with System.exit blocked.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javafx.application.Platform;
import javafx.scene.input.MouseButton;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

/** 基底ホルダーリスト: 1.基底を指定 で開くウィンドウと holderList.conf。 */
class BaseHolderTest {

	/**
	 * Runs xdotool with the given arguments and returns its standard output as text; it waits for
	 * the process but does not look at its exit code.
	 */
	static String xdotool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "xdotool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	/** フォルダー選択ダイアログを開き、その場所欄にフォルダーを打ち込んで選ぶ (ダイアログの間 FX スレッドは止まる)。 */
	static void chooseFolder(Runnable opener, Path folder) throws Exception {
		// Visible window ids taken before the dialog opens, so the dialog is the first id that
		// appears afterwards.
		Set<String> before = Set.copyOf(xdotool("search", "--onlyvisible", "--class", ".").lines().toList());
		Platform.runLater(opener);
		String dialog = null;
		// Polls up to 200 times at 100 ms, about 20 seconds; if no new window appears, dialog
		// stays null.
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = xdotool("search", "--onlyvisible", "--class", ".").lines().filter(w -> !before.contains(w)).findFirst().orElse(null);
		}
		xdotool("windowfocus", "--sync", dialog);
		Thread.sleep(500);
		// ctrl+l opens the dialog's location field; the path is typed with a trailing slash and
		// Return picks that folder.
		xdotool("key", "ctrl+l");
		xdotool("type", folder + "/");
		xdotool("key", "Return");
	}

	static List<String> items(SceneBaseHolderController ctl) throws Exception {
		return fx(() -> List.copyOf(ctl.listHolder.getItems()));
	}

	@Test
	void baseFolderList() throws Exception {
		newHome();
		Files.createDirectories(HOME.resolve("Documents"));
		String a = HOME + "/work/a/", b = HOME + "/work/b 100%/", c = HOME + "/work/c/", d = HOME + "/work/d/";
		for (String dir : List.of(a, b, c, d)) {
			Files.createDirectories(Path.of(dir));
		}
		Path conf = DESKTOP.resolve("holderList.conf");
		// The history starts as a then b, one path per line; b's name holds a space and a percent
		// sign.
		Files.writeString(conf, a + "\n" + b + "\n");
		start();
		// Set only after start; StartTest shows the buttons do nothing while this flag is false.
		PBank0.is_ourUser = true;

		fxRun(() -> click(pc().referenceBtn));		// 履歴の確認 あり
		SceneBaseHolderController ctl = SceneBaseHolderController.instance;
		assertEquals(List.of(a, b), items(ctl));
		assertEquals("2 件", fx(() -> ctl.listDsize.getText()));

		// 行を選ばずにクリックしても、削除を選んでも、リストは変わらない
		fxRun(() -> {
			click(ctl.listHolder);
			click(ctl.listHolder, MouseButton.SECONDARY, 1);
			ctl.SelectListHolderContext.getItems().get(1).fire();		// 行削除
		});
		assertEquals(List.of(a, b), items(ctl));

		fxRun(() -> {
			ctl.listHolder.getSelectionModel().select(1);
			click(ctl.listHolder);
		});
		// Clicking the selected second row moves b to the top, puts b in both path fields and
		// rewrites the file in the new order.
		assertEquals(List.of(b, a), items(ctl));
		assertEquals(b + "|" + b, fx(() -> pc().preDirectoryTft.getText() + "|" + ctl.preDirectoryTfd.getText()));
		assertEquals(b + "\n" + a + "\n", Files.readString(conf));

		fxRun(() -> {
			ctl.listHolder.getSelectionModel().select(1);
			click(ctl.listHolder, MouseButton.SECONDARY, 1);
			ctl.SelectListHolderContext.getItems().get(1).fire();		// 行削除
		});
		assertEquals(List.of(b), items(ctl));
		assertEquals("1 件", fx(() -> ctl.listDsize.getText()));
		assertEquals(b + "\n", Files.readString(conf));

		chooseFolder(() -> click(ctl.referenceBtn), Path.of(c));		// ホルダーの参照
		assertEquals(List.of(c, b), items(ctl));
		assertEquals(c, fx(() -> pc().preDirectoryTft.getText()));
		assertEquals(c + "\n" + b + "\n", Files.readString(conf));

		fxRun(() -> click(ctl.okBtn));		// 完了
		assertFalse(fx(() -> SceneBaseHolder.instance.isShowing()));

		// 履歴の確認 なし: 1. で選んだフォルダーをリストの先頭に置いて保存する。
		fxRun(() -> {
			pc().detailBox.setSelected(false);
			click(pc().detailBox);
		});
		chooseFolder(() -> click(pc().referenceBtn), Path.of(d));
		assertEquals(List.of(d, c, b), items(ctl));
		assertEquals(d, fx(() -> pc().preDirectoryTft.getText()));
		assertEquals(d + "\n" + c + "\n" + b + "\n", Files.readString(conf));

		// 主画面を閉じると、ウィンドウのリストを保存する (System.exit だけは止める)。
		fxRun(() -> ctl.listHolder.getItems().remove(0));
		// checkPermission allows everything, while checkExit turns System.exit into a
		// SecurityException. fxRun reports that as ExecutionException, so the close handler runs
		// up to its exit without ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(ExecutionException.class, () -> fxRun(() -> MyApp.mystage.fireEvent(new WindowEvent(MyApp.mystage, WindowEvent.WINDOW_CLOSE_REQUEST))));
		} finally {
			System.setSecurityManager(null);
		}
		// Row d was removed from the window just before closing, so this file content shows that
		// the close handler saved the list as it stood.
		assertEquals(c + "\n" + b + "\n", Files.readString(conf));
	}
}
