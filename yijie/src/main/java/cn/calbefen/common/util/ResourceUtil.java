/*
 * Looks up a string resource id by name, and Android returns 0 when no resource matches.
 */
package cn.calbefen.common.util;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class ResourceUtil {
	public static int getStringId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
	}
}
