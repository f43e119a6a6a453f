/*
 * Reacts to each connectivity broadcast by checking the network through CommonUtils. A lost
 * connection gets one toast until it reconnects. A mobile connection with no download running gets
 * one toast while the current top channel matches, until Wi-Fi returns. A download running over
 * mobile data is paused, and a LocalDialog asks whether to continue or stop it. Three instance
 * flags suppress repeats. showMyToast is a separate helper that shows text in a centred custom
 * toast laid out for night or day mode.
 */
package com.cytatix.daily.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.daily.R;
import com.cytatix.daily.widget.LocalDialog;
import com.cytatix.entry.TopChannel;
import com.cytatix.manager.MediaDownLoadManager;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 监听网络状态变化, 提示断网、非wifi网络或询问是否继续下载
 * 
 */
public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Context given at construction; it inflates the toast view and builds the dialog, instead of
	 * the context passed to onReceive.
	 */
	private Context context;
	/**
	 * Set when the dialog is shown and cleared by its dismiss listener, so broadcasts arriving
	 * while it is open add no second dialog.
	 */
	private boolean notShowDialog = false;
	/**
	 * Cleared only on Wi-Fi, so switching between mobile networks does not repeat the toast.
	 */
	private boolean notShowMobileConnect = false;
	private boolean notShowDisconnectNet = false;
	private boolean isTingSubject = false;

	public NetStateReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read again on every broadcast because the current top channel can change between
		// broadcasts.
		isTingSubject = isTingChannel();
		if (CommonUtils.isNetworkConnected()) {
			notShowDisconnectNet = false;
			if (CommonUtils.isWifiConnected()) {
				notShowMobileConnect = false;
			}
			// During a download, mobile data brings up the dialog in any channel; the one-time
			// toast below covers only the idle case.
			if (MediaDownLoadManager.getInStance(10).isTaskDownloading()) {// 当前有正在下载的
				if (CommonUtils.isMobileNetworkConnected()) {
					initDialog();//弹出是否继续下载的对话框
				}
			} else {//当前无下载
				if (CommonUtils.isMobileNetworkConnected() && isTingSubject && !notShowMobileConnect) {
					ToastUtils.show("当前非wifi网络");
					notShowMobileConnect = true;
				}
			}
		} else {
			if (!notShowDisconnectNet) {
				ToastUtils.show("网络连接已断开");
				notShowDisconnectNet = true;
			}
		}
	}

	/**
	 * 显示自定义Toast
	 * 
	 * @param toastInfo
	 *            必填项
	 * 
	 */
	public void showMyToast(String toastInfo) {
		View view = null;
		if (StyleManager.getInstance().isNightMode()) {
			view = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog_night, null);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog, null);
		}

		TextView tv_toast = (TextView) view.findViewById(R.id.tip_one_btn_dialog_msg);
		tv_toast.setText(toastInfo);
		Toast myToast = new Toast(context);
		myToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.setView(view);
		myToast.show();
	}

	public boolean isTingChannel() {
		TopChannel topChannel = ChannelDataUtils.getInstance().getCurrentTopChannel();
		// A null channel, or a null category id, which equals() rejects, returns false.
		if (null != topChannel && "5".equals(topChannel.getCategory_id())) {
			return true;
		}
		return false;
	}

	private void initDialog() {
		final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog);
		final Button left = dialog.getLeft_btn();
		final Button right = dialog.getRight_btn();
		TextView title = dialog.getTitle();
		title.setText("当前非WIFI网络,下载可能消耗较多流量，是否继续");
		left.setText("继续");
		right.setText("取消");
		// The download is paused before the user answers; the left button resumes it and the right
		// button stops it.
		if (!dialog.isShowing() && !notShowDialog) {
			dialog.show();
			notShowDialog = true;
			MediaDownLoadManager.getInStance(10).pauseDownload();
		}
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				MediaDownLoadManager.getInStance(10).continueDownload();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				MediaDownLoadManager.getInStance(10).stopDownload();
			}
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				notShowDialog = false;
			}
		});
	}
}
