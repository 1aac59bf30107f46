/*
 * Holds shared constants: API status codes that responses are checked against (AppContext treats
 * API_STATUS_NO as failure), a key name for refresh flags, and type codes for user-centre and
 * metal categories.
 */
package cn.belrevex.money.base;

/**
 * 常量表
 * 
 */
public class AppConstants {
	/** API请求常量 **/
	/** API请求返回状态-- 0:请求发生错误; 1:请求正常 **/
	public final static int API_STATUS_NO = 0;
	public final static int API_STATUS_OK = 1;
	
	public static final String ISREFRESH = "isRefresh";
	
	public static String PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDturhyoqBwA74+H7M8ge8G+MnkQBKBF5TFveOr1O+eCEilpaNp/yKqUPQDKQchwo/a/FWEuhNRN+2v5MGCL0tihec1mm+MC6+pdY7RjwkWPByZfngtPjefEqK0L9R+Bw1+8gSG5x8diC5pGViII0UXal+MzTmBEeOXWwkIdbXZcwIDAQAB";
	/**
	 * 用户中心类型值
	 */
	public static final int HUOQI_TYPE = 0;
	public static final int DINGQI_TYPE = 1;
	
	/**
	 * 值类型
	 */
	//------黄金-----
	public static final int GOLD_TYPE = 1;
	//------白银-----
	public static final int SLIVER_TYPE = 2;
	
}
