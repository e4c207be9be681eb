/*
 * Returns fixed values: both version getters give the same literal, isDebuggable gives false, and
 * isAllowed gives true for any arguments.
 */
package com.seldaro.makeupcore.util;

public class VersionInfo {

	public static String getBuildVersion() {
		return "5.5.15";
	}

	public static String getVersionName() {
		return "5.5.15";
	}
	
	public static boolean isDebuggable() {
		return false;
	}

	public static boolean isAllowed(String value, String other) {
		boolean is_allowed = true;
		return is_allowed;
	}
}
