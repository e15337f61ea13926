package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The camera part's servers ({"status"} replies, 1 = done). The public camera list is grouped as
 * data/cameras.txt holds it, narrowed to the cameras whose name or code holds the "search" text,
 * each with its distance from the "longitude"/"latitude" sent (0 when none) and whether the openid
 * keeps it as a favourite; the favourites and the fault reports are kept as sent.
 */
public class CameraRoutes {

	private static final String PUBLIC_CAMERA = "/wx/index.php?s=/addon/Tuzhen/PublicCamera/";

	private static final Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
	private static final Map<String, Set<String>> favorites = new HashMap<>();
	private static final List<JSONObject> orders = new ArrayList<>();

	static void register() throws IOException {
		load();
		LocalServer.route(PUBLIC_CAMERA + "getTuyunCameraList.html", CameraRoutes::list);
		LocalServer.route(PUBLIC_CAMERA + "saveTuyunFavorite.html", request -> favorite(request, true));
		LocalServer.route(PUBLIC_CAMERA + "removeTuyunFavorite.html", request -> favorite(request, false));
		LocalServer.route("/index.php?s=/addon/Weibao/saveCameraWeibaoOrder.html", CameraRoutes::order);
	}

	private static void load() throws IOException {
		List<JSONObject> group = null;
		for (String line : Files.readAllLines(Paths.get("stubs/server/data/cameras.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			} else if (f[0].equals("group")) {
				groups.put(f[1] + " " + f[2], group = new ArrayList<>());
				continue;
			}
			JSONObject camera = new JSONObject(true);
			camera.put("sdk", f[0]);
			camera.put("code", f[1]);
			camera.put("code_nvr", f[2].equals("-") ? "" : f[2]);
			camera.put("index", Integer.parseInt(f[3]));
			camera.put("name", f[4]);
			camera.put("thumb", "");
			camera.put("longitude", Double.parseDouble(f[5]));
			camera.put("latitude", Double.parseDouble(f[6]));
			camera.put("angle", Double.parseDouble(f[7]));
			camera.put("online", Integer.parseInt(f[8]));
			camera.put("rebroadcast", Integer.parseInt(f[9]));
			camera.put("ability", Integer.parseInt(f[10]));
			group.add(camera);
		}
	}

	private static boolean known(String code) {
		return groups.values().stream().flatMap(List::stream).anyMatch(camera -> camera.getString("code").equals(code));
	}

	private static LocalServer.Reply status(int status) {
		return LocalServer.Reply.json("{\"status\":" + status + "}");
	}

	private static synchronized LocalServer.Reply list(LocalServer.Request request) {
		String search = request.param("search").trim();
		Set<String> mine = favorites.getOrDefault(request.param("openid"), new LinkedHashSet<>());
		JSONArray data = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
			JSONArray cameras = new JSONArray();
			for (JSONObject camera : group.getValue()) {
				if (camera.getString("name").contains(search) || camera.getString("code").contains(search)) {
					JSONObject item = new JSONObject(true);
					item.putAll(camera);
					item.put("distance", request.param("longitude").isEmpty() ? 0 : Math.round(distance(camera,
							Double.parseDouble(request.param("longitude")), Double.parseDouble(request.param("latitude")))));
					item.put("favorite", mine.contains(camera.getString("code")) ? 1 : 0);
					cameras.add(item);
				}
			}
			if (!cameras.isEmpty()) {
				JSONObject item = new JSONObject(true);
				item.put("name_real", group.getKey().split(" ")[0]);
				item.put("name", group.getKey().split(" ")[1]);
				item.put("count", cameras.size());
				item.put("cameras", cameras);
				data.add(item);
			}
		}
		JSONObject reply = new JSONObject(true);
		reply.put("status", 1);
		reply.put("data", data);
		return LocalServer.Reply.json(reply.toJSONString());
	}

	/** Metres along the earth's surface between the camera and the point. */
	private static double distance(JSONObject camera, double longitude, double latitude) {
		double lat1 = Math.toRadians(camera.getDoubleValue("latitude")), lat2 = Math.toRadians(latitude);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
				* Math.pow(Math.sin(Math.toRadians(longitude - camera.getDoubleValue("longitude")) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(a));
	}

	/** Saving a known camera, or removing one the openid keeps, answers status 1. */
	private static synchronized LocalServer.Reply favorite(LocalServer.Request request, boolean save) {
		Set<String> mine = favorites.computeIfAbsent(request.param("openid"), openid -> new LinkedHashSet<>());
		String code = request.param("camera_id");
		return status((save ? known(code) && mine.add(code) : mine.remove(code)) ? 1 : 0);
	}

	private static synchronized LocalServer.Reply order(LocalServer.Request request) {
		if (!known(request.param("camera_code")) || request.param("fault_description").isEmpty()) {
			return status(0);
		}
		JSONObject order = new JSONObject(true);
		order.putAll(request.params);
		orders.add(order);
		return status(1);
	}

	/** The cameras the openid keeps as favourites: what the server holds. */
	public static synchronized Set<String> favorites(String openid) {
		return new LinkedHashSet<>(favorites.getOrDefault(openid, new LinkedHashSet<>()));
	}

	/** The fault reports received, oldest first, each with the fields sent. */
	public static synchronized List<JSONObject> orders() {
		return new ArrayList<>(orders);
	}
}
