/*
 * A NetTask whose outcomes reach the starting context through IBindData3: the Bind adapter passes
 * the parsed data on success, and null on failure or when offline.
 */
package com.cytatix.http;

import android.content.Context;

import com.cytatix.entry.Result;

/**
 * 请求结果交给 context（当它实现 IBindData3 时）
 */
public class NetTask3 extends NetTask {

	public NetTask3(Context context, int tag) {
		// A context that doesn't implement IBindData3 gets a null callback, so its results are
		// dropped.
		super(tag, context, context instanceof IBindData3 ? new Bind((IBindData3) context) : null);
	}

	static class Bind implements NetCallBack {
		private final IBindData3 target;

		Bind(IBindData3 target) {
			this.target = target;
		}

		@Override
		public void onSuccess(int tag, Object json, Result result, Object tempData) {
			target.bindData(tag, tempData);
		}

		@Override
		public void onFailure(int tag, Throwable t, Result result) {
			target.bindData(tag, null);
		}

		@Override
		public void onNetworkUnavailable(int tag) {
			target.bindData(tag, null);
		}
	}
}
