/*
 * Runs actions by class and keeps one reused action instance per class in each of three static
 * maps, one each for database, web and file work. Each post method looks the class up in its own
 * map and creates the action with its no-argument constructor on a miss. It stores the new action,
 * calls execute with the given context, parameters and listener, and returns that same instance.
 * The maps are separate, so one class posted through two methods gets two instances, and any state
 * an action keeps lives on between calls.
 */
package com.cytatix.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ActionController {

	
	private static Map<String, BaseAction> actionDBMap = new HashMap<String, BaseAction>();
	private static Map<String, BaseAction> actionNetMap = new HashMap<String, BaseAction>();
	private static Map<String, BaseAction> actionFileMap = new HashMap<String, BaseAction>();
	
	public static BaseAction postDB(Context context,Class<? extends BaseAction> mClass, Map<String, Object> params,IResultListener listener){
		// The fully qualified class name is the key, so classes with the same simple name in
		// different packages do not share an instance.
		String key = mClass.getName();
		BaseAction action = actionDBMap.get(key);
		if(action==null){
			try {
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
			actionDBMap.put(key, action);
		}
		action.execute(context, params, listener);
		return action;
	}
	
	public static BaseAction postWeb(Context context,Class<? extends BaseAction> mClass, Map<String, Object> params,IResultListener listener){
		String key = mClass.getName();
		BaseAction action = actionNetMap.get(key);
		if(action==null){
			try {
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
			actionNetMap.put(key, action);
		}
		action.execute(context, params, listener);
		return action;
	}
	
	public static BaseAction postFile(Context context,Class<? extends BaseAction> mClass, Map<String, Object> params,IResultListener listener){
		String key = mClass.getName();
		BaseAction action = actionFileMap.get(key);
		if(action==null){
			try {
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
			actionFileMap.put(key, action);
		}
		action.execute(context, params, listener);
		return action;
	}
}
