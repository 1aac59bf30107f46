package cn.belrevex.common.setting;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One entry of a settings file, with optional extras keyed by the Consts names.
 */
public class Setting extends SettingBean implements Serializable {

	private static final long serialVersionUID = 6170545331839457329L;

	private final Map<String, SettingExtra> extras = new HashMap<String, SettingExtra>();

	public Map<String, SettingExtra> getExtras() {
		return extras;
	}
}
