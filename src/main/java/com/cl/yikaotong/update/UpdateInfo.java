/*
 * Parsed version record; versionCode is kept as a string, so callers must convert it before
 * comparing numerically.
 */
package com.cl.yikaotong.update;

/**
 * 服务器上的版本记录：版本名、版本号、说明、安装包地址
 */
public class UpdateInfo {
	private String version;
	private String versionCode;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
