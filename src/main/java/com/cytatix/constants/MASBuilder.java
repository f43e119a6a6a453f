/*
 * Static timing helper: start stores the current time under a name, stop removes it and logs the
 * elapsed milliseconds; both share one map under the class lock.
 */
package com.cytatix.constants;

import com.cytatix.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时打点：start 记下时间，stop 打印用时
 */
public class MASBuilder {
	private static final Map<String, Long> marks = new HashMap<String, Long>();

	public static synchronized void start(String name) {
		marks.put(name, System.currentTimeMillis());
	}

	public static synchronized void stop(String name) {
		Long begin = marks.remove(name);
		if (begin != null) {
			MLog.i(name + " " + (System.currentTimeMillis() - begin) + "ms");
		}
	}
}
