/*
 * Unit checks, without the UI, for three helpers: the Java version check, removing the home from a
 * file URL, and saving then reading the server setting.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gl.PBank0;

import java.nio.file.Files;
import java.nio.file.Path;

import jp.belladex.uenda0.CheckJava;
import jp.belladex.uenda0.DefaultServerUtil;
import jp.belladex.uenda0.WinMacFile;

import org.junit.jupiter.api.Test;

/** jp.belladex.uenda0 の小さな道具: Java の版の確認、file URL からホームを外す、サーバー設定の保存。 */
class UtilitiesTest {

	@Test
	void javaVersionWithoutOpenjdkPrefix() throws Exception {
		newHome();
		// PATH の先頭 (target/testpath) に、openjdk 以外の版を名乗る java を置く
		Path java = TESTPATH.resolve("java");
		// A fake java script first on PATH prints a version line without the openjdk prefix;
		// checkInstalled(17) is expected to answer none for it.
		Files.writeString(java, "#!/bin/sh\necho 'java 21.0.2 2024-01-16 LTS'\n");
		java.toFile().setExecutable(true);
		MyApp.is_strOSwin = false;		//起動時と同じ
		assertEquals("none", new CheckJava().checkInstalled(17));
	}

	@Test
	void fileUrlLosesHome() {
		assertEquals("Music/a.mp3", new WinMacFile().pulluserHome("file:/" + PBank0.userHome + "/Music/a.mp3"));
	}

	@Test
	void serverSettingWithPercent() throws Exception {
		newHome();
		String conf = DESKTOP.resolve("defaultServer.conf").toString();
		DefaultServerUtil dsu = new DefaultServerUtil();
		// The percent-encoded text is read back unchanged, not decoded, and without its trailing
		// newline.
		assertTrue(dsu.save(false, conf, "my%20server\n"));
		assertEquals("my%20server", dsu.read(false, conf));
	}
}
