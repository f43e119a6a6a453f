/*
 * Holds a numeric version code and a version name behind getters only.
 */
package com.cytatix.entry;

/**
 * 服务器上的最新版本
 */
public class AppVersion {
	private int version_code;
	private String version_name;

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}
}
