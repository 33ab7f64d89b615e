/*
 * Serves a random non-blank line of a jokes file as JSON under /jokes/random on a loopback
 * HttpServer. It answers and prints /__utm.gif hits, and returns 404 with an empty body for any
 * other path.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the joke web service, reached as the app's HTTP proxy: answers /jokes/random... with
 * a random line of the jokes file as JSON, and prints each analytics hit it receives.
 */
public class JokeServer implements HttpHandler {

	private final Vector jokes = new Vector();
	private final Random random = new Random();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/jokes.txt");
	}

	public static HttpServer start(int port, String jokesFile) throws IOException {
		JokeServer handler = new JokeServer();
		BufferedReader in = new BufferedReader(new FileReader(jokesFile));
		for (String line; (line = in.readLine()) != null;)
			if (line.length() > 0)
				handler.jokes.addElement(line);
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = "";
		int status = 404;
		if (path.startsWith("/__utm.gif")) {
			System.out.println("Analytics hit: " + exchange.getRequestURI() + " User-Agent: "
					+ exchange.getRequestHeaders().getFirst("User-Agent"));
			status = 200;
		} else if (path.startsWith("/jokes/random")) {
			int id = random.nextInt(jokes.size());
			String joke = ((String) jokes.elementAt(id)).replace("\\", "\\\\").replace("\"", "\\\"");
			body = "{\"type\":\"success\",\"value\":{\"id\":" + id + ",\"joke\":\"" + joke + "\"}}";
			status = 200;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
