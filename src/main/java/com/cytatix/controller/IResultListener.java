/*
 * Callback contract through which an action reports back: onStart when work begins, onFail with a
 * result code, onFinish with a result map, and isHasMoreData for paging. Success codes are zero or
 * positive and failure codes are negative.
 */
package com.cytatix.controller;

import java.util.Map;

public interface IResultListener {
	
	int RESULT_SUCCESS_NORMAL = 0;						/** 正常返回 **/
	int RESULT_SUCCESS_EMPTY_DATA = 1;					/** 空数据 **/
	int RESULT_SUCCESS_NO_NEW_DATA = 2;					/** 没有更多数据了 **/
	int RESULT_FAIL_REQUEST_ERROR = -1;					/** 请求错误（由URL、参数等引起） **/
	int RESULT_FAIL_DATA_CACHE_ERROR = -2;				/** 本地缓存数据错误 **/
	int RESULT_FAIL_DATA_HANDLE_ERROR = -3;				/** 数据处理错误 **/
	int RESULT_FAIL_DATA_EXCEPTION = -4;					/** 操作异常（发生未明错误，一般是代码出现异常错误） **/
	int RESULT_FAIL_NETWORK = -99;						/** 网络错误 **/
	

	public void isHasMoreData(boolean isHas);
    public void onStart();  										//请求开始
	public void onFail(int reCode);									//请求失败
	public void onFinish(Map<String, Object> result);							//请求结束
	
}
