// Stand-in for the maker's ad-config server: answers every request on 127.0.0.1:80 with one XML
// file in the format AdXmlParser.parseAdConfig reads. stubs/hosts maps the config host names to
// 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts). Tests and the start run it in-process.
package example.adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdConfigServer {

	/** 默认配置文件：积分墙开，openTime 1，花费20积分 */
	public static final String DEFAULT_FILE = "stubs/adconfig.xml";

	private static HttpServer server;

	/** 用默认配置文件启动 */
	public static void start() throws IOException {
		start(new String(Files.readAllBytes(Paths.get(DEFAULT_FILE)), StandardCharsets.UTF_8));
	}

	/** 启动，对每个请求都回答给定的XML；已在运行时先停止 */
	public static void start(String xml) throws IOException {
		stop();
		final byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
