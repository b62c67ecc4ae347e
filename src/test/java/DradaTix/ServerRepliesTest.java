/*
 * Serves fixed replies from an in-process HTTP server on the loopback port the app uses, picked by
 * the command in each request's JSON body, and checks how the client handles replies it cannot
 * fully read. A known command gets status 200 with its reply, and any other command gets a 403
 * page. None of the replies reports success.
 */
package DradaTix;

import static DradaTix.FxTest.*;
import static org.junit.jupiter.api.Assertions.*;

import Jersey.It.LogOffFromServer;
import Jersey.It.LogintoServer;
import Jersey.It.ResetAuthkey;
import Jersey.It.SendEmailTo;

import com.sun.net.httpserver.HttpServer;

import gl.PBank0;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** サーバーの返事のうち、読みにくいもの: 127.0.0.1:8080 でコマンドごとに決まった返事をする (どれも成功ではない)。 */
class ServerRepliesTest {
	static HttpServer server;
	static final Map<String, String> replies = Map.of(
			"login", "Server 100% busy",
			"logout", "{\"status\":\"false\",\"message\":\"100%25 busy\"}",
			"resetPauthkey", "{\"status\":\"false\",\"data\":{}}",
			"chkemail", "{\"message\":\"sent\"}");

	@BeforeAll
	static void startServerAndApp() throws Exception {
		newHome();
		// Tries the bind up to 52 times at 100 ms, about five seconds, because an earlier test's
		// stub may still hold the port; after that the bind error is thrown.
		for (int i = 0; server == null; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			} catch (IOException e) {		// 前のテストのスタブがまだ閉じていない
				if (i > 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// 11 is the length of the "command":" prefix; the command value runs from there to the
			// next quote.
			String command = body.substring(body.indexOf("\"command\":\"") + 11, body.indexOf("\"", body.indexOf("\"command\":\"") + 11));
			byte[] page = replies.getOrDefault(command, "<html><head><title>403 Forbidden</title></head></html>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(replies.containsKey(command) ? 200 : 403, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		start();
		// The direct client calls below use these as the signed-in email and key.
		PBank0.email = "user@example.com";
		PBank0.authkey = "key";
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	@Test
	void unreadableReplies() throws Exception {
		// "%" のあとに 16 進数の無いメッセージは、そのまま出す
		assertFalse(new LogintoServer().logintoServer("", PBank0.email, "nick", "pw", "key"));
		assertEquals("認証サーバー : Server 100% busy", PrimaryController.getMessage());
		PBank0.is_login = true;
		try {
			assertFalse(new LogOffFromServer().logoffFromServer(PBank0.email, "nick", "pw", "key"));
			assertEquals("100% busy", PrimaryController.getMessage());
		} finally {
			PBank0.is_login = false;
		}

		// "{}" を含む返事は読めないので失敗、status の無い返事は既定のまま
		assertFalse(new ResetAuthkey().resetauthkey(PBank0.email, "nick", "key"));
		// The chkemail reply has no status field, so the call returns its default true and still
		// takes the message.
		assertTrue(new SendEmailTo().sendEmailTo("", "chkemail", PBank0.email, "nick", "pw", "friend@example.com"));
		assertEquals("sent", PrimaryController.getMessage());
	}
}
