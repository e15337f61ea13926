package com.wt.dzxapp.modules.user;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.util.Constant;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;
import localserver.UserRoutes;

/** Input for the user tests: accounts made on the local server, as another phone would make them. */
public class UserTestSupport {

	/** Posts a form to the local server and returns the reply's body. */
	public static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(LocalServer.PROPERTY) + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The code in the last text the server sent to this phone. */
	public static String textedCode(String phone) {
		return UserRoutes.smsSentTo(phone).replaceAll("\\D", "");
	}

	/** Registers the phone on the server and makes it the app's logged-in user, as a login leaves it. */
	public static PillowUserData logIn(String phone) throws Exception {
		post("/third/loginaction/sendsms", "mobile=" + phone);
		String body = post("/third/loginaction/useregister", "mobile=" + phone + "&password=secret1&vcode=" + textedCode(phone));
		Constant.mUserData = PillowUserData.parse(body);
		SingletonGlobal.saveLoginUserData();
		return Constant.mUserData;
	}

	/** Records the reply a service call is given. */
	public static class Reply implements HttpCallback {
		public String body;
		public JsonResult result;

		@Override
		public void onSuccess(String body, JsonResult result) {
			this.body = body;
			this.result = result;
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			throw new AssertionError(ex);
		}

		@Override
		public void preWork() {
		}

		@Override
		public boolean showProcessingIndicator() {
			return false;
		}

		public boolean done() {
			return result != null;
		}
	}
}
