/*
 * Stand-in for the settings-file library's ConfigSection, written from the calls the verification
 * client makes: one [name] section of key=value pairs, kept in the order they were set.
 */
package com.ibm.as400.webaccess.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigSection {
	private final String name;
	final Map<String, String> properties = new LinkedHashMap<String, String>();

	public ConfigSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Null when the key is absent. */
	public String getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
