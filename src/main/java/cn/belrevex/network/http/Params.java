package cn.belrevex.network.http;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters in insertion order. Values are kept as text; a null value is sent as absent.
 */
public class Params {

	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public void addParameter(String key, String value) {
		parameters.put(key, value);
	}

	public void addParameter(String key, int value) {
		parameters.put(key, String.valueOf(value));
	}

	public Set<String> getKeys() {
		return parameters.keySet();
	}

	public String getParameter(String key) {
		return parameters.get(key);
	}
}
