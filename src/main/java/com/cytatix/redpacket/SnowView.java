/*
 * Draws a fixed set of snowflake sprites over the view while it is started, and keeps itself
 * animating by posting an invalidate runnable from every onDraw. A size change rebuilds the flakes
 * for the new bounds, each with one randomly chosen bitmap from RedPacketmanager. start and stop
 * flip the drawing flag and notify the listener. On stop, RedPacketmanager.isWin turns the stored
 * odds into a win or loss for that listener. init and recycle hand resource setup and release to
 * RedPacketmanager.
 */
package com.cytatix.redpacket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Simple view of falling snowflakes.
 */
public class SnowView extends View {
	
	/**
	 * Stays null until the first onSizeChanged with a changed size; onDraw reads it only while
	 * isStart is true.
	 */
	private SnowFlake[] snowflakes;
	private OnStateChangeListener onStateChangeListener;
	private boolean isStart = false;
	/**
	 * Passed unchanged to RedPacketmanager.isWin when stop runs with a listener set.
	 */
	private int odds;
	
	/**
	 * Delay in milliseconds for postDelayed, so a new frame is requested about every 5 ms.
	 */
	private static final int DELAY = 5;
	private static final int NUM_SNOWFLAKES = 40;
	/**
	 * Posted from onDraw; invalidate leads to the next onDraw, which posts it again, so the loop
	 * keeps running whether or not the view is started.
	 */
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			invalidate();
		}
	};
	
	public SnowView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor installs the click handler, so a click while started stops the round;
	 * views built with the other constructors ignore clicks.
	 */
	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the click to the NBS event tracer before handling it.
				NBSEventTrace.onClickEvent(v);
				if(isStart){
					stop();
				}
			}
		});
	}
	
	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int getOdds() {
		return odds;
	}
	
	public void setOdds(int odds) {
		this.odds = odds;
	}
	
	public void init(){
		RedPacketmanager.initRes(getContext());
	}
	
	public OnStateChangeListener getOnStateChangeListener() {
		return onStateChangeListener;
	}
	
	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}
	
	public void start(){
		isStart = true;
		if(onStateChangeListener != null){
			onStateChangeListener.onStart();
		}
	}
	
	public void stop(){
		isStart = false;
		
		if(onStateChangeListener != null){
			// The win check runs only when a listener is set, since its result goes nowhere else.
			boolean isWin = RedPacketmanager.isWin(odds);
			onStateChangeListener.onStop(isWin);
		}
	}
	
	protected void resize( int width, int height ) {
		// One white anti-aliased fill paint is shared by all flakes.
		Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setColor( Color.WHITE );
		paint.setStyle( Paint.Style.FILL );
		snowflakes = new SnowFlake[ NUM_SNOWFLAKES ];
		for( int i = 0; i < NUM_SNOWFLAKES; ++i ) {
			snowflakes[i] = SnowFlake.create( width, height, paint, RedPacketmanager.getRandomBitmap());
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An unchanged size keeps the current flakes and their positions instead of rebuilding
		// them.
		if( w != oldw || h != oldh ) {
			resize( w, h );
		}
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw(canvas);
		Log.i("SnowView", "FFF onDraw");
		// Drawing is skipped while stopped, but the next frame is still scheduled below.
		if(isStart){
			for( SnowFlake snowFlake : snowflakes ) {
				snowFlake.draw( canvas );
			}
		}
		
		// schedule the next frame
		getHandler().postDelayed( runnable, DELAY );
	}

	public void recycle(){
		RedPacketmanager.recyleRes();
	}
	
	public interface OnStateChangeListener{
		void onStart();
		void onStop(boolean isWin);
	}
}
