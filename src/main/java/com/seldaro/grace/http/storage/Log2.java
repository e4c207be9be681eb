/*
 * Static access to one shared Logger2 instance: debug and error forward to it, logThrowable logs
 * under the "grace" tag, and getThreadTag formats the current thread's id.
 */
package com.seldaro.grace.http.storage;

import com.seldaro.library.optimus.log.Logger2;

public class Log2 {

	public static final Logger2 LOGGER = new Logger2();

	public static String getThreadTag() {
		return "[Thread-" + Thread.currentThread().getId() + "]";
	}

	public static void debug(String tag, String msg) {
		LOGGER.debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		LOGGER.error(tag, msg);
	}

	public static void logThrowable(Throwable throwable) {
		LOGGER.error("grace", throwable);
	}
}
