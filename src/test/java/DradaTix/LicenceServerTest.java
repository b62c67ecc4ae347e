/*
 * Runs the stub licence server as a separate Java process on the loopback port the app is set to
 * use, then starts the app with a registration file in the home. It checks the refused sign-in at
 * start and that each client call reports failure. The stub's output lines are collected as a
 * record of requests, and sent returns the first line whose JSON carries a given command name, or
 * an empty string.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import Jersey.It.ClearLogonFlag;
import Jersey.It.LogOffFromServer;
import Jersey.It.Logoff;
import Jersey.It.LogintoServer;
import Jersey.It.NewVersion;
import Jersey.It.ReadLicenseInfo;
import Jersey.It.ResetAuthkey;
import Jersey.It.SendEmailTo;

import gl.PBank0;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** サインイン: stubs/LicenceServer.java (常に 403) を 127.0.0.1:8080 で動かし、登録ファイルのあるホームで起動する。 */
class LicenceServerTest {
	static Process server;
	/**
	 * Filled by a background reader thread while the tests read it, so it uses a copy-on-write
	 * list.
	 */
	static final List<String> requests = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startServerAndApp() throws Exception {
		newHome();
		Files.writeString(HOME.resolve("xtuneSecurity.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Property>\n  <email>user@example.com</email>\n  <password>pw</password>\n  <nickname>nick</nickname>\n</Property>\n");
		// Uses the java launcher of the running JVM to run the stub source file directly.
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/LicenceServer.java")
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Blocks on the stub's banner line before starting the app, so the app starts only after
		// the stub is running.
		assertTrue(out.readLine().startsWith("LicenceServer"));
		Thread reader = new Thread(() -> out.lines().forEach(requests::add));
		// Daemon thread, so the reader does not keep the JVM alive after the tests.
		reader.setDaemon(true);
		reader.start();
		start();
	}

	@AfterAll
	static void stopServer() {
		server.destroy();
	}

	static String sent(String command) {
		return requests.stream().filter(r -> r.contains("\"command\":\"" + command + "\"")).findFirst().orElse("");
	}

	@Test
	void refusedSignInAtStart() throws Exception {
		String guide = fx(() -> pc().guideMes.getText());
		assertTrue(guide.contains("接続拒否.(Forbidden)"), guide);
		assertTrue(guide.contains("サーバーの接続に失敗しました。"), guide);
		assertNotNull(fx(() -> pc().devided.getGraphic()));
		assertFalse(PBank0.is_ourUser);
		assertTrue(fx(() -> MyApp.mystage.getTitle()).contains("(v.0.0.67 "));

		String login = sent("login");
		assertTrue(login.startsWith("POST /qServer/tAjax "), login);
		assertTrue(login.contains("\"email\":\"user@example.com\""), login);
		assertTrue(login.contains("\"cver\":\"" + MyApp.verRetail + "\""), login);
		assertFalse(sent("readLicense").isEmpty());
	}

	@Test
	void otherCallsAreRefused() throws Exception {
		// The credentials loaded from the registration file at start are reused for the direct
		// calls below.
		String email = PBank0.email, nick = PBank0.nickname, pass = PBank0.myPass, key = PBank0.authkey;
		// logout と prelogout はサインイン中のみ送られる。
		PBank0.is_login = true;
		try {
			assertFalse(new LogOffFromServer().logoffFromServer(email, nick, pass, key));
			assertEquals("*接続拒否.(Forbidden)", PrimaryController.getMessage());
			assertFalse(new Logoff().logoff(email));
			// A refused logoff leaves the signed-in flag set; finally clears it again for the
			// calls that follow.
			assertTrue(PBank0.is_login);
			assertTrue(new LogOffFromServer().prelogoff(email, nick, pass, key));
		} finally {
			PBank0.is_login = false;
		}
		assertFalse(new ClearLogonFlag().clearLogonflag(email, nick, pass, key));
		assertFalse(new ResetAuthkey().resetauthkey(email, nick, key));
		assertTrue(new ReadLicenseInfo().get(email, key).isEmpty());
		// Even a refused version query yields a version string, here the same one shown in the
		// window title.
		assertEquals("0.0.67", new NewVersion().getVersion(email, key));
		assertFalse(new LogintoServer().preLogin("", email, nick, pass, key));
		assertFalse(new SendEmailTo().sendEmailTo("", "chkemail", email, nick, pass, "friend@example.com"));

		// Every command must have reached the stub, which shows that the false results come from
		// the refusal and not from calls skipped on the client side.
		for (String command : List.of("logout", "prelogout", "clearlogonflag", "resetPauthkey", "prelogin", "chkemail")) {
			assertFalse(sent(command).isEmpty(), command);
		}
	}
}
