/*
 * Describes an account as a JSON bean with two nested beans, the client and the user's profile,
 * each holding plain public fields.
 */
package com.alnoren.sdk.plugin.basic.bean;

import com.alravio.sdk.lib.internal.JsonBean;

public class Account implements JsonBean{
	/**
	 * 客户端信息
	 */
	public Client client;

	public User user;

	public static class Client implements JsonBean {
		/**
		 * 客户端名称
		 */
		public String name;

		/**
		 * 描述
		 */
		public String des;
	}

	public static class User implements JsonBean {
		/**
		 * 用户ID
		 */
		public long uid;

		/**
		 * 用户名
		 */
		public String userName;

		/**
		 * 开放平台ID
		 */
		public String openId;

		/**
		 * 昵称
		 */
		public String nickName;

		/**
		 * 注册时间
		 */
		public String register_time;
	}
}
