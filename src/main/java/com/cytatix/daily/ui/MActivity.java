/*
 * Base screen that wraps each subclass's content in a shared frame: a title bar, a center area, an
 * optional bottom bar, a progress overlay and a seek view, plus swipe gestures. onCreate sets the
 * frame layout and registers the activity with App. initMainView then looks up the frame's views
 * and asks the subclass for its center and bottom views, so those overrides run inside
 * super.onCreate. Taps on the back and next title areas go to back() and the subclass's next(). A
 * GestureDetector fed from dispatchTouchEvent turns long swipes into back() or OnSlideListener
 * calls.
 */
package com.cytatix.daily.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.widget.SeekView;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.DeviceParameter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 基类页面
 */
public abstract class MActivity extends BaseActivity {

	protected LinearLayout back_layout, next_layout, layout_center;
	protected RelativeLayout baseLayout, layout_title, layout_bottom, progress_layout;
	protected TextView tv_title,tv_right, progress_msg;
	protected Button btn_back, btn_next;
	/**
	 * Shared MATCH_PARENT params used when initMainView adds the subclass's center and bottom
	 * views.
	 */
	protected LinearLayout.LayoutParams layoutParams;

	private View centerView;
	private View bottomView;
	private ProgressBar progressBar;
	private View main_line;
	protected SeekView seekView;
	Context mContext;
	protected LayoutInflater inflater;

	public OnSlideListener getOnSlideListener() {
		return onSlideListener;
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	/**
	 * Receives left swipes and, on the login screen, downward swipes from the fling handler; while
	 * it is null those gestures do nothing.
	 */
	private OnSlideListener onSlideListener;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_title);
		
		mContext = this;

