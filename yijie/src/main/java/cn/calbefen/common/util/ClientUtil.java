/*
 * Reads per-environment settings from the platform config, holds the ticket that OpenApiService
 * adds to every request, and turns server JSON into typed objects. Keys are built from the
 * environment name, a dot and the setting name, so PROD gives PROD.serviceUrl.
 */
package cn.calbefen.common.util;

import cn.calbefen.middleware.CalbefenPlatform;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 服务地址、ticket和服务器返回的解析
 */
public class ClientUtil {
	/**
	 * Field visibility lets Jackson fill private fields that have no setters, and turning off
	 * unknown-property failures keeps extra reply keys from breaking the read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	/**
	 * Shared by the whole process; CalbefenPlatform.loginCallback replaces it on each successful
	 * login.
	 */
	private static String ticket = "";

	/** 当前环境的服务地址，以/结尾 */
	public static String getServiceUrl() {
		return environmentConfig("serviceUrl");
	}

	/** 当前环境的支付域名 */
	public static String getPayDomain() {
		return environmentConfig("payDomain");
	}

	private static String environmentConfig(String name) {
		CalbefenPlatform platform = CalbefenPlatform.getInstance();
		// Needs CalbefenPlatform.init to have loaded the config. With no environment set, the key
		// becomes "null.serviceUrl".
		return platform.getConfigData().getProperty(platform.getEnvironment() + "." + name);
	}

	/** 解析服务器返回的JSON，读不出时返回null */
	public static <T> T getResponseTO(String rspContent, TypeReference<T> type) {
		try {
			return MAPPER.readValue(rspContent, type);
		} catch (Exception e) {
			Logger.e("calbefen unreadable response: " + rspContent);
			return null;
		}
	}

	public static String getTicket() {
		return ticket;
	}

	public static void setTicket(String ticket) {
		ClientUtil.ticket = ticket;
	}
}
