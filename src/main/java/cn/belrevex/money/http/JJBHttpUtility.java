/*
 * Implements the shared HTTP interface over HttpURLConnection. doGet and doPost each build a URL
 * from the config base plus the action's value and pass it to request. request sends the
 * HttpConfig headers, reads the whole reply as UTF-8 and parses it with fastjson. It also stores
 * the first part of any Set-Cookie header in AppContext. encode turns Params into a key=value
 * string, used as the GET query or the POST body, and file uploads are refused.
 */
package cn.belrevex.money.http;

import cn.belrevex.common.setting.Setting;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.task.ReLoginTask;
import cn.belrevex.network.http.HttpConfig;
import cn.belrevex.network.http.IHttpUtility;
import cn.belrevex.network.http.Params;
import cn.belrevex.network.task.TaskException;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a request to baseUrl + the action's value (GET with a query string, POST with a
 * form-urlencoded body) and parses the JSON reply into the asked class. Any transport or parse
 * failure becomes a TaskException; a 401 (the session has ended) also starts ReLoginTask.
 */
public class JJBHttpUtility implements IHttpUtility {

	private static final String CHARSET = "UTF-8";

	@Override
	public <T> T doGet(HttpConfig config, Setting setting, Params params, Class<T> clazz) throws TaskException {
		// No separator is inserted between baseUrl and the setting value; the two strings are
		// joined exactly as given.
		String url = config.baseUrl + setting.getValue();
		String query = encode(params);
		if (query.length() > 0) {
			// Uses & when the action's value already has a query, so "list?type=1" plus "page=2"
			// gives "list?type=1&page=2".
			url += (url.contains("?") ? "&" : "?") + query;
		}
		return request(config, url, null, clazz);
	}

	@Override
	public <T> T doPost(HttpConfig config, Setting setting, Params params, Class<T> resultClass, Object body)
			throws TaskException {
		// The body argument is not sent; only the encoded params become the body. Even empty
		// params encode to "", which is non-null, so request still issues a POST.
		return request(config, config.baseUrl + setting.getValue(), encode(params), resultClass);
	}

	@Override
	public <T> T uploadFile(HttpConfig config, Setting setting, Params params, File file, Params fileParams,
			Class<T> resultClass) throws TaskException {
		throw new TaskException(null, "不支持上传文件");
	}

	private static String encode(Params params) throws TaskException {
		StringBuilder sb = new StringBuilder();
		// Null params encode to "", so a GET gets no query and a POST sends an empty body.
		if (params == null) {
			return "";
		}
		try {
			for (String key : params.getKeys()) {
				String value = params.getParameter(key);
				if (value == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, so a space becomes + and an & or =
				// inside a value cannot split pairs.
				sb.append(URLEncoder.encode(key, CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
			}
		} catch (Exception e) {
			throw new TaskException(null, "参数编码失败");
		}
		return sb.toString();
	}

	private static <T> T request(HttpConfig config, String url, String form, Class<T> clazz) throws TaskException {
		HttpURLConnection conn = null;
		String text;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Accept", config.accept);
			conn.setRequestProperty("Accept-Language", config.acceptLanguage);
			conn.setRequestProperty("User-Agent", config.userAgent);
			if (config.cookie != null) {
				conn.setRequestProperty("Cookie", config.cookie);
			}
			// A non-null form switches to POST; setDoOutput must be called before getOutputStream.
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", config.contentType);
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes(CHARSET));
				out.close();
			}
			int code = conn.getResponseCode();
			// A 401 starts ReLoginTask but still falls through to the non-200 check, so the
			// current call fails with the busy message.
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				new ReLoginTask().execute();
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new TaskException(String.valueOf(code), "服务器繁忙，请稍后再试");
			}
			// Only the text before the first ";" of the first Set-Cookie header is kept; for
			// example, "SID=abc; Path=/" stores "SID=abc".
			String setCookie = conn.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				AppContext.setCookie(setCookie.split(";")[0]);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			text = new String(bytes.toByteArray(), CHARSET);
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			throw new TaskException(null, "网络连接失败，请稍后再试");
		} finally {
			// The connection is disconnected on every path, including errors.
			if (conn != null) {
				conn.disconnect();
			}
		}
		try {
			// Parsing happens outside the network try, so a malformed reply gets its own parse
			// message instead of the network one.
			return JSON.parseObject(text, clazz);
		} catch (Exception e) {
			throw new TaskException(null, "数据解析失败");
		}
	}
}
