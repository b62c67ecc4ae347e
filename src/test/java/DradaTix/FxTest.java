/*
 * Shared helpers for the UI tests. They reset a throwaway home under user.home, start the
 * application on the JavaFX thread, fake mouse clicks and poll for conditions. UI access goes
 * through fx, which queues a task with Platform.runLater and blocks the test thread until the task
 * has run or 30 seconds pass. fxRun and waitFor are built on fx.
 */
package DradaTix;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * テスト用の共通処理: target/ の下のホームを作り直し、MyApp.start を FX スレッドで呼び、
 * マウスクリックを送り、バックグラウンド処理の結果を待つ。
 */
class FxTest {
	/**
	 * newHome deletes everything under this path, so tests must run with user.home pointing at a
	 * disposable folder.
	 */
	static final Path HOME = Paths.get(System.getProperty("user.home"));
	static final Path DESKTOP = HOME.resolve("Desktop");
	static final Path TESTPATH = Paths.get("target", "testpath");
	static final Path STUBLOG = Paths.get("target", "stubs.log");

	/** 空のホームと Desktop を作る。サーバーは defaultServer.conf でループバックに向ける。 */
	static void newHome() throws IOException {
		deleteTree(HOME);
		deleteTree(TESTPATH);
		Files.createDirectories(DESKTOP);
		Files.createDirectories(TESTPATH);
		Files.writeString(DESKTOP.resolve("defaultServer.conf"), "127.0.0.1\n");
		Files.deleteIfExists(STUBLOG);
	}

	/** stubs/ のスタブを、テストの PATH の先頭にあるフォルダーに置く。 */
	static void stubOnPath(String name) throws IOException {
		Files.copy(Paths.get("stubs", name), TESTPATH.resolve(name), StandardCopyOption.COPY_ATTRIBUTES);
	}

	static String stubLog() throws IOException {
		return Files.exists(STUBLOG) ? Files.readString(STUBLOG) : "";
	}

	static void deleteTree(Path dir) throws IOException {
		if (Files.exists(dir)) {
			try (Stream<Path> paths = Files.walk(dir)) {
				// Reverse order lists children before their parents, so each folder is already
				// empty when it is deleted; failed deletes are ignored.
				paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** プログラムと同じく MyApp.start で主画面を開く。 */
	static void start() throws Exception {
		// Platform.startup throws if the toolkit is already running, so start can succeed only
		// once per JVM; turning implicit exit off keeps the toolkit alive when windows close.
		Platform.startup(() -> {});
		Platform.setImplicitExit(false);
		fx(() -> {
			new MyApp().start(new Stage());
			return null;
		});
	}

	static PrimaryController pc() {
		return PrimaryController.instance;
	}

	static <T> T fx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		// An exception thrown by the task comes back wrapped in ExecutionException, and a task
		// that has not run within 30 seconds gives TimeoutException.
		return task.get(30, TimeUnit.SECONDS);
	}

	static void fxRun(Runnable run) throws Exception {
		fx(() -> {
			run.run();
			return null;
		});
	}

	static void click(Node node, MouseButton button, int count) {
		// A synthesized MOUSE_CLICKED at 0,0 with the given count; the primary and secondary
		// button-down flags follow the button, it is marked still since press, and it is not a
		// popup trigger.
		node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, button, count, false, false, false, false,
				button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, true, false, true, null));
	}

	static void click(Node node) {
		click(node, MouseButton.PRIMARY, 1);
	}

	/** 条件が FX スレッドで真になるまで待つ。 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// Each check runs on the FX thread; the deadline is tested only after a false result, so
		// one slow check can push past 30 seconds.
		while (!fx(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timeout");
			}
			Thread.sleep(100);
		}
	}
}
