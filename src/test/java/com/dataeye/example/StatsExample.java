/*
 * Chains the steps in the order an app would use them. init supplies the ids and, once the looper
 * runs, the DeviceInfo; setVersion adds the app version. Those values fill a StatsRequest that is
 * encoded and decoded again, and the app id names the database whose tables are listed. Each step
 * reads what the step before it left in DCProject's static fields, so the order cannot change.
 */
package com.dataeye.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dataeye.a.DeviceInfo;
import com.dataeye.a.StatsRequest;
import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.database.DCProject;
import com.dataeye.database.DatabaseHelper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the statistics part, encodes one request and opens its database, printing what each step gives.
 * Run: mvn -B -q test -Dtest=StatsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StatsExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		DCProject.init(context, "0123456789abcdef0123456789abcdef", "example-channel");
		// Device info is collected by a task posted to the main looper. Without this idle, info
		// below is null and the prints fail.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("init: sdkInitialized=" + DCProject.sdkInitialized + " appId=" + DCProject.appId + " channelId=" + DCProject.channelId);
		DeviceInfo info = DCProject.deviceInfo;
		System.out.println("device: model=" + info.model + " brand=" + info.brand + " os=" + info.osVersion + " sdk=" + info.sdkVersion
				+ " resolution=" + info.resolution + " network=" + info.networkType + " language=" + info.language);
		// setVersion runs before the request is built because appVersion is read from DCProject
		// when the request is filled.
		DCProject.setVersion("2.0.1");
		System.out.println("setVersion: appVersion=" + DCProject.appVersion);

		StatsRequest request = new StatsRequest();
		request.appKey = DCProject.appId;
		request.appVersion = DCProject.appVersion;
		request.sdkVersion = info.sdkVersion;
		request.channel = DCProject.channelId;
		request.timestamp = 1700000000000L;
		// The whole DeviceInfo goes in as a nested struct, so printing back.deviceInfo.model shows
		// it survived the round trip.
		request.deviceInfo = info;
		request.extraMap = new HashMap<>();
		request.extraMap.put("level", "3");
		JceOutputStream out = new JceOutputStream();
		request.writeTo(out);
		byte[] bytes = out.toByteArray();
		StatsRequest back = new StatsRequest();
		back.readFrom(new JceInputStream(bytes));
		System.out.println("encoded " + bytes.length + " bytes, decoded: appKey=" + back.appKey + " appVersion=" + back.appVersion
				+ " channel=" + back.channel + " timestamp=" + back.timestamp + " model=" + back.deviceInfo.model + " extraMap=" + back.extraMap);

		// The app id doubles as the database name, so this file is separate from the databases the
		// other tests create.
		DatabaseHelper helper = new DatabaseHelper(context, DCProject.appId);
		SQLiteDatabase db = helper.getDatabase();
		try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[] { "table" })) {
			while (cursor.moveToNext()) {
				System.out.println("table: " + cursor.getString(0));
			}
		}
		// try-with-resources closes the cursor before the database is closed.
		helper.closeDatabase(db);
	}
}
