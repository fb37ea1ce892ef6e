/*
 * Holds the properties that CalbefenPlatform.init loads once from assets; other classes read keys
 * such as channelApi or PROD.serviceUrl from them. An absent key gives null, and a missing or
 * unreadable file stops init with IllegalStateException.
 */
package cn.calbefen.middleware;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 平台配置，来自assets下的calbefen_config.properties
 */
public class ConfigData extends Properties {
	static final String FILE_NAME = "calbefen_config.properties";

	static ConfigData load(Context ctx) {
		ConfigData config = new ConfigData();
		try (InputStream in = ctx.getAssets().open(FILE_NAME)) {
			config.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read assets/" + FILE_NAME, e);
		}
		return config;
	}

	public String getCpId() {
		return getProperty("cpId");
	}

	public String getGameSeqNum() {
		return getProperty("gameSeqNum");
	}
}
