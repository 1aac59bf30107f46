package cn.belrevex.network.biz;

import cn.belrevex.common.setting.Consts;
import cn.belrevex.common.setting.Setting;
import cn.belrevex.common.setting.SettingExtra;
import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.network.http.HttpConfig;
import cn.belrevex.network.http.IHttpUtility;
import cn.belrevex.network.http.Params;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.secure.DESHelper;
import cn.belrevex.support.secure.RSAHelper;

import com.alibaba.fastjson.JSONObject;

/**
 * Base of the app's server calls: resolves the action setting, builds the config and hands the
 * request to the app's IHttpUtility. doSecretPost sends the params DES-encrypted, with the DES key
 * RSA-encrypted by the public key, as the form fields key and info.
 */
public abstract class ABizLogic {

	/**
	 * How a caller would like replies cached. No reply cache exists, so every mode fetches from
	 * the server.
	 */
	public enum CacheMode {
		disable, auto
	}

	private CacheMode cacheMode;

	public ABizLogic() {
		this(CacheMode.disable);
	}

	public ABizLogic(CacheMode cacheMode) {
		this.cacheMode = cacheMode;
	}

	protected void setCacheMode(CacheMode cacheMode) {
		this.cacheMode = cacheMode;
	}

	protected abstract IHttpUtility configHttpUtility();

	protected abstract HttpConfig configHttpConfig();

	protected Setting getSetting(String key) {
		return SettingUtility.getSetting(key);
	}

	protected <T> T doGet(Setting setting, Class<T> clazz) throws TaskException {
		return doGet(setting, new Params(), clazz);
	}

	protected <T> T doGet(Setting setting, Params params, Class<T> clazz) throws TaskException {
		return configHttpUtility().doGet(config(setting), setting, params, clazz);
	}

	protected <T> T doPost(Setting setting, Params params, Class<T> clazz, Object body) throws TaskException {
		return configHttpUtility().doPost(config(setting), setting, params, clazz, body);
	}

	protected <T> T doSecretPost(Setting setting, Params params, Class<T> clazz, String publicKey, Object body)
			throws TaskException {
		return doSecretPost(setting, params, clazz, publicKey, null, body);
	}

	/**
	 * dKey is a server-issued one-time DES key; without it a fresh key is generated.
	 */
	protected <T> T doSecretPost(Setting setting, Params params, Class<T> clazz, String publicKey, String dKey,
			Object body) throws TaskException {
		String desKey = dKey != null ? dKey : DESHelper.generateKey();
		JSONObject json = new JSONObject(true);
		for (String key : params.getKeys()) {
			json.put(key, params.getParameter(key));
		}
		Params secretParams = new Params();
		secretParams.addParameter("key", RSAHelper.encryptPublic(desKey, publicKey));
		secretParams.addParameter("info", DESHelper.encrypt(json.toJSONString(), desKey));
		return doPost(setting, secretParams, clazz, body);
	}

	/**
	 * A base_url extra on the action overrides the configured base.
	 */
	private HttpConfig config(Setting setting) {
		HttpConfig config = configHttpConfig();
		SettingExtra baseUrl = setting.getExtras().get(Consts.BASE_URL);
		if (baseUrl != null) {
			config.baseUrl = baseUrl.getValue();
		}
		return config;
	}
}
