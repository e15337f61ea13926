/*
 * Answers the WeChat OAuth and EZVIZ token calls with values built from the request alone, keeping
 * no state.
 */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Plain stand-ins for the sign-in services: WeChat's OAuth server (the code the WeChat app hands
 * back stands for one WeChat user, so the same code gives the same openid; tokens name their
 * openid) and the EZVIZ open platform's access token.
 */
public class SignInRoutes {

	static void register() {
		LocalServer.route("/sns/oauth2/access_token", SignInRoutes::wxAccessToken);
		LocalServer.route("/sns/oauth2/refresh_token", SignInRoutes::wxRefreshToken);
		LocalServer.route("/sns/userinfo", SignInRoutes::wxUserInfo);
		LocalServer.route("/api/lapp/token/get", SignInRoutes::ysToken);
	}

	private static String sha256(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%064x", new BigInteger(1, digest));
	}

	private static LocalServer.Reply wxError(int code, String message) {
		return LocalServer.Reply.json("{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}");
	}

	private static LocalServer.Reply wxTokens(String openid) {
		JSONObject reply = new JSONObject(true);
		reply.put("access_token", "at_" + openid);
		reply.put("expires_in", 7200);
		reply.put("refresh_token", "rt_" + openid);
		reply.put("openid", openid);
		reply.put("scope", "snsapi_userinfo");
		reply.put("unionid", "u" + openid.substring(1));
		return LocalServer.Reply.json(reply.toJSONString());
	}

	/**
	 * Only code and appid are checked here; WeChat's server also needs secret and grant_type, and
	 * accepts each code once.
	 */
	private static LocalServer.Reply wxAccessToken(LocalServer.Request request) throws Exception {
		String code = request.param("code");
		if (code.isEmpty() || request.param("appid").isEmpty()) {
			return wxError(40029, "invalid code");
		}
		return wxTokens("o" + sha256(code).substring(0, 27));
	}

	private static LocalServer.Reply wxRefreshToken(LocalServer.Request request) {
		String token = request.param("refresh_token");
		return token.startsWith("rt_") ? wxTokens(token.substring(3)) : wxError(40030, "invalid refresh_token");
	}

	private static boolean tokenFits(LocalServer.Request request) {
		return request.param("access_token").equals("at_" + request.param("openid"));
	}

	private static LocalServer.Reply wxUserInfo(LocalServer.Request request) {
		if (!tokenFits(request)) {
			return wxError(40003, "invalid openid");
		}
		String openid = request.param("openid");
		JSONObject reply = new JSONObject(true);
		reply.put("openid", openid);
		reply.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
		reply.put("sex", 1);
		reply.put("province", "");
		reply.put("city", "");
		reply.put("country", "CN");
		reply.put("headimgurl", "");
		reply.put("privilege", new JSONArray());
		reply.put("unionid", "u" + openid.substring(1));
		return LocalServer.Reply.json(reply.toJSONString());
	}

	/**
	 * Any non-empty appKey and appSecret get a token here, unlike EZVIZ, which checks them.
	 */
	private static LocalServer.Reply ysToken(LocalServer.Request request) throws Exception {
		if (request.param("appKey").isEmpty() || request.param("appSecret").isEmpty()) {
			return LocalServer.Reply.json("{\"code\":\"10001\",\"msg\":\"参数错误\"}");
		}
		JSONObject data = new JSONObject(true);
		data.put("accessToken", sha256(request.param("appKey") + request.param("appSecret") + System.currentTimeMillis()));
		data.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
		JSONObject reply = new JSONObject(true);
		reply.put("code", "200");
		reply.put("msg", "操作成功!");
		reply.put("data", data);
		return LocalServer.Reply.json(reply.toJSONString());
	}
}
