/*
 * Forwards a voice-recognition result to the owning SearchActivity: when a broadcast has
 * VOICE_ACTION as its action, it reads the "key_word" extra and passes it with "1" to doSearch.
 */
package com.cytatix.daily.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytatix.daily.ui.SearchActivity;

/**
 * 接收语音识别的广播，在这里处理逻辑！！！
 * 
 */
public class VoiceReceiver extends BroadcastReceiver {

	private SearchActivity mContext;
	
	public final static String VOICE_ACTION = "com.cytatix.daily.ui.SearchActivity.VoiceReceiver";
	
	public VoiceReceiver(SearchActivity activity){
		this.mContext = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent.getAction().equals(VOICE_ACTION)){
			String key_word = intent.getStringExtra("key_word");
			mContext.doSearch(key_word, "1");
		}
			
		
	}

}
