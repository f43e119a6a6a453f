/*
 * Shows a swipeable onboarding pager of full-screen backgrounds, then opens HomeTabActivity and
 * finishes. Pages are inflated once in initViews and reused by the adapter, which shows the start
 * button only on the last page. onPageSelected keeps currentPage up to date. The pager's touch
 * listener uses currentPage to feed a fling detector only on the first and last pages, so a left
 * fling on the final page also starts the home screen. The onItemClick flag is shared by the
 * button and the fling, so the home screen is launched at most once.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytatix.daily.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Drawable ids of the page backgrounds in display order; its size sets the page count and
     * lastPageIndex.
     */
    public List<Integer> bg;
    /**
     * Used to snap to page
     */
    private GestureDetector gestureDetector;
    private LayoutInflater inflater;
    private ViewPager pager;
    private int currentPage = 0;
    /**
     * Set when the move to the home screen starts; both exit paths check it, so a double tap, or a
     * tap plus a fling, starts one activity.
     */
    private boolean onItemClick = false;
    private MyPagerAdapter mAdapter;
    private int lastPageIndex;
    /**
     * One inflated guide_item per background, created before the adapter is attached and handed
     * out again by instantiateItem.
     */
    private ViewGroup[] views;
    private ImageView cover_shaow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide);
        initViews();
        setListener();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this.getApplicationContext());
        bg = new ArrayList<Integer>();

        bg.add(R.drawable.guide_bg0);
        bg.add(R.drawable.guide_bg1);
        bg.add(R.drawable.guide_bg2);

        views = new ViewGroup[bg.size()];
        for (int i = 0; i < views.length; i++) {
            // Inflated with a null root, so the view is not attached; instantiateItem adds it to
            // the pager.
            views[i] = (ViewGroup) inflater.inflate(R.layout.guide_item, null);
        }
        pager = (ViewPager) findViewById(R.id.guide);
        mAdapter = new MyPagerAdapter();
        pager.setAdapter(mAdapter);
        // Keeps one page on each side alive; with three pages, showing page 1 keeps pages 0 and 2.
        pager.setOffscreenPageLimit(1);
        // With the three backgrounds above this is 2.
        lastPageIndex = bg.size() - 1;
    }

    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewGroup view = (ViewGroup) object;
            ImageView item_view = (ImageView) view.findViewById(R.id.image_view);
            // Clears the image_view's image before removal so the detached page does not keep its
            // drawable.
            item_view.setImageResource(0);

            ((ViewPager) container).removeView(view);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Returns the pre-inflated view for the position rather than a new one, so destroyItem
            // must have removed it from the pager before it is added again.
            final ViewGroup view = views[position];
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.guide_item_layout);
            layout.setBackgroundResource(bg.get(position));
            final ImageView goBtn = (ImageView) view.findViewById(R.id.guide_btn);

            // A new listener replaces the old one each time the page is instantiated.
            goBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (!onItemClick) {
                        Intent pushIntent = new Intent(getApplicationContext(), HomeTabActivity.class);
                        onItemClick = true;
                        startActivity(pushIntent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the button's space in the layout on the earlier
            // pages.
            if (position == lastPageIndex) {
                goBtn.setVisibility(View.VISIBLE);
            } else {
                goBtn.setVisibility(View.INVISIBLE);
            }
            ((ViewGroup) container).addView(view);
            return view;
        }
    }

    private void setListener() {
        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // On middle pages this returns false so the ViewPager does its own swiping; on
                // edge pages a true result from the detector consumes the event.
                if (currentPage == 0 || currentPage == lastPageIndex) {
                    return gestureDetector.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
        // Assigned after the touch listener is set; touches arrive later on the UI thread, so it
        // is set before first use.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event may be null when the detector has no matching down event; the fling
                // is then ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }

                int yDistance = (int) Math.abs(e1.getY() - e2.getY());
                // Signed, positive when the finger moved right to left. Example: down at x=500, up
                // at x=350 with vertical drift 40 gives 150, which is over 100 and over 40, so it
                // counts as a forward fling.
                int xDistance = (int) (e1.getX() - e2.getX());
                int xDistanceAbs = Math.abs(xDistance);
                if (xDistance > 100 && xDistanceAbs > yDistance) {
                    // A forward fling on the last page leaves the guide the same way the button
                    // does.
                    if (currentPage == lastPageIndex) {
                        if (!onItemClick) {
                            onItemClick = true;
                            Intent pushIntent = new Intent(getApplicationContext(), HomeTabActivity.class);
                            startActivity(pushIntent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            finish();
                        }
                    } else {
                        pager.setCurrentItem(currentPage + 1);
                    }
                    return true;
                }
                // Backward fling; on page 0 it is consumed without moving.
                if (xDistance < -100 && xDistanceAbs > yDistance) {
                    if (currentPage != 0) {
                        pager.setCurrentItem(currentPage - 1);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Feeds currentPage for the touch filter and the fling targets.
        currentPage = position;
    }

}
