/*
 * Groups four color values, start and stop each in day and night form, as mutable public ints set
 * together by the constructor.
 */
package com.cytatix.entry;

/**
 * 音频时间文字在播放和停止时的颜色（日间、夜间）
 */
public class TimeColorConfig {
	public int startColor;
	public int startColorNight;
	public int stopColor;
	public int stopColorNight;

	public TimeColorConfig(int startColor, int startColorNight, int stopColor, int stopColorNight) {
		this.startColor = startColor;
		this.startColorNight = startColorNight;
		this.stopColor = stopColor;
		this.stopColorNight = stopColorNight;
	}
}
