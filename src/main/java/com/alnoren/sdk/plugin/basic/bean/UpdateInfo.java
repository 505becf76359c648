/*
 * Holds an update-check result as a JSON bean of public flags, versions, a message and a download
 * address.
 */
package com.alnoren.sdk.plugin.basic.bean;

import com.alravio.sdk.lib.internal.JsonBean;

public class UpdateInfo implements JsonBean {
	public boolean	is_latest;
	public boolean	is_wifi_download;
	public String	game_version;
	public String	sdk_version;
	public boolean	is_force;
	public String	msg;
	public String	url;
	/**
	 * Starts true, so it stays true unless something sets it otherwise.
	 */
	public boolean	is_install	= true;

}
