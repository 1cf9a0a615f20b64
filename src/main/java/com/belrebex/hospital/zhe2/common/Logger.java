/*
 * Singleton wrapper over android.util.Log that writes under one fixed tag and prefixes each
 * message with the calling thread and source location. callerLocation walks the current stack to
 * find the first frame outside Thread and Logger, and withCaller prepends it to the message. info,
 * verbose, debug and warn then send the result at their level while the static enabled flag is
 * set.
 */
package com.belrebex.hospital.zhe2.common;

import android.util.Log;

/**
 * 
 * 日志输出类，负责程序日志记录
 * 
 */
public class Logger {

	private String tag = "AddressBook";

	private static Logger instance = new Logger();

	private static boolean enabled = true;

	private Logger() {
	}

	public static Logger getInstance() {
		return instance;
	}

	/**
	 * Scans frames from the top, skipping native frames, frames of Thread and Logger's own frames;
	 * the first remaining frame is the caller, formatted as [name(id):File.java:line], for example
	 * [main(1):Foo.java:42]. Returns null if no such frame exists.
	 */
	private String callerLocation() {
		String location = null;
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		if (stacks == null) {
			return location;
		}
		for (int i = 0; i < stacks.length; i++) {
			String className = stacks[i].getClassName();
			if (!stacks[i].isNativeMethod()
					&& !className.equals(java.lang.Thread.class.getName())
					&& !className
							.equals(Logger.this.getClass().getName())) {
				StringBuffer sb = new StringBuffer();
				sb.append("[").append(Thread.currentThread().getName())
						.append("(").append(Thread.currentThread().getId())
						.append(")").append(":").append(stacks[i].getFileName())
						.append(":").append(stacks[i].getLineNumber())
						.append("]");
				return sb.toString();
			}
		}
		return location;
	}

	/**
	 * Gives, for example, [main(1):Foo.java:42] - hello; without a location the message is
	 * returned unchanged.
	 */
	private String withCaller(String msg) {
		String callerLocation = callerLocation();
		if (callerLocation != null) {
			msg = new StringBuilder(String.valueOf(callerLocation)).append(" - ").append(msg)
					.toString();
		}
		return msg;
	}

	public void logException(Exception e) {
		if (enabled) {
			StringBuffer msg = new StringBuffer();
			String callerLocation = callerLocation();
			StackTraceElement[] traceList = e.getStackTrace();
			if (callerLocation != null) {
				msg.append(new StringBuilder(String.valueOf(callerLocation)).append(" - ").append(e)
						.append("\r\n").toString());
			} else {
				msg.append(e + "\r\n");
			}
			if (traceList == null || traceList.length <= 0) {
				return;
			}
			for (StackTraceElement trace : traceList) {
				if (trace != null)
					msg.append("[ " + trace.getFileName() + ":"
							+ trace.getLineNumber() + " ]\r\n");
			}
		}
	}

	public void info(String msg) {
		if (enabled) {
			msg = withCaller(msg);
			Log.i(tag, msg);
		}
	}

	public void verbose(String msg) {
		if (enabled) {
			msg = withCaller(msg);
			Log.v(tag, msg);
		}
	}

	public void debug(String msg) {
		if (enabled) {
			msg = withCaller(msg);
			Log.d(tag, msg);
		}
	}

	public void traceCaller(String msg) {
		if (enabled) {
			msg = withCaller(msg);
		}
	}

	public void warn(String msg) {
		if (enabled) {
			msg = withCaller(msg);
			Log.w(tag, msg);
		}
	}

}
