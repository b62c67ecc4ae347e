/*
 * Tests the install dialog that a click on the devided label opens once a new version is flagged.
 * A fake download is placed in Downloads. The No button only closes the dialog, while the Yes
 * button moves the file to the fixed jar name under Upp and adds the finish message to the guide.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.MBank0;
import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** インストール: 新版のダウンロード後、忍 ラベルから開くダイアログ。 */
class InstallTest {

	@Test
	void installDialog() throws Exception {
		newHome();
		start();
		PBank0.is_ourUser = true;
		PBank0.is_NewVersion = true;
		// The file name the controller looks for under Downloads; it must match the file written
		// below.
		PrimaryController.NewdownloadFile0 = "DradaTixEx-0.0.68.jar";
		Path download = HOME.resolve("Downloads/DradaTixEx-0.0.68.jar");
		Path installed = HOME.resolve("Upp/DradaTixEx-with-dependencies.jar");
		Files.createDirectories(download.getParent());
		Files.writeString(download, "new version");

		// いいえ: 閉じるだけ
		fxRun(() -> click(pc().devided));
		assertTrue(fx(() -> SceneInstallReg.instance.isShowing()));
		assertEquals("最新バージョン", fx(() -> SceneInstallController.instance.target.getText()));
		assertEquals("了解", fx(() -> SceneInstallController.instance.installYes.getText()));
		fxRun(() -> click(SceneInstallController.instance.installNo));
		assertFalse(fx(() -> SceneInstallReg.instance.isShowing()));
		assertTrue(Files.exists(download));
		assertFalse(Files.exists(installed));

		// 了解: ~/Upp へ移す
		fxRun(() -> click(pc().devided));
		fxRun(() -> click(SceneInstallController.instance.installYes));
		assertFalse(fx(() -> SceneInstallReg.instance.isShowing()));
		// After Yes the download is gone and its content sits under the fixed name, showing a move
		// rather than a copy.
		assertFalse(Files.exists(download));
		assertEquals("new version", Files.readString(installed));
		assertTrue(fx(() -> pc().guideMes.getText()).contains(new MBank0().mes_finishMessage[0]));
	}
}
