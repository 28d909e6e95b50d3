/*
 * Stand-in for the venue search API (GET /v2/venues/search), which no run may reach: a small HTTP
 * server on 127.0.0.1 that answers from its own venue data, stubs/venues/venues.json. It gives the
 * venues of the asked categories within radius metres of ll, each with its distance, in the data's
 * order, at most limit of them.
 */
package venuesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueSearchServer {
	HttpServer server;
	JSONArray venues;

	// starts on a free port of 127.0.0.1
	public VenueSearchServer() throws Exception {
		venues = new JSONArray(new String(Files.readAllBytes(Paths
				.get("stubs/venues/venues.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v2/venues/search", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int code = 200;
				String body;
				try {
					body = search(exchange.getRequestURI().getRawQuery());
				} catch (Exception e) {
					code = 400;
					body = "{\"meta\":{\"code\":400}}";
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(code, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	// the base address that the app's apiUrl setting takes
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Keys other than ll, radius, limit and categoryId, such as credentials or version, are
	 * ignored here, though the real service requires them; if any of these four is missing, the
	 * answer is 400.
	 */
	String search(String rawQuery) throws JSONException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		String[] ll = params.get("ll").split(",");
		double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
		int radius = Integer.parseInt(params.get("radius"));
		int limit = Integer.parseInt(params.get("limit"));
		List<String> categoryIds = Arrays.asList(params.get("categoryId").split(","));

		JSONArray found = new JSONArray();
		for (int i = 0; i < venues.length() && found.length() < limit; i++) {
			JSONObject venue = new JSONObject(venues.getJSONObject(i).toString());
			JSONObject location = venue.getJSONObject("location");
			long distance = Math.round(distance(lat, lng,
					location.getDouble("lat"), location.getDouble("lng")));
			if (distance <= radius && inCategories(venue, categoryIds)) {
				location.put("distance", distance);
				found.put(venue);
			}
		}
		// A successful answer carries only response.venues, without the meta block the real
		// service also sends.
		return new JSONObject().put("response",
				new JSONObject().put("venues", found)).toString();
	}

	static boolean inCategories(JSONObject venue, List<String> categoryIds)
			throws JSONException {
		JSONArray categories = venue.getJSONArray("categories");
		for (int k = 0; k < categories.length(); k++) {
			if (categoryIds.contains(categories.getJSONObject(k).getString("id"))) {
				return true;
			}
		}
		return false;
	}

	// great-circle distance in metres
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
