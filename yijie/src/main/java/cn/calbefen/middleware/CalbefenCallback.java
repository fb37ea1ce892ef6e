/*
 * CalbefenPlatform calls it with a result and whether that step succeeded.
 */
package cn.calbefen.middleware;

/**
 * 游戏注册给平台的回调
 */
public interface CalbefenCallback<T> {
	void callback(T result, boolean isSuccess);
}
