/*
 * Holds the analytics SDK's process-wide state in static fields (init status, app version, app id,
 * channel id and the collected device record) and fills it in. init takes the app and channel ids
 * from its arguments, lets a configured channel source replace the channel, and falls back to
 * manifest meta-data for whichever id is still empty. Only when both ids end up non-empty does it
 * post an InitTask to the main-thread handler and mark the SDK initialized. collectDeviceInfo
 * replaces deviceInfo with a fresh record, and setVersion stores a caller's version in preferences
 * before re-reading appVersion.
 */
package com.dataeye.database;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.a.DeviceInfo;

import java.util.List;

public class DCProject {

	/**
	 * True only after init has posted its InitTask; each early return for a missing id sets it
	 * back to false.
	 */
	public static boolean sdkInitialized = false;
	public static String appVersion = "";
	public static String appId = "";
	public static String channelId = "";
	public static DeviceInfo deviceInfo = null;

	/**
	 * Checked through DeviceInfoUtil.hasPermissions before collectDeviceInfo reads any SIM
	 * details.
	 */
	private static final String [] requiredPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION // 定位权限
	};

	/**
	 * Looks the key up in the application's manifest meta-data bundle and returns its trimmed
	 * string form. A missing key yields null, and any exception, such as a missing meta-data
	 * bundle, is swallowed so that null is returned too.
	 */
	private static String readMetaData(Context context, String metaDataKey) {
		String metaDataValue = null;
		try {
			PackageItemInfo packageItemInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object metaDataObject = packageItemInfo.metaData.get(metaDataKey);
			if (metaDataObject != null) {
				metaDataValue = metaDataObject.toString().trim();
			}
		} catch (Exception e) {
		}
		return metaDataValue;
	}

	/**
	 * 收集用户设备信息
	 */
	public static void collectDeviceInfo(Context context) {
		// 创建设备信息对象
		deviceInfo = new DeviceInfo();
		// 获取Imei、Mac地址
		if (Config.limitDeviceId) {
			// With device ids limited, the three id fields are set to empty strings rather than
			// left null.
			deviceInfo.mac = "";
			deviceInfo.imei = "";
			deviceInfo.imei2 = "";
		} else {
			deviceInfo.mac = DeviceInfoUtil.getMacAddress(context);
			Logger.debug("mac:" + deviceInfo.mac);
			List<String> imeis = ImeiUtil.getImeiList(context);
			deviceInfo.imei = imeis == null || imeis.size() <= 0 ? "" : "" + imeis.get(0);
			Logger.debug("imei:" + deviceInfo.imei);
			// The second IMEI is filled only when exactly two are returned, so a list of one or of
			// three or more leaves imei2 empty.
			deviceInfo.imei2 = imeis == null || imeis.size() != 2 ? "" : "" + imeis.get(1);
			Logger.debug("imei2:" + deviceInfo.imei2);
		}

		// 获取SDK、OS信息
		deviceInfo.sdkVersion = SdkVersionInfo.getSdkVersion();
		deviceInfo.osVersion = DeviceInfoUtil.getOsVersion();

		// 获取设备型号、品牌、分辨率、网络类型、操作商、IP、语言信息
		deviceInfo.model = DeviceInfoUtil.getModel();
		deviceInfo.brand = DeviceInfoUtil.getBrand();
		deviceInfo.resolution = DeviceInfoUtil.getResolution();
		deviceInfo.networkType = DeviceInfoUtil.getNetworkType();
		deviceInfo.operator = DeviceInfoUtil.getOperator(context);
		deviceInfo.ipAddress = DeviceInfoUtil.getIpAddress(context);
		deviceInfo.language = DeviceInfoUtil.getLanguage();
		deviceInfo.androidId = DeviceInfoUtil.getAndroidId(context);
		// 获取sim卡信息
		if (DeviceInfoUtil.hasPermissions(context, requiredPermissions) && !"ADR".equals("U3D")) {
			// Only a non-null result is used; index 0 is stored as the ICCID and index 1 as the
			// IMSI, so the array must hold at least two entries.
			String[] simInfo = SimInfoUtil.getSimInfo(context);
			if (simInfo != null) {
				deviceInfo.simIccid = simInfo[0];
				deviceInfo.imsi = simInfo[1];
			}
		}
	}

	/**
	 * 初始化DCProject
	 */
	public static void init(Context context , String projectAppID,String projectChannelID) {

		// 如果appID和channelID不为空、无需从AndroidManifest.xml读取配置数据
		if (!TextUtils.isEmpty(projectAppID) && !TextUtils.isEmpty(projectChannelID)) {
			// Both arguments must be non-empty for either to be taken; passing only one leaves
			// both fields at their previous values.
			appId = projectAppID;
			channelId = projectChannelID;
		}
		//获取渠道id
		if (Config.channelSource != 0) {
			String channelId = "";
			if (Config.channelSource == 2) {
				channelId = ChannelUtil.getChannelFromApk(context);
			} else if (Config.channelSource == 1) {
				channelId = ChannelUtil.getChannelFromFile(context);
			}
			if (!TextUtils.isEmpty(channelId)){
				DCProject.channelId = channelId;
			}
		}

		//必须验证appId 如果为空直接返回
		if (TextUtils.isEmpty(appId)){
			// This reloads the app id from the manifest, and the channel too unless one was chosen
			// above.
			loadAppId(context);
			if (TextUtils.isEmpty(channelId)) {
				loadChannelId(context);
			}
			if (TextUtils.isEmpty(appId)) {
				sdkInitialized = false;
				Logger.warn("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
				return;
			}

			// This is only a warning; an id of any other length, such as 31 characters, logs it
			// and init continues.
			if (appId.length() != 32){
				Logger.warn("Warning: maybe APPID configuration error , please check it!");
			}
		}

		//必须渠道id，
		if (TextUtils.isEmpty(channelId)){
			// This manifest lookup covers the case where appId was already set, so the block above
			// was skipped.
			loadChannelId(context);
			if (TextUtils.isEmpty(channelId)) {
				sdkInitialized = false;
				Logger.warn("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
				return ;
			}
		}

		// 投递初始化任务
		MainThread.getHandler().post(new InitTask(context));

		// Set right after posting, so the flag is true before InitTask has actually run on the
		// main thread.
		sdkInitialized = true;
		Logger.debug("DCProject init successful!");
	}

	/**
	 * 更新App版本号
	 */
	public static void setVersion(String version) {
		try {
			Logger.trace("Invoke DCProject.setVersionFromUser setVersion = " + version);
			// 设置用户版本号
			if (!TextUtils.isEmpty(version)) {
				// An empty or null version is not stored, yet appVersion is still re-read below.
				PrefsUtil.putString("DC_APPVERSION", version);
			}
			// 重新获取用户版本号
			appVersion = DeviceInfoUtil.getAppVersion(Config.getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 从AndroidManifest中读取渠道编号
	public static void loadChannelId(Context context) {
		// An absent key gives null from readMetaData; it is normalised to an empty string so this
		// method never leaves channelId null.
		String channelId = readMetaData(context, "DC_CHANNEL");
		if (TextUtils.isEmpty(channelId)) {
			DCProject.channelId = "";
		} else {
			DCProject.channelId = channelId;
		}
	}

	// 从AndroidManifest中读取appId
	public static void loadAppId(Context context) {
		// Unlike loadChannelId, a missing key leaves appId null; init tests it with
		// TextUtils.isEmpty, which treats null as empty.
		appId = readMetaData(context, "DC_APPID");
	}

}
