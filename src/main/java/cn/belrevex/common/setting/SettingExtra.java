/*
 * Serializable subclass of SettingBean that declares no members of its own.
 */
package cn.belrevex.common.setting;

import java.io.Serializable;

public class SettingExtra extends SettingBean implements Serializable {

	private static final long serialVersionUID = 4608815242740722900L;
	
}
