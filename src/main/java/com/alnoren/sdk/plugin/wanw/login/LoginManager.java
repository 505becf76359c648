/*
 * Keeps one saved user name and password. They are loaded from an encrypted JSON file when the
 * singleton is first built, and saveUser writes them back. The setters only change memory, so
 * callers set the name and password first and then call saveUser. The class also generates account
 * names and numeric passwords and forwards results to the session's user listener.
 */
package com.alnoren.sdk.plugin.wanw.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.internal.JsonBean;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.StringCipher;
import com.alravio.sdk.lib.util.FileUtils;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.plugin.LoginState;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserListener;
import com.alravio.sdk.reslut.UserResultCode;

import java.io.File;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

final public class LoginManager {
	private static LoginManager	instance		= null;
	private static byte[]		instanceLock	= new byte[0];

	/**
	 * Double-checked lazy creation under instanceLock; the first call also reads the saved user
	 * file through the constructor.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}

	private static String	tag		= "LoginManager";
	private final String	key		= new StringBuffer("a").append("boygg").toString();
	private final String	userFile	= SdkConfig.configDir + "who.data";
	// 已保存的用户信息
	private UserBean		user;
	/**
	 * Built from key during field initialization; key is declared above this line, so it is
	 * already set when this runs.
	 */
	private StringCipher			cipher	= new StringCipher(key);

	static class UserBean implements JsonBean {
		public String	name;
		public String	passwd;
	}

	private LoginManager() {
		// Runs after the field initializers, so userFile and cipher are ready here.
		loadUser();
	}

	private void loadUser() {
		File f = new File(userFile);
		String data = FileUtils.readFile(f);
		// Empty data, a failed decryption or a failed parse all end in a fresh empty UserBean, so
		// user is never null after this method.
		if (!TextUtils.isEmpty(data)) {
			try {
				String u = cipher.decrypt(data);
				user = new Gson().fromJson(u, UserBean.class);
			}
			catch (Exception e) {
				Logger.error(tag, e.getMessage(), e);
			}
		}
		if (user == null) {
			user = new UserBean();
		}
	}

	final void setName(String name) {
		user.name = name;
	}

	final String getName() {
		return user.name;
	}

	final void setPasswd(String password) {
		user.passwd = password;
	}

	final String getPasswd() {
		return user.passwd;
	}

	final void saveUser() {
		File f = new File(userFile);
		// getBytes uses the platform default charset.
		byte[] data = serializeUser().getBytes();
		FileUtils.write(f, data);
	}

	private String serializeUser() {
		// Stays empty if serializing or encrypting throws, and loadUser treats empty file content
		// as no saved user.
		String str = "";
		try {
			str = new Gson().toJson(user);
			str = cipher.encrypt(str);
		}
		catch (Exception e) {
			Logger.error(tag, e.getMessage(), e);
		}
		return str;
	}

	public static String generateAccountName() {
		String deviceId = SdkSession.getInstance().getDeviceId();
		// Takes the last two characters, so the device id must be non-null and at least two
		// characters long.
		String suffix = deviceId.substring(deviceId.length() - 2, deviceId.length());
		Random random = new Random();
		StringBuilder builder = new StringBuilder(11);
		builder.append(suffix);
		int i = 6;
		while (i > 0) {
			builder.append(random.nextInt(10));
			i--;
		}
		// Lowercasing only changes letters from the device-id suffix. For example, an id ending in
		// "AB" plus the digits 402913 gives "ab402913".
		return builder.toString().toLowerCase(Locale.US);
	}

	private static final char[]	digits			= { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	public static String generateRandomPassword() {
		// Builds six digits, each drawn uniformly from the ten in digits, for example "073915",
		// which gives 10^6 possible values.
		SecureRandom random = new SecureRandom();
		StringBuilder builder = new StringBuilder(6);
		int length = digits.length;
		int i = 6;
		while (i > 0) {
			builder.append(digits[random.nextInt(length)]);
			i--;
		}
		return builder.toString();
	}

	public static void notifyUserListener(Result result) {
		UserListener userListener = SdkSession.getInstance().getUserListener();
		// Does nothing when no listener is registered on the session.
		if (userListener != null) {
			userListener.onFinished(result);
		}
	}

	public static void notifyLoginSuccess() {
		// Updates the login state before the listener is told; the result carries the session's
		// user info as text.
		LoginState.onLoggedIn();
		UserListener userListener = SdkSession.getInstance().getUserListener();
		if (userListener != null) {
			Result result = new Result();
			result.code = UserResultCode.CODE_LOGIN_SUCCESS;
			result.data = SdkSession.getInstance().getUserInfo().toString();
			userListener.onFinished(result);
		}
	}

}
