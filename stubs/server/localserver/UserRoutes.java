package localserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own user server. Accounts: an SMS code is issued per mobile and only that code
 * registers it or resets its password; a login is checked against the stored password; a
 * third-party openid gets its own account at its first login. User
 * fields and the avatar are kept as sent and given back (JsonResult's {"flag","message"} with the
 * flat PillowUserData keys). The WeChat user centre keeps each openid's profile and its
 * authenticated name and phone, a phone-login user's under its phone ({"status"} replies). The
 * SMS gateway's stand-in prints every text it would send and keeps the last one per phone in an
 * outbox.
 */
public class UserRoutes {

	private static final String[] NUMBER_FIELDS = { "age", "height", "weight", "jingwei" };
	private static final String[] TEXT_FIELDS = { "name", "sex", "xgys", "xgsm", "xgsh" };

	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, JSONObject> usersByUid = new HashMap<>();
	private static final Map<String, String> uidByMobile = new HashMap<>();
	private static final Map<String, String> uidByOpenid = new HashMap<>();
	private static final Map<String, String> passwords = new HashMap<>();
	private static final Map<String, String> smsCodes = new HashMap<>();
	private static final Map<String, String> outbox = new HashMap<>();
	private static final Map<String, byte[]> avatars = new HashMap<>();
	private static final Map<String, JSONObject> wxUsers = new HashMap<>();
	private static final Map<String, JSONObject> phoneUsers = new HashMap<>();
	private static int nextUid = 10001;

	static void register() {
		LocalServer.route("/third/loginaction/sendsms", UserRoutes::sendSms);
		LocalServer.route("/third/loginaction/useregister", UserRoutes::register);
		LocalServer.route("/third/loginaction/forgotpass", UserRoutes::forgotPass);
		LocalServer.route("/third/loginaction/userlogin", UserRoutes::login);
		LocalServer.route("/third/loginaction/thirdlogin", UserRoutes::thirdLogin);
		LocalServer.route("/third/loginaction/userinfo", UserRoutes::userInfo);
		LocalServer.route("/third/loginaction/updateuser", UserRoutes::updateUser);
		LocalServer.route("/third/usericon/", UserRoutes::avatar);
		String userCenter = "/wx/index.php?s=/addon/UserCenter/Open/";
		LocalServer.route(userCenter + "checkAppOpenid.html", UserRoutes::checkOpenid);
		LocalServer.route(userCenter + "registerAppUserInfo.html", UserRoutes::registerOpenid);
		LocalServer.route(userCenter + "saveUserInfo.html", UserRoutes::saveWxUserInfo);
		LocalServer.route("/wx/sms/sendSms.php", UserRoutes::gatewaySms);
	}

	/** The last text the SMS gateway sent to this phone, or null: what its owner reads on the phone. */
	public static synchronized String smsSentTo(String phone) {
		return outbox.get(phone);
	}

	/** The user's fields as the app reads them, or null when no such uid: what the server keeps. */
	public static synchronized JSONObject user(String uid) {
		return usersByUid.get(uid);
	}

	/** The WeChat user centre's record of an openid, or null. */
	public static synchronized JSONObject wxUser(String openid) {
		return wxUsers.get(openid);
	}

	/** The user centre's record of a phone-login user's authenticated phone, or null. */
	public static synchronized JSONObject phoneUser(String phone) {
		return phoneUsers.get(phone);
	}

	private static void text(String phone, String message) {
		outbox.put(phone, message);
		System.out.println("[SMS gateway] to " + phone + ": " + message);
	}

	private static boolean isPhone(String phone) {
		return phone.matches("1\\d{10}");
	}

	private static LocalServer.Reply fail(String message) {
		JSONObject reply = new JSONObject();
		reply.put("flag", "0");
		reply.put("message", message);
		return LocalServer.Reply.json(reply.toJSONString());
	}

	private static LocalServer.Reply ok(JSONObject fields, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("flag", "1");
		reply.put("message", message);
		if (fields != null) {
			reply.putAll(fields);
		}
		return LocalServer.Reply.json(reply.toJSONString());
	}

