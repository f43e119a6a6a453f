/*
 * User center screen built on MActivity's frame, with myactivity_layout as its center view, no
 * bottom bar and a hidden title bar. The header opens login or the profile editor depending on
 * login state. The rows open the collection, inquiry, comment, subscription, settings and feedback
 * screens, and the night-mode row flips the stored setting and restyles through setStyle. Unread
 * dots come from DotUIManager and refresh on every resume and whenever UIManager reports a UI
 * change. Login and profile results come back through onActivityResult under request codes 0 and
 * 10.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.controller.UserInfoController;
import com.cytatix.daily.widget.RoundImageView;
import com.cytatix.http.IBindData3;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SubscribeManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.UserDataManager;
import com.cytatix.manager.usercenter.UserCenterManager;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.ImageUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MyActivity extends MActivity implements View.OnClickListener,IBindData3,UIManager.OnUIChangeListener {
	private LinearLayout mBg;
	private RelativeLayout mAvatar_lay_bg;
	private RoundImageView mAvatar;
	private TextView mAvatar_name;
	private ImageView mMy_edit;
	private TextView mNight_mode, mSetting, mFeedback;
	private RelativeLayout mCollect, mAsk, mComments, mGovsub;
	private View mLine;
	private LinearLayout mMenu;
	private TextView mCollect_tv, mAsk_tv, mComments_tv, mGovsub_tv;
	private ImageView mIv_collect, mIv_ask, mIv_comments, mIv_govsub, mAsk_dot, mComments_dot, mGovsub_dot;
	private boolean isOnlyWifi;

	/**
	 * Created only when the profile screen returns result code 27, then reused.
	 */
	private UserInfoController userInfoController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleView();
		// Paired with unregisterUI in onDestroy; while registered, onUIChange refreshes the dots.
		UIManager.getInstance().registerUI(this, this);
		isOnlyWifi = SettingManager.getWifiDownloadImage(this);

		// Can run here because super.onCreate has already added the inflated center layout to the
		// window.
		bindViews();
		// Nulling the detector turns off MActivity's swipe handling for this screen, and
		// dispatchTouchEvent also skips the detector for this class.
		gestureDetector = null;
		setMyStyle();
		setListener();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume so that a login, logout or profile edit made on another screen
		// shows on return.
		changeAvatar();
		changeDotState();
		
		MLog.s("Style==my::onResume");
	}
	
	@Override
	public void setStyle() {
		super.setStyle();
		setMyStyle();
		// After restyling itself, the screen calls UIManager.changeUI with HomeTabActivity as the
		// target class.
		UIManager.getInstance().changeUI(this,HomeTabActivity.class);	
	}

	private void initData() {
		setPosition();
	}

	private void bindViews() {
		mBg = (LinearLayout) findViewById(R.id.bg);
		mAvatar_lay_bg = (RelativeLayout) findViewById(R.id.avatar_lay_bg);
		mAvatar = (RoundImageView) findViewById(R.id.avatar);
		mAvatar_name = (TextView) findViewById(R.id.avatar_name);
		mMy_edit = (ImageView) findViewById(R.id.my_edit);
		
		mNight_mode = (TextView) findViewById(R.id.night_mode);
		mSetting = (TextView) findViewById(R.id.setting);
		mFeedback = (TextView) findViewById(R.id.feedback);
		mCollect = (RelativeLayout) findViewById(R.id.collect);
		mIv_collect = (ImageView) findViewById(R.id.iv_collect);
		mCollect_tv = (TextView) findViewById(R.id.collect_tv);
		mAsk = (RelativeLayout) findViewById(R.id.ask);
		mIv_ask = (ImageView) findViewById(R.id.iv_ask);
		mAsk_tv = (TextView) findViewById(R.id.ask_tv);
		mAsk_dot = (ImageView) findViewById(R.id.ask_dot);
		mComments = (RelativeLayout) findViewById(R.id.comments);
		mIv_comments = (ImageView) findViewById(R.id.iv_comments);
		mComments_tv = (TextView) findViewById(R.id.comments_tv);
		mComments_dot = (ImageView) findViewById(R.id.comments_dot);
		mGovsub = (RelativeLayout) findViewById(R.id.govsub);
		mIv_govsub = (ImageView) findViewById(R.id.iv_govsub);
		mGovsub_tv = (TextView) findViewById(R.id.govsub_tv);
		mGovsub_dot = (ImageView) findViewById(R.id.govsub_dot);
		mMenu = (LinearLayout) findViewById(R.id.menu);
		mLine = (View) findViewById(R.id.line);
	}

	private void setListener() {
		mAvatar_lay_bg.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		mAsk.setOnClickListener(this);
		mComments.setOnClickListener(this);
		mGovsub.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mNight_mode.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
	}

	private void setPosition() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.avatar_lay_bg:
			// A false login counts as logged out, so such users go to LoginActivity under request
			// code 0; logged-in users go to UserInfoActivity under request code 10, and
			// onActivityResult handles both.
			if (!UserCenterManager.isLogined(this) || UserCenterManager.isFalseLogin(this)) {
				StatisticUtils.setClickDb("LD_LGN_REG_BTN");
				startActivityForResult(new Intent(this, LoginActivity.class), 0);
				overridePendingTransition(R.anim.common_in_from_right,
						R.anim.common_out_to_left);
			} else {
				StatisticUtils.setClickDb("LD_USER_BTN");
				startActivityForResult(new Intent(this, UserInfoActivity.class),
						10);
				overridePendingTransition(R.anim.common_in_from_right,
						R.anim.common_out_to_left);
			}
			break;
		case R.id.night_mode:
			// Flips the stored setting, then setStyle restyles the screen, including this row's
			// icon and label.
			boolean isNight = SettingManager.getNightMode2(this);
			SettingManager.setNightMode2(!isNight, this);
			setStyle();
			StatisticUtils.setClickDb("LD_NIGHT_BTN");
			break;
		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			StatisticUtils.setClickDb("LD_OPTION_BTN");
			break;
		case R.id.feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.comments:
			// Opening a list clears its unread count and the combined badge before the list screen
			// starts.
			DotUIManager.getInStance().setCommentCount(0);
			DotUIManager.getInStance().setMyAllCountGone();
			StatisticUtils.setClickDb("LD_MYCMT_BTN");
			startActivity(new Intent(this, MyCommentActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			break;
		case R.id.ask:
			DotUIManager.getInStance().setAskCount(0);
			DotUIManager.getInStance().setMyAllCountGone();
			startActivity(new Intent(this, MyQuestionActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			StatisticUtils.setClickDb("MY_INQUIRY_BTN");
			break;
		case R.id.collect:
			StatisticUtils.setClickDb("LD_MYFAV_BTN");
			startActivity(new Intent(this, CollectionActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			break;
		case R.id.govsub:
			DotUIManager.getInStance().setGovsubCount(0);
			DotUIManager.getInStance().setMyAllCountGone();
			// Subscriptions also clear SubscribeManager's message flag, not just the count.
			SubscribeManager.getInstance().setHasMessage(false);
			StatisticUtils.setClickDb("MY_SUBSCRIBE_BTN");
			startActivity(new Intent(this, LocalSubscriptionActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// After a successful login the user's data is synced. A user who has not edited a
				// profile, has no phone number and is not a false login is then sent straight to
				// the profile editor with isAutomatic set.
				UserDataManager.SynCollectAndCommentAndSubscribe(true, false,true, false ,false);
				// set avatar and name 登陆后set
				if (!UserCenterManager.getEditedUserIds(this).contains(UserCenterManager.getUserId(this))
						&& CheckUtils.isEmptyStr(UserCenterManager.getUserPhone(this))
						&& !UserCenterManager.isFalseLogin(this)) {
					Intent intent = new Intent(this, UserInfoActivity.class);
					intent.putExtra("isAutomatic", true);
					startActivityForResult(intent, 10);
				}
			}
			break;
		case 10:
			// Result code 27 from the profile screen triggers fakeReg.
			if (resultCode == 27) {
				if (userInfoController == null) {
					userInfoController = new UserInfoController(this);
				}
				userInfoController.fakeReg();
			}
			break;

		default:
			break;
		}
	}

	
	private void changeAvatar()
	{
		String name = UserCenterManager.getUserName(this);
		String avatar = UserCenterManager.getUserAvatar(this);
		
		// Logged-out and false-login users see the login prompt text, an empty avatar and a hidden
		// edit icon; a logged-in user with no display name falls back to the login name.
		if (!UserCenterManager.isLogined(this) || UserCenterManager.isFalseLogin(this)) {
			name = getResources().getString(R.string.sliding_menu_account_login);
			avatar = "";
			mMy_edit.setVisibility(View.INVISIBLE);
		} else {
			if (CheckUtils.isEmptyStr(name)) {
				name = UserCenterManager.getLoginName(this);
			}
			mMy_edit.setVisibility(View.VISIBLE);
		}

		mAvatar_name.setText(name);
		ImageUtils.loadBitmapOnlyWifi(avatar, mAvatar, false, R.drawable.sliding_account_avatar);
	}
	
	private void changeDotState(){
		// setData refreshes the manager's state before each dot reads its visibility constant from
		// it.
		DotUIManager.getInStance().setData();
		mAsk_dot.setVisibility(DotUIManager.getInStance().isAskVisible());
		mComments_dot.setVisibility(DotUIManager.getInStance().isCommentVisible());
		mGovsub_dot.setVisibility(DotUIManager.getInStance().isGovSubVisible());
	}
	
	private void setMyStyle() {
		// In night mode the toggle shows the night icon and offers day; otherwise it shows the
		// moon icon and offers night.
		if (isNightMode) {
			setTextViewImg(mNight_mode, R.drawable.my_night_night);
			mNight_mode.setText(R.string.my_day);
			
		} else{
			setTextViewImg(mNight_mode, R.drawable.icon_moon_mynight);
			mNight_mode.setText(R.string.my_night);
		
		}
	}

	private void setTextColor(TextView tv){
		if (tv != null) {
			if(isNightMode){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.my_item_text_color));
			}
		}
		
	}
	private void setTextColor2(TextView tv){
		if (tv != null) {
			if(isNightMode){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.my_item_text_color2));
			}
		}
	}
	private void setTextViewImg(TextView tv, int res){
		Drawable drawable = App.getInstance().getResources().getDrawable(res);
		// setCompoundDrawables draws with the drawable's own bounds, so those are set from its
		// minimum size first; the drawable is placed above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}
	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		// Inflated without a parent; MActivity adds it to the center area with MATCH_PARENT
		// params.
		return inflater.inflate(R.layout.myactivity_layout, null);
	}

	@Override
	protected View getBottomView() {
		// Returning null makes MActivity hide the bottom bar.
		return null;
	}

	@Override
	public void bindData(int tag, Object object) {
	}

	@Override
	public void onUIChange() {
		changeDotState();
	}
	
	@Override
	protected void onDestroy() {
		// Failures while unregistering are swallowed so that super.onDestroy always runs.
		try {
			UIManager.getInstance().unregisterUI(this);
		} catch (Exception e) {
			
		}
		
		super.onDestroy();
	}

}
