package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pillow data sync routes of RequestTask's server (SyncDataHelper): uploaddata keeps each
 * device row a phone sends under a new id (a row sent again for the same device and time replaces
 * the old one); downloaddata returns that user's rows with an id above the one asked for, with
 * the user's uid.
 */
public class SyncRoutes {

	private static final List<JSONObject> rows = new ArrayList<>();
	private static final Map<String, Long> uids = new ConcurrentHashMap<>();
	private static long lastId = 0;

	static void register() {
		LocalServer.route("/mobile/dataaction/uploaddata", SyncRoutes::upload);
		LocalServer.route("/mobile/dataaction/downloaddata", SyncRoutes::download);
	}

	/** The user store tells this one the uid of each account's phone number. */
	public static void setUser(String mobile, long uid) {
		uids.put(mobile, uid);
	}

	private static LocalServer.Reply upload(LocalServer.Request request) {
		String mobile = request.param("mobile");
		JSONArray data = JSONArray.parseArray(request.param("data"));
		if (mobile.isEmpty() || data == null || data.isEmpty()) {
			return LocalServer.Reply.json("{\"flag\":\"0\",\"message\":\"没有要上传的数据\"}");
		}
		synchronized (rows) {
			for (int i = 0; i < data.size(); i++) {
				JSONObject item = data.getJSONObject(i);
				JSONObject row = new JSONObject(true);
				row.put("id", ++lastId);
				row.put("devid", request.param("devid"));
				row.put("mobile", mobile);
				row.put("time", item.getString("time"));
				rows.removeIf(old -> old.getString("mobile").equals(mobile) && old.getString("devid").equals(row.getString("devid"))
						&& old.getString("time").equals(row.getString("time")));
				for (int f = 1; f <= 4; f++) {
					row.put("flag" + f, item.getIntValue("flag" + f));
				}
				rows.add(row);
			}
		}
		return LocalServer.Reply.json("{\"flag\":\"1\",\"message\":\"上传成功\"}");
	}

	private static LocalServer.Reply download(LocalServer.Request request) {
		String mobile = request.param("mobile");
		long id = Long.parseLong(request.param("id").isEmpty() ? "0" : request.param("id"));
		Long uid = uids.get(mobile);
		JSONArray list = new JSONArray();
		synchronized (rows) {
			for (JSONObject row : rows) {
				if (row.getLongValue("id") > id && mobile.equals(row.getString("mobile"))) {
					JSONObject item = new JSONObject(true);
					item.putAll(row);
					item.remove("mobile");
					item.put("uid", uid == null ? 0 : uid);
					list.add(item);
				}
			}
		}
		JSONObject reply = new JSONObject(true);
		reply.put("flag", "1");
		reply.put("datalist", list);
		return LocalServer.Reply.json(reply.toJSONString());
	}
}
