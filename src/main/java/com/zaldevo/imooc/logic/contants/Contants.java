package com.zaldevo.imooc.logic.contants;

public class Contants {
	/** The file that holds the signed-in user's data. */
	public static final String USERINFO_FILE = "userinfo";
	public static final String UID = "uid";
	/** The UID read when nobody is signed in. */
	public static final String DEFAULT_UID = "-1";
	public static final String TYPE = "type";
	/** The signed-in user's key, sent with every request. */
	public static final String LOGINTYPE = "learloginType";
	public static final String NICKNAME = "nickname";
	public static final String ADDRESS = "address";
	public static final String PIC = "pic";

	public static final String USER_LOGIN_ACTION = "com.zaldevo.imooc.USER_LOGIN";
	public static final String USER_LOGOUT_ACTION = "com.zaldevo.imooc.USER_LOGOUT";
	public static final String USER_UPDATE_HANDIMG_ACTION = "com.zaldevo.imooc.USER_UPDATE_HANDIMG";
	public static final String UPDATE_UNREAD_NUM_ACTION = "com.zaldevo.imooc.UPDATE_UNREAD_NUM";
	public static final String QUERY_MESSAGE_FINISH_ACTION = "com.zaldevo.imooc.QUERY_MESSAGE_FINISH";

	/** The side menu's avatar width before scaling to the screen. */
	public static final int USER_PIC_WIDTH_SLIDING = 120;
}
