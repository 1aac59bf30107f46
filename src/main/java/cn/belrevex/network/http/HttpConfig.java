/*
 * Holds request settings as public mutable fields, several with defaults, and copies them into a
 * fresh instance so one configuration can be changed without touching another.
 */
package cn.belrevex.network.http;

public class HttpConfig {
	public String baseUrl;
	public String cookie;
	public String contentType = "application/x-www-form-urlencoded";
	public String authrization;
	public String accept = "*/*";
	public String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.4 (KHTML, like Gecko) Chrome/22.0.1229.79 Safari/537.4";
	public String acceptEncoding = "gzip,deflate,sdch";
	public String acceptLanguage = "zh-CN,zh;q=0.8";

	@Override
	public HttpConfig clone() throws CloneNotSupportedException {
		HttpConfig httpConfig = new HttpConfig();
		httpConfig.baseUrl = baseUrl;
		httpConfig.cookie = cookie;
		httpConfig.contentType = contentType;
		httpConfig.authrization = authrization;
		httpConfig.accept = accept;
		httpConfig.userAgent = userAgent;
		httpConfig.acceptEncoding = acceptEncoding;
		httpConfig.acceptLanguage = acceptLanguage;
		return httpConfig;
	}
}
