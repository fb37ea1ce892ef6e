/*
 * Its name begins every environment key, for example PROD.payDomain.
 */
package cn.calbefen.middleware;

/**
 * 平台环境，ClientUtil按它读取服务地址
 */
public enum EnvironmentType {
	PROD
}
