/*
 * Holds one key immutably; the constructor accepts null without checks.
 */
package com.fentalix.settings.data;

/**
 * 一个设置项: 它的值存放所用的键
 */
public class SettingData {
	private String key;

	public SettingData(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
