package com.zaldevo.imooc.logic.utils;

/**
 * The plug-in's settings, filled by MCInitInformation.initPluginParams.
 */
public class Const {
	public static boolean CAN_REGESIT;
	public static String BASE_PATH;
	public static String SITECODE;
	public static boolean SHOW_USERNAME;
	public static String USERNAME;
	public static String PASSWORD;
	public static String DOWNURL;
	public static String[] SENDMAIL;
	/** The learning platform's address, which the request URLs start with. */
	public static String SITE_LOCAL_URL = "http://learning.example";
}
