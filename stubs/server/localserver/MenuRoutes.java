/*
 * Serves the support-chat and update-check calls: chat messages live only in a process-wide list,
 * each numbered one above the list's size when added, and the update check reads
 * data/update-<system>.properties, building the download URL from the dzxapp.server property that
 * LocalServer.start() sets, so start() must run before the first update check.
 */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * The side menu's servers. Support chat: each user's thread of messages, {id, uid, content, time,
 * icon}; a message is sent by its user, or by support staff into a user's thread (touid); a query
 * returns the thread's messages newer than the id asked. Update check: answered from the version
 * file data/update-&lt;system&gt;.properties, whose package (data/&lt;apk&gt;) is served beside it.
 */
public class MenuRoutes {

	static final File DATA = new File("stubs/server/data");
	private static final String APP_PATH = "/app/StockHelper/";

	private static final List<JSONObject> messages = new ArrayList<>();

	static void register() {
		LocalServer.route("/third/dataaction/getmsgdata", MenuRoutes::messagesNewer);
		LocalServer.route("/third/dataaction/getnewmsgdata", MenuRoutes::messagesNewer);
		LocalServer.route("/third/dataaction/setmsgdata", MenuRoutes::sendMessage);
		LocalServer.route(APP_PATH + "Update.asp", MenuRoutes::lastVersion);
		LocalServer.route(APP_PATH, MenuRoutes::appPackage);
	}

	private static LocalServer.Reply flag(String flag, String message, JSONObject fields) {
		JSONObject reply = new JSONObject(true);
		reply.put("flag", flag);
		reply.put("message", message);
		if (fields != null) {
			reply.putAll(fields);
		}
		return LocalServer.Reply.json(reply.toJSONString());
	}

	private static synchronized LocalServer.Reply messagesNewer(LocalServer.Request request) {
		String uid = request.param("uid");
		if (UserRoutes.user(uid) == null) {
			return flag("0", "请先登录", null);
		}
		long after;
		try {
			after = Long.parseLong(request.param("id"));
		} catch (NumberFormatException e) {
			return flag("0", "参数错误：id", null);
		}
		JSONArray list = new JSONArray();
		for (JSONObject m : messages) {
			if (m.getString("thread").equals(uid) && m.getString("type").equals(request.param("type")) && m.getLongValue("id") > after) {
				JSONObject item = new JSONObject(true);
				for (String key : new String[] { "id", "uid", "content", "time", "icon" }) {
					item.put(key, m.get(key));
				}
				list.add(item);
			}
		}
		JSONObject fields = new JSONObject();
		fields.put("datalist", list);
		return flag("1", "", fields);
	}

	/** Kept in the sender's thread, or with touid (support staff answering) in that user's thread; the reply is the message. */
	private static synchronized LocalServer.Reply sendMessage(LocalServer.Request request) {
		String uid = request.param("uid");
		String thread = request.params.containsKey("touid") ? request.param("touid") : uid;
		JSONObject sender = UserRoutes.user(uid);
		if (!uid.matches("\\d+") || (sender == null && thread.equals(uid)) || UserRoutes.user(thread) == null) {
			return flag("0", "请先登录", null);
		}
		if (request.param("content").trim().isEmpty()) {
			return flag("0", "消息内容为空", null);
		}
		JSONObject m = new JSONObject(true);
		m.put("id", messages.size() + 1);
		m.put("uid", Integer.parseInt(uid));
		m.put("content", request.param("content"));
		m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		m.put("icon", sender == null ? "" : sender.getString("icon"));
		m.put("thread", thread);
		m.put("type", request.param("type"));
		messages.add(m);
		JSONObject fields = new JSONObject(true);
		for (String key : new String[] { "id", "uid", "content", "time", "icon" }) {
			fields.put(key, m.get(key));
		}
		return flag("1", "", fields);
	}

	private static Properties versionFile(String system) throws Exception {
		File file = new File(DATA, "update-" + system + ".properties");
		if (!file.isFile()) {
			return null;
		}
		Properties version = new Properties();
		try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			version.load(in);
		}
		return version;
	}

	private static LocalServer.Reply lastVersion(LocalServer.Request request) throws Exception {
		Properties version = versionFile(request.param("system"));
		if (version == null) {
			return flag("0", "没有该系统的版本", null);
		}
		JSONObject fields = new JSONObject(true);
		for (String key : new String[] { "version_code", "version_name", "title", "content" }) {
			fields.put(key, version.getProperty(key));
		}
		fields.put("url", System.getProperty(LocalServer.PROPERTY) + APP_PATH + version.getProperty("apk"));
		return flag("1", "", fields);
	}

	/** Only the package that the android version file names is served. */
	private static LocalServer.Reply appPackage(LocalServer.Request request) throws Exception {
		Properties version = versionFile("android");
		String name = request.path.substring(APP_PATH.length());
		if (version == null || !name.equals(version.getProperty("apk"))) {
			return new LocalServer.Reply(404, "text/plain", "no such package: " + name);
		}
		return new LocalServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(new File(DATA, name).toPath()));
	}
}
