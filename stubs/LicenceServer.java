// スタブ: 製作者のサインイン・ライセンスサーバーの代わり (stand-in for the maker's sign-in and licence server).
// ライセンスサーバーの代わりなので、すべての要求を HTTP 403 で拒否する。
// 起動: java stubs/LicenceServer.java   (127.0.0.1:8080 で待ち受ける)
// プログラムは ~/Desktop/defaultServer.conf の最終行が 127.0.0.1 のとき、ここへ送る。
// 受けた要求は 1 行ずつ標準出力に書く。

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			byte[] page = "<html><head><title>403 Forbidden</title></head><body><h1>Forbidden</h1></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(403, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		System.out.println("LicenceServer stand-in: 127.0.0.1:8080 (403 Forbidden)");
	}
}
