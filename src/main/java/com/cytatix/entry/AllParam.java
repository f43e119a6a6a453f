/*
 * Holds three global integer parameters behind getters only, with no setters or constructor.
 */
package com.cytatix.entry;

/**
 * 全局参数
 */
public class AllParam {
	private int lives_times;
	private int help_times;
	private int live_service_offset;

	public int getLives_times() {
		return lives_times;
	}

	public int getHelp_times() {
		return help_times;
	}

	public int getLive_service_offset() {
		return live_service_offset;
	}
}
