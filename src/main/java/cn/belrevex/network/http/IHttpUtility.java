/*
 * Declares three request operations (GET, POST and file upload). Each takes a configuration, a
 * setting and params, and returns a result of the requested class or throws TaskException.
 */
package cn.belrevex.network.http;

import cn.belrevex.common.setting.Setting;
import cn.belrevex.network.task.TaskException;

import java.io.File;

public interface IHttpUtility {
	public <T> T doGet(HttpConfig config, Setting setting, Params params,
			Class<T> clazz) throws TaskException;

	public <T> T doPost(HttpConfig config, Setting setting, Params params,
			Class<T> resultClass, Object body) throws TaskException;

	public <T> T uploadFile(HttpConfig config, Setting setting, Params params,
			File file, Params fileParams, Class<T> resultClass)
			throws TaskException;
}
