/*
 * Holds the feedback screen's views, found once in the constructor, and the feedback text and
 * contact string that the activity stores here through the setters. The back button, message box,
 * contact field, submit button and remaining-count label are exposed through getters, so the
 * activity can attach listeners and read input.
 */
package com.cytatix.daily.act;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.ui.FeedbackActivity;

public class FeedBackAct {
	private FeedbackActivity context;
	
	private ImageView mBackView;
	private AutoCompleteTextView mFeedContent;
	private EditText mContactView;
	private ImageView submitView;
	private TextView mRemainCount;
	
	/**
	 * Both stay null until a setter runs.
	 */
	private String feed;
	private String contact;
	
	

	/**
	 * Call only after FeedbackActivity has set its layout; otherwise each lookup yields null.
	 */
	public FeedBackAct(FeedbackActivity context) {
		super();
		this.context = context;
		
		mBackView = (ImageView) context.findViewById(R.id.back);
		
		mFeedContent = (AutoCompleteTextView) context.findViewById(R.id.messageEt);
		
		mContactView = (EditText) context.findViewById(R.id.contactEt);
		
		submitView = (ImageView) context.findViewById(R.id.commit);
		mRemainCount = (TextView) context.findViewById(R.id.remain_count);
	}

	
	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public ImageView getmBackView() {
		return mBackView;
	}

	public AutoCompleteTextView getmFeedContent() {
		return mFeedContent;
	}

	public EditText getmContactView() {
		return mContactView;
	}

	public FeedbackActivity getContext() {
		return context;
	}

	public ImageView getSubmitView() {
		return submitView;
	}
	
	public TextView getRemainCount() {
		return mRemainCount;
	}
	
}
