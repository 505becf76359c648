/*
 * Tests how DCProject.init picks its app id and channel, and how collectDeviceInfo and setVersion
 * fill DCProject's static fields. The tests use Robolectric's application, its manifest meta-data
 * and its telephony shadow. DCProject and Config keep their state in static fields, so resetState
 * returns each one to its starting value before every test. init sets the ids at once but posts
 * device collection to the main looper, which the tests run by idling it.
 */
package com.dataeye.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dataeye.a.DeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DCProjectTest {

	private Application app;

	@Before
	public void resetState() {
		app = RuntimeEnvironment.getApplication();
		// Each test changes these statics. Without the reset, an earlier init would leave
		// sdkInitialized true and its ids in place.
		DCProject.sdkInitialized = false;
		DCProject.appId = "";
		DCProject.channelId = "";
		DCProject.appVersion = "";
		DCProject.deviceInfo = null;
		Config.context = null;
		Config.limitDeviceId = false;
		Config.channelSource = 0;
	}

	private void setMetaData(String appId, String channelId) {
		Bundle metaData = new Bundle();
		metaData.putString("DC_APPID", appId);
		metaData.putString("DC_CHANNEL", channelId);
		// The meta-data is set on the application's own ApplicationInfo, which is where the tests
		// show init finds DC_APPID and DC_CHANNEL.
		app.getApplicationInfo().metaData = metaData;
	}

	private ShadowTelephonyManager telephony() {
		// The phone-state permission is granted before the shadow is returned, so every test that
		// sets IMEIs runs with it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return shadowOf(app.getSystemService(TelephonyManager.class));
	}

	@Test
	public void initUsesExplicitIdsAndPostsTaskThatCollectsDeviceInfo() {
		DCProject.init(app, "app-1", "channel-1");

		assertTrue(DCProject.sdkInitialized);
		assertEquals("app-1", DCProject.appId);
		assertEquals("channel-1", DCProject.channelId);
		// Device info is still null right after init. Collection is posted, and only idling the
		// main looper runs it; that same task sets Config's context.
		assertNull(DCProject.deviceInfo);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(app, Config.getContext());
		assertNotNull(DCProject.deviceInfo);
	}

	@Test
	public void initWithOneIdReadsBothFromManifestMetaData() {
		setMetaData("manifest-app", "manifest-channel");

		// With only one id given, init drops the explicit "app-1" and takes both ids from the
		// meta-data.
		DCProject.init(app, "app-1", null);

		assertTrue(DCProject.sdkInitialized);
		assertEquals("manifest-app", DCProject.appId);
		assertEquals("manifest-channel", DCProject.channelId);
	}

	@Test
	public void initFailsWithoutAppIdOrChannel() {
		DCProject.init(app, null, null);
		assertFalse(DCProject.sdkInitialized);

		setMetaData("manifest-app", null);
		// Meta-data with an app id but no channel still fails, and the channel stays empty.
		DCProject.init(app, null, null);
		assertFalse(DCProject.sdkInitialized);
		assertEquals("", DCProject.channelId);

		shadowOf(Looper.getMainLooper()).idle();
		// The failed calls posted no task, so the context is still null after idling.
		assertNull(Config.getContext());
	}

	@Test
	public void channelFromFileReplacesExplicitAndManifestChannel() throws IOException {
		try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "dc_channel.txt"))) {
			writer.write(" file-channel\n");
		}
		// A channelSource of 1 makes init read the channel from dc_channel.txt in the files
		// directory. The leading space and trailing newline are trimmed away.
		Config.channelSource = 1;

		DCProject.init(app, "app-1", "channel-1");

		assertEquals("file-channel", DCProject.channelId);

		DCProject.appId = "";
		DCProject.channelId = "";
		setMetaData("manifest-app", "manifest-channel");
		// The file channel also wins over the manifest channel, while the app id still comes from
		// the meta-data.
		DCProject.init(app, null, null);

		assertEquals("manifest-app", DCProject.appId);
		assertEquals("file-channel", DCProject.channelId);
	}

	@Test
	public void collectDeviceInfoFillsDeviceInfo() {
		telephony().setImei(0, "861234567890123");
		Config.context = app;

		DCProject.collectDeviceInfo(app);

		DeviceInfo info = DCProject.deviceInfo;
		assertEquals("861234567890123", info.imei);
		// With one IMEI, imei2 is blank. Without location permission, simIccid is blank too.
		assertEquals("", info.imei2);
		assertEquals(SdkVersionInfo.getSdkVersion(), info.sdkVersion);
		assertEquals(Build.VERSION.RELEASE, info.osVersion);
		assertEquals(Build.MODEL, info.model);
		assertEquals(Build.BRAND, info.brand);
		// Resolution is two whole numbers joined by an asterisk.
		assertTrue(info.resolution, info.resolution.matches("\\d+\\*\\d+"));
		assertEquals("", info.simIccid);
	}

	@Test
	public void twoImeisFillImei2AndLocationPermissionAddsSimInfo() {
		ShadowTelephonyManager telephony = telephony();
		// Two phone slots put slot 1's IMEI into imei2. Granting fine location lets the SIM serial
		// and subscriber id through.
		telephony.setPhoneCount(2);
		telephony.setImei(0, "861234567890123");
		telephony.setImei(1, "861234567890456");
		telephony.setSimSerialNumber("89860012345678901234");
		telephony.setSubscriberId("460001234567890");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Config.context = app;

		DCProject.collectDeviceInfo(app);

		assertEquals("861234567890456", DCProject.deviceInfo.imei2);
		assertEquals("89860012345678901234", DCProject.deviceInfo.simIccid);
		assertEquals("460001234567890", DCProject.deviceInfo.imsi);
	}

	@Test
	public void limitDeviceIdLeavesIdsBlank() {
		telephony().setImei(0, "861234567890123");
		Config.context = app;
		// limitDeviceId blanks the MAC and both IMEIs even though an IMEI is available.
		Config.limitDeviceId = true;

		DCProject.collectDeviceInfo(app);

		assertEquals("", DCProject.deviceInfo.mac);
		assertEquals("", DCProject.deviceInfo.imei);
		assertEquals("", DCProject.deviceInfo.imei2);
	}

	@Test
	public void setVersionStoresVersionAndReadsItBack() {
		Config.context = app;

		DCProject.setVersion("2.5");

		assertEquals("2.5", DCProject.appVersion);
	}

	@Test
	public void emptyVersionKeepsStoredOneElsePackageVersion() {
		Config.context = app;

		DCProject.setVersion("");
		// With nothing stored yet, an empty argument falls back to the package's version name, 1.0
		// here. Once 2.5 is stored, an empty call keeps 2.5.
		assertEquals("1.0", DCProject.appVersion);

		DCProject.setVersion("2.5");
		DCProject.setVersion("");
		assertEquals("2.5", DCProject.appVersion);
	}
}
