/*
 * Stand-in for the app's server, which can't be had here. A small HTTP server on this machine:
 * POST /Api/<Name> answers, as a JSON array, the rows under <Name> in a data file that match the
 * posted form params (a param names a field of the row; "nowtime" yyyy-MM-dd picks the rows whose
 * "weekdays" hold its weekday, 1 Monday to 7 Sunday; "numPerpage" and "pageNum" cut out a page).
 * GET /File/<name> answers the file of that name beside the data file, in File/. Anything else: 404.
 * Run: server.AppServer [data file, default stubs/data.json] [port, default 8090]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServer {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "stubs/data.json", args.length > 1 ? Integer.parseInt(args[1]) : 8090);
	}

	public static HttpServer start(String dataFile, int port) throws Exception {
		File data = new File(dataFile);
		JSONObject tables = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		File files = new File(data.getAbsoluteFile().getParentFile(), "File");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Api/", exchange -> {
			JSONArray rows = tables.optJSONArray(exchange.getRequestURI().getPath().substring(5));
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			try {
				answer(exchange, rows == null ? null : select(rows, form(body)).toString().getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				answer(exchange, null);
			}
		});
		server.createContext("/File/", exchange -> {
			File file = new File(files, exchange.getRequestURI().getPath().substring(6));
			answer(exchange, file.isFile() && files.equals(file.getParentFile()) ? Files.readAllBytes(file.toPath()) : null);
		});
		server.start();
		return server;
	}

	static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static JSONArray select(JSONArray rows, Map<String, String> params) throws Exception {
		String date = params.remove("nowtime");
		String perPage = params.remove("numPerpage");
		String page = params.remove("pageNum");
		List<Object> found = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			boolean match = date == null
					|| row.getString("weekdays").contains("" + LocalDate.parse(date).getDayOfWeek().getValue());
			for (Map.Entry<String, String> p : params.entrySet()) {
				match &= p.getValue().equals(row.optString(p.getKey(), null));
			}
			if (match) {
				found.add(row);
			}
		}
		if (perPage != null) {
			int size = Integer.parseInt(perPage);
			int from = Math.min((Integer.parseInt(page) - 1) * size, found.size());
			found = found.subList(from, Math.min(from + size, found.size()));
		}
		return new JSONArray(found);
	}

	static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}
}