	private static synchronized LocalServer.Reply sendSms(LocalServer.Request request) {
		String mobile = request.param("mobile");
		if (!isPhone(mobile)) {
			return fail("手机号不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		text(mobile, "您的验证码是" + code);
		return ok(null, "验证码已发送");
	}

	/** True when the code is the one last issued to the mobile; a matched code is used up. */
	private static boolean takeCode(String mobile, String vcode) {
		if (vcode.isEmpty() || !vcode.equals(smsCodes.get(mobile))) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	private static synchronized LocalServer.Reply register(LocalServer.Request request) {
		String mobile = request.param("mobile");
		String password = request.param("password");
		if (!isPhone(mobile) || password.length() < 6) {
			return fail("手机号或密码不正确");
		}
		if (uidByMobile.containsKey(mobile)) {
			return fail("该手机号已注册");
		}
		if (!takeCode(mobile, request.param("vcode"))) {
			return fail("验证码错误");
		}
		String uid = newAccount(mobile);
		uidByMobile.put(mobile, uid);
		passwords.put(uid, password);
		return loggedIn(uid, "注册成功");
	}

	/** A new account with empty fields; gives its uid. */
	private static String newAccount(String mobile) {
		String uid = String.valueOf(nextUid++);
		JSONObject user = new JSONObject(true);
		user.put("uid", uid);
		user.put("mobile", mobile);
		user.put("icon", "");
		for (String key : TEXT_FIELDS) {
			user.put(key, "");
		}
		for (String key : NUMBER_FIELDS) {
			user.put(key, 0);
		}
		usersByUid.put(uid, user);
		return uid;
	}

	/** The account's fields for the app that now logs in with it; the sync routes learn its phone. */
	private static LocalServer.Reply loggedIn(String uid, String message) {
		JSONObject user = usersByUid.get(uid);
		SyncRoutes.setUser(user.getString("mobile"), Long.parseLong(uid));
		return ok(user, message);
	}

	/** The account of a third-party (type 1: WeChat) openid; its first login creates it. */
	private static synchronized LocalServer.Reply thirdLogin(LocalServer.Request request) {
		String openid = request.param("openid");
		if (openid.isEmpty()) {
			return fail("openid不能为空");
		}
		String key = request.param("type") + ":" + openid;
		if (!uidByOpenid.containsKey(key)) {
			uidByOpenid.put(key, newAccount(""));
		}
		return loggedIn(uidByOpenid.get(key), "登录成功");
	}

	private static synchronized LocalServer.Reply forgotPass(LocalServer.Request request) {
		String uid = uidByMobile.get(request.param("mobile"));
		if (uid == null) {
			return fail("该手机号未注册");
		}
		if (request.param("password").length() < 6) {
			return fail("密码不正确");
		}
		if (!takeCode(request.param("mobile"), request.param("vcode"))) {
			return fail("验证码错误");
		}
		passwords.put(uid, request.param("password"));
		return loggedIn(uid, "密码已重设");
	}

	private static synchronized LocalServer.Reply login(LocalServer.Request request) {
		String uid = uidByMobile.get(request.param("mobile"));
		if (uid == null || !passwords.get(uid).equals(request.param("password"))) {
			return fail("手机号或密码错误");
		}
		return loggedIn(uid, "登录成功");
	}

	private static synchronized LocalServer.Reply userInfo(LocalServer.Request request) {
		JSONObject user = usersByUid.get(request.param("uid"));
		return user == null ? fail("用户不存在") : ok(user, "");
	}

	/** Sets each field that is sent; icon is a base64 PNG, kept and then served at the user's icon URL. */
	private static synchronized LocalServer.Reply updateUser(LocalServer.Request request) {
		String uid = request.param("uid");
		JSONObject user = usersByUid.get(uid);
		if (user == null) {
			return fail("用户不存在");
		}
		JSONObject changed = new JSONObject();
		for (String key : NUMBER_FIELDS) {
			if (request.params.containsKey(key)) {
				try {
					changed.put(key, Integer.parseInt(request.param(key)));
				} catch (NumberFormatException e) {
					return fail("参数错误：" + key);
				}
			}
		}
		for (String key : TEXT_FIELDS) {
			if (request.params.containsKey(key)) {
				changed.put(key, request.param(key));
			}
		}
		if (request.params.containsKey("icon")) {
			byte[] png;
			try {
				png = Base64.getMimeDecoder().decode(request.param("icon"));
			} catch (IllegalArgumentException e) {
				return fail("头像数据错误");
			}
			avatars.put(uid, png);
			changed.put("icon", System.getProperty(LocalServer.PROPERTY) + "/third/usericon/" + uid + ".png?v=" + png.length);
		}
		user.putAll(changed);
		return ok(user, "保存成功");
	}

	private static synchronized LocalServer.Reply avatar(LocalServer.Request request) {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		byte[] png = avatars.get(name.replace(".png", ""));
		return png == null ? new LocalServer.Reply(404, "text/plain", "no avatar") : new LocalServer.Reply(200, "image/png", png);
	}

	private static LocalServer.Reply status(int status, JSONObject fields) {
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		if (fields != null) {
			reply.putAll(fields);
		}
		return LocalServer.Reply.json(reply.toJSONString());
	}

	/** status 1 with the authenticated name and tel when the openid is registered, else 0. */
	private static synchronized LocalServer.Reply checkOpenid(LocalServer.Request request) {
		JSONObject wxUser = wxUsers.get(request.param("openid"));
		return wxUser == null ? status(0, null) : status(1, wxUser);
	}

	private static synchronized LocalServer.Reply registerOpenid(LocalServer.Request request) {
		String openid = request.param("openid");
		if (openid.isEmpty()) {
			return status(0, null);
		}
		JSONObject wxUser = new JSONObject();
		for (String key : new String[] { "nickname", "headimgurl", "unionid", "wx_id" }) {
			wxUser.put(key, request.param(key));
		}
		wxUsers.put(openid, wxUser);
		return status(1, null);
	}

	/** A phone-login user has no openid: its name and phone are kept under the phone. */
	private static synchronized LocalServer.Reply saveWxUserInfo(LocalServer.Request request) {
		String openid = request.param("openid");
		JSONObject wxUser = openid.isEmpty() ? new JSONObject() : wxUsers.get(openid);
		if (wxUser == null || request.param("name").isEmpty() || !isPhone(request.param("tel"))) {
			return status(0, null);
		}
		wxUser.put("name", request.param("name"));
		wxUser.put("tel", request.param("tel"));
		if (openid.isEmpty()) {
			phoneUsers.put(request.param("tel"), wxUser);
		}
		return status(1, null);
	}

	/** The gateway texts the message it is given (the app makes its own code); status 1 once sent. */
	private static synchronized LocalServer.Reply gatewaySms(LocalServer.Request request) {
		String phone = request.param("phone");
		if (!isPhone(phone) || request.param("message").isEmpty() || request.param("key").isEmpty()) {
			return status(0, null);
		}
		text(phone, "您的验证码是" + request.param("message"));
		return status(1, null);
	}
}
