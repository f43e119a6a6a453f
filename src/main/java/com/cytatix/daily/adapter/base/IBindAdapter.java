package com.cytatix.daily.adapter.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 绑定Adapter，用于为各个Adapter定位方法数据
 * 
 */
public interface IBindAdapter {
	// 添加资源文件的ID
	public int getResouce();

	// 设置相应数据
	public void setItemData(int position, View convertView, ViewGroup parent);

	// 控件找寻
	public void findView(int position, View convertView, ViewGroup parent);
}
