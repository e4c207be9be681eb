/*
 * Converts wrapper values that may be null into primitives, returning zero, false or a
 * caller-given default when the wrapper is null.
 */
package com.seldaro.makeupcore.util;

public class UnboxUtil {
	public static float unboxFloat(Float t, float def) {
		if (t == null) {
			return def;
		} else {
			return t;
		}
	}

	public static int unboxInt(Integer t) {
		if (t == null) {
			return 0;
		} else {
			return t;
		}
	}

	/**
	 * Behaves the same as unboxIntOrFallback.
	 */
	public static int unboxIntOrDefault(Integer t, int def) {
		if (t == null) {
			return def;
		} else {
			return t;
		}
	}

	public static long unboxLong(Long t) {
		if (t == null) {
			return 0;
		} else {
			return t;
		}
	}

	/**
	 * 当第二个参数为0时，等同于unboxLong(Long t)
	 */
	public static long unboxLongOrDefault(Long t, int def) {
		// The int default is widened to long, so a default outside the int range cannot be given.
		if (t == null) {
			return def;
		} else {
			return t;
		}
	}

	public static boolean unboxBoolean(Boolean t) {
		if (t == null) {
			return false;
		} else {
			return t;
		}
	}

	public static boolean unboxBooleanOrDefault(Boolean t, boolean def) {
		if (t == null) {
			return def;
		} else {
			return t;
		}
	}

	public static int unboxIntOrFallback(Integer t, int def) {
		if (t == null) {
			return def;
		} else {
			return t;
		}
	}

}
