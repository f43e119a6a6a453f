/*
 * Base type for actions run by the controller: execute is the single entry point and passes its
 * arguments unchanged to the subclass's executePrivate, while onExecute is left to subclasses and
 * is not called here.
 */
package com.cytatix.controller;

import android.content.Context;

import java.util.Map;

public abstract class BaseAction {

	public void execute(Context context,Map<String, Object> params,IResultListener listener){
		executePrivate(context,params, listener);
	}
	
	/**
	 * 执行具体请求
	 */
	public abstract void executePrivate(Context context,Map<String, Object> params,IResultListener listener);
	
	/**
	 * 请求执行中
	 * @param params 参数
	 * @param listener 监听
	 */
	public abstract void onExecute(Context context,Map<String, Object> params,IResultListener listener);
	
}
