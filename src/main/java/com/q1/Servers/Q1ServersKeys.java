/*
 * Holds the string keys used for server request parameters and for the fields read back from its
 * replies; the interface has only constants. Values are matched exactly, so case matters:
 * Q1_SKey_Pid is "PID" but Q1_SKey_CB_Login_Pid is "pid". The two keys both commented as channel
 * ID are distinct, "radid" and "rsid". Changing a value changes the key sent or read, not just a
 * name in code.
 */
package com.q1.Servers;

public interface Q1ServersKeys {

	/** 用户邦定手机平台 */
	public final static String Q1_SKey_Bind = "userbind";
	/** 服务器返回code */
	public final static String Q1_SKey_CB_Code =  "code";
	/** 用户附加账号 */
	public final static String Q1_SKey_CB_Login_Pid =  "pid";
	/** 用户session */
	public final static String Q1_SKey_CB_Login_Session =  "session";
	/** 用户账号ID */
	public final static String Q1_SKey_CB_Login_User =  "user";
	/** 服务器返回message */
	public final static String Q1_SKey_CB_Message =  "message";
	/** 是否可用绑定 */
	public final static String Q1_SKey_CB_Phone_CanBind =  "canbind";

	/** 游戏ID */
	public final static String Q1_SKey_APP_ID =  "gameid";
	/** 游戏密钥 */
	public final static String Q1_SKey_APP_KEY =  "appkey";
	/** 参数MD5串 */
	public final static String Q1_SKey_MD5 =  "sign";
	/** 用户密码 */
	public final static String Q1_SKey_Passwrod =  "password";
	/** 手机号码 */
	public final static String Q1_SKey_Phone_Number =  "phoneNumber";
	/** 验证码 */
	public final static String Q1_SKey_Phone_VerifyCode =  "verifyCode";
	/** 平台ID */
	public final static String Q1_SKey_Pid =  "PID";
	/** 用户ID */
	public final static String Q1_SKey_Puid =  "puid";
	/** 渠道ID */
	public final static String Q1_SKey_Radid =  "radid";
	/** 推荐人 */
	public final static String Q1_SKey_RecommendUserid =  "recommendUserId";
	/** 渠道ID */
	public final static String Q1_SKey_Rsid =  "rsid";
	/** 时间 */
	public final static String Q1_SKey_Time =  "time";
	/** 注册用户类型 */
	public final static String Q1_SKey_Type =  "type";
	/** 设备ID */
	public final static String Q1_SKey_UUID =  "uuid";
	/** 用户名 */
	public final static String Q1_SKey_UserName =  "username";
	
}
