// Stand-in for the laser framework's StringUtils: blank is null or empty text.
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {
	public static boolean isBlank(Object object) {
		return null == object || object.toString().isEmpty();
	}

	public static boolean isNotBlank(Object object) {
		return !isBlank(object);
	}
}
