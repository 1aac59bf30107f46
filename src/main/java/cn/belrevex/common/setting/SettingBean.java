package cn.belrevex.common.setting;

import java.io.Serializable;

/**
 * A named value read from a settings file: type is the lookup key.
 */
public class SettingBean implements Serializable {

	private static final long serialVersionUID = -2081365734587405112L;

	private String type;

	private volatile String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
