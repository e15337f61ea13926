package localserver;

import java.util.UUID;

/**
 * The camera part's servers. The EZVIZ token service is a sign-in service: a plain stand-in answer,
 * a new 64-character token for any app key and secret.
 */
class CameraRoutes {

	static void register() {
		LocalServer.route("/api/lapp/token/get", request -> {
			if (request.param("appKey").isEmpty() || request.param("appSecret").isEmpty()) {
				return LocalServer.Reply.json("{\"code\":\"10001\",\"msg\":\"参数错误\"}");
			}
			String token = ("at." + UUID.randomUUID() + UUID.randomUUID()).replace("-", "").substring(0, 64);
			return LocalServer.Reply.json("{\"code\":\"200\",\"msg\":\"操作成功!\",\"data\":{\"accessToken\":\"" + token
					+ "\",\"expireTime\":" + (System.currentTimeMillis() + 7 * 24 * 3600 * 1000L) + "}}");
		});
	}
}
