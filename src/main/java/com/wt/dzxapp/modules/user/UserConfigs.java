/*
 * Holds constants shared by the user module: a config file name, an image size and several
 * start/end numeric ranges, plus string keys grouped in nested classes for a broadcast action,
 * intent extras and fields. In the files here, RegisterActivity reads Fields.FORGET_PASSWORD from
 * its intent and sets Intents.MODE_REGISTER, which UserCustomActivity reads, and
 * UserCustomActivity broadcasts Actions.ACTION_CLOSE_ACTIVITY.
 */
package com.wt.dzxapp.modules.user;

/**
 * 用户模块配置
 */
public class UserConfigs {

	public static final boolean DEBUG = false;

	/**
	 * 配置文件名称
	 */
	public static final String CONFIG_NAME = "cn_tuwan_sleep_user_configs";
	
	/**
	 * 头像长宽大小
	 */
	public static final int IMG_SIZE = 200;
	
	public static final int SIZE_START = 25;

	public static final int SIZE_END = 55;
	/**
	 * 体重范围
	 */
	public static final int WEIGHT_START = 30;

	public static final int WEIGHT_END = 150;
	/**
	 * 身高范围
	 */
	public static final int HEIGHT_START = 65;

	public static final int HEIGHT_END = 240;
	/**
	 * 年龄范围
	 */
	public static final int AGE_START = 10;

	public static final int AGE_END = 90;
	
	/**
	 * Action配置
	 */
	public static class Actions {
		
		/**
		 * 关闭所有Activity的Action
		 */
		public static final String ACTION_CLOSE_ACTIVITY = "com.wt.dzxapp.modules.user.action.closeactivity";
		
	}

	/**
	 * Activity之间的通讯字段
	 */
	public static class Intents {
		
		/**
		 * Boolean extra, true when a screen is reached during registration.
		 */
		public static final String MODE_REGISTER = "extra_mode_register";
		
	}
	
	public static class Fields {
		
		public static final String FIRST_STARTUP = "first_startup";
		
		public static final String USER_IMG = "user_img";
		public static final String TODO_TITLE = "todo_title";
		public static final String TODO_LIST1 = "todo_list1";
		public static final String TODO_LIST2 = "todo_list2";
		/**
		 * Used by RegisterActivity as a boolean intent extra that switches it to password reset.
		 */
		public static final String FORGET_PASSWORD="forget_password";
	}
}