		App.getInstance().addActivity(this);
		// Must follow setContentView, because initMainView looks up every frame view inside the
		// m_title layout.
		initBaseView();
		
		
		// The detector is created after the views are built; a subclass can null gestureDetector
		// afterwards, and dispatchTouchEvent checks for null before using it.
		openGesture();

	}

	public void initBaseView() {

		// The inflater is set before initMainView because subclass getCenterView overrides, such
		// as MyActivity's, inflate with it.
		inflater = LayoutInflater.from(this);

		initMainView();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Audio articles and the download list keep the seek view from showing; every other screen
		// forwards onResume to it when it exists.
		if (this instanceof NewsDetailActivity && "audio".equals(((NewsDetailActivity)this).articleType)) {		
			seekView.setCanVisible(false);
		} else if (this instanceof MyLoadActivity) {	
			seekView.setCanVisible(false);
		} else if (seekView != null) {
			seekView.onResume();
		}
	}
	
	/**
	 * 初始化视图
	 */
	public void initMainView() {

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		baseLayout = (RelativeLayout) findViewById(R.id.base_layout);

		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		layout_center = (LinearLayout) findViewById(R.id.layout_center);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		next_layout = (LinearLayout) findViewById(R.id.next_layout);
		tv_right = (TextView) findViewById(R.id.tv_right);

		progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
		// Consumes every touch on the overlay, so taps cannot reach the views beneath it while
		// showProgress has it visible.
		progress_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				// 空方法消耗onTouch
				return true;
			}
		});
		progress_msg = (TextView) findViewById(R.id.progress_msg);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		tv_title = (TextView) findViewById(R.id.tv_title);
		seekView = (SeekView) findViewById(R.id.seekView);
		main_line = findViewById(R.id.main_line);
		
		// The current style's backgrounds are applied to the title bar and center area before any
		// subclass content is added.
		StyleManager.getInstance().setTopBackground(layout_title);
		StyleManager.getInstance().setTitleBackground(layout_center);
		
		

		// The subclass builds its views here, during super.onCreate, so its overrides cannot rely
		// on fields that the subclass assigns only after calling super.onCreate.
		centerView = getCenterView();
		bottomView = getBottomView();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		if (centerView != null)
			
			layout_center.addView(centerView, layoutParams);
		// A null bottom view removes the bottom bar from the layout instead of leaving an empty
		// strip.
		if (bottomView != null)
			layout_bottom.addView(bottomView, layoutParams);
		else
			layout_bottom.setVisibility(View.GONE);
		// Both title areas share one listener, which dispatches on the view id.
		back_layout.setOnClickListener(listener);
		next_layout.setOnClickListener(listener);
		

	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected int getLayoutCenterHeight() {
		// Returns 0 until the center area has been laid out.
		return layout_center.getHeight();
	}

	protected void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}

	protected void setTitleBackground(int resid) {
		layout_title.setBackgroundResource(resid);
	}

	protected void hideTitleView() {
		layout_title.setVisibility(View.GONE);
	}

	protected void showTitleView() {
		layout_title.setVisibility(View.VISIBLE);
	}

	protected void hideBottomView() {
		layout_bottom.setVisibility(View.GONE);
	}

	protected void showBottomView() {
		layout_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置头部返回按钮的名称
	 * 
	 * @param backText
	 */
	protected void setBackBtnText(String backText) {
		btn_back.setText(backText);
	}
	protected void setBackBtnText(int backTextId) {
		btn_back.setText(backTextId);
	}
	protected void setNextBtnTextPaddingLeft(int paddingLeft){
		// Changes only the left padding; the other three sides keep their current values.
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(), btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}
	protected void setNextBtnSize(int width,int height){
		// The cast requires btn_next to sit in a LinearLayout; width and height are given in dp
		// and converted to pixels with DeviceParameter.dip2px.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_next.getLayoutParams(); 
		linearParams.width = DeviceParameter.dip2px(this, width); 
		linearParams.height = DeviceParameter.dip2px(this, height);
		btn_next.setLayoutParams(linearParams);
	}
	/**
	 * 设置头部next按钮的名称
	 * 
	 * @param nextText
	 */
	protected void setNextBtnText(String nextText) {
		btn_next.setText(nextText);
	}
	protected void setNextBtnText(int nextTextId) {
		btn_next.setText(nextTextId);
	}
	protected void setNextBtnTextColor(int resId){
		// resId is a color resource id, which is resolved to a color value before it is applied.
		btn_next.setTextColor(getResources().getColor(resId));
	}
	protected void setNextBtnTextStyle(int resId){
		btn_next.setTextAppearance(getApplicationContext(), resId);
	}
	protected void controlTitle() {
		// A window feature only takes effect if it is requested before content is set, so this
		// must run before MActivity.onCreate calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	/**
	 * 隐藏back按钮
	 */
	protected void hideBackBtn() {
		// INVISIBLE keeps the button's space in the title bar, while the _gone variant collapses
		// that space.
		btn_back.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示back按钮
	 */
	protected void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}
	protected void hideBackBtn_gone(){
		btn_back.setVisibility(View.GONE);
	}
	/**
	 * 隐藏next按钮
	 */
	protected void hideNextBtn() {
		btn_next.setVisibility(View.INVISIBLE);
	}
	protected void hideNextBtn_gone(){
		btn_next.setVisibility(View.GONE);
	}
	/**
	 * 显示next按钮
	 */
	public void showNextBtn() {
		btn_next.setVisibility(View.VISIBLE);
	}

	/**
	 * 更改back按钮
	 * 
	 * @param imageId
	 */
	protected void changeBackImage(int imageId) {
		btn_back.setBackgroundResource(imageId);
	}

	/**
	 * 更改next按钮
	 * 
	 * @param imageId
	 */
	protected void changeNextImage(int imageId) {
		btn_next.setBackgroundResource(imageId);
	}
	

	/**
	 * 初始化popWindow视图
	 */
	public void initPopWindow() {

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
			}
		});
	}
	public void setTitle(String title){
		// Writes to the frame's own title view rather than the window title, and makes that view
		// visible.
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	@Override
	public void setTitle(int title){
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	public void showProgress(String msg) {
		// The message view is hidden first and shown again only for a non-empty msg, so an earlier
		// message cannot linger.
		progress_msg.setVisibility(View.GONE);
		if (CheckUtils.isNoEmptyStr(msg)) {
			progress_msg.setVisibility(View.VISIBLE);
			progress_msg.setText(msg);
		}

		progress_layout.setVisibility(View.VISIBLE);
	}

	public void showProgress() {
		showProgress("");
	}

	public void hideProgress() {
		progress_layout.setVisibility(View.GONE);
	}

	/**
	 * Only the title bar is toggled; the bottom bar and the window flags are left unchanged.
	 */
	public void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			layout_title.setVisibility(View.GONE);
		} else {
			layout_title.setVisibility(View.VISIBLE);
		}
	}

	// 手势
	protected GestureDetector gestureDetector;
	/**
	 * Divisor of the screen width that gives the minimum swipe distance; on a screen 1080 wide it
	 * needs a travel of 1080 / 3.5 ≈ 308.6.
	 */
	private float limit = 3.5f;
	/**
	 * When false, onFling takes no action but still reports the fling as handled.
	 */
	public boolean canFling = true;
	/**
	 * Set just before a right swipe calls back(); nothing in this class clears it.
	 */
	boolean isSliding = false;

	public void openGesture() {
		gestureDetector = new GestureDetector(this, onGestureListener);

	}

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (canFling && e1 != null && e2 != null) {
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				float x_limit = DeviceParameter.getIntScreenWidth() / limit;
				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				// Ties count as horizontal: x = 400 with y = -400 is handled as a horizontal
				// swipe.
				if (x_abs >= y_abs) {
					if (x > x_limit || x < -x_limit) {
						// A rightward swipe goes back, except on the picture detail and big image
						// screens; a leftward swipe goes to the listener, except on the picture
						// detail and live room screens.
						if (x > 0) {
							if (!(MActivity.this instanceof PictureDetailActivity) && !(MActivity.this instanceof BigImageActivity)) {
								isSliding = true;
								back();
							}
						} else if (x <= 0) {
							if (!(MActivity.this instanceof PictureDetailActivity) && !(MActivity.this instanceof LiveRoomActivity)) {
								if (onSlideListener != null) {
									onSlideListener.onLeft();
								}
							}
						}
					}
				} else {
					// 简单手势 下
					if (y > x_limit || y < -x_limit) {
						
						// Vertical swipes are measured against the same width-based threshold, and
						// only downward ones on LoginActivity reach onDown.
						if (y > 0) {
							if (MActivity.this instanceof LoginActivity) {
								if (onSlideListener != null) {
									onSlideListener.onDown();
								}
							}
						}
					}
				}
			}
			// The fling is reported as handled whether or not any action ran.
			return true;
		}
	};

	public interface OnSlideListener {
		void onLeft();
		void onDown();
	}

	protected abstract View getCenterView();

	protected abstract View getBottomView();
	
	
	/**
	 * Invoked when the next_layout area in the title bar is tapped.
	 */
	protected abstract void next();
	
	
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			switch (v.getId()) {
			case R.id.back_layout:
				back();
				break;
			case R.id.next_layout:
				next();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false	;
		
		// These two screens get the normal dispatch result and no gesture detection. Every other
		// screen dispatches the event, feeds it to the detector and returns false whether or not a
		// child handled it.
		if(this instanceof GovCenterMainActivity || this instanceof MyActivity){
			ret = super.dispatchTouchEvent(ev);
		}else{
			super.dispatchTouchEvent( ev );
		 	if(gestureDetector != null)
		 		gestureDetector.onTouchEvent( ev );
		}
		
		return ret;
	}
	
	
	/**
	 * 设置自定义Toast
	 * @param text
	 */
	public void showMyToast(String text) {
		
		// Each call builds a new toast around the inflated tip layout, centered on screen for
		// LENGTH_SHORT.
		View layout = inflater.inflate(R.layout.only_one_tip_dialog,
				(ViewGroup) findViewById(R.id.only_one_tip_layout));
		TextView tv = (TextView) layout.findViewById(R.id.tip_one_btn_dialog_msg);
		tv.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	
	@Override
	public void setStyle() {
		super.setStyle();
		
	}
}
