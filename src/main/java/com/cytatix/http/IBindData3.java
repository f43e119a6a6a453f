package com.cytatix.http;

/**
 * NetTask3 的结果交给发起请求的页面
 */
public interface IBindData3 {
	/**
	 * @param object 解析好的数据，失败时为 null
	 */
	void bindData(int tag, Object object);
}
