/*
 * Hosts the main channel pager. onCreate builds views through HomeAct, loads channels, push,
 * location, paper history, login status and cover data, then selects page 0. A SlideNavigationView
 * drives the pager. Its pageSelected callback does the per-channel work: it stops video, tells the
 * previous fragment it was left, sets the current channel in ChannelDataUtils, records statistics,
 * shows network tips and toggles a bottom popup. The sort button opens channel selection, whose
 * result reloads the channels, and UIManager style changes restyle the navigation bar, seek view
 * and the pages around the current one.
 */
package com.cytatix.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dd.music.audio.DDAudioManager;
import com.cytatix.base.App;
import com.cytatix.constants.MASBuilder;
import com.cytatix.daily.R;
import com.cytatix.daily.act.HomeAct;
import com.cytatix.daily.adapter.HomePagerAdapter;
import com.cytatix.daily.controller.CoverWebController;
import com.cytatix.daily.controller.PaperHistoryController;
import com.cytatix.daily.controller.TopChannelController;
import com.cytatix.daily.controller.UserInfoController;
import com.cytatix.daily.fragment.AskListFragment;
import com.cytatix.daily.fragment.BaseFragment;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.daily.fragment.PaperFragment;
import com.cytatix.daily.widget.BottomOneTipPopWindow;
import com.cytatix.daily.widget.OnlyOneTipDialog;
import com.cytatix.daily.widget.SeekView;
import com.cytatix.daily.widget.SlideNavigationView;
import com.cytatix.entry.TopChannel;
import com.cytatix.manager.ADManager;
import com.cytatix.manager.MediaProgressManager;
import com.cytatix.manager.PeopleUpdateManager;
import com.cytatix.manager.PushSettingManager;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SystemManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.manager.overall.OverAllDataUtils;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.DeviceParameter;
import com.cytatix.utils.ImageUtils;
import com.cytatix.utils.Locate;
import com.cytatix.utils.PreferenceNoClearUtils;
import com.cytatix.utils.PreferenceUtils;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        UIManager.OnUIChangeListener {
    public static final int DELAY_LOAD_TIME = 100;
    /**
     * Static flag, set false in onResume and true in onPause, so other code can read whether this
     * screen is paused.
     */
    public static boolean isPause = false;
    /**
     * 分发控制器
     */
    private HomeAct homeAct;
    /**
     * 当前页码
     */
    private int currentPosition = 0;
    private ViewPager pager;
    private SlideNavigationView navigationView;
    private SeekView seekView;
    /**
     * 排序按钮
     */
    private ImageView btnSort;
    private TopChannelController topChannelFileController;
    private CoverWebController coverWebController;
    private HomePagerAdapter homePagerAdapter;
    private PaperHistoryController paperHistoryController;
    private UserInfoController userInfoController;
    private MyLoadMsgAction action;
    /**
     * Bottom popup, created lazily the first time a "publiccms" channel is selected; onResume only
     * re-shows it if it already exists.
     */
    BottomOneTipPopWindow localDialog;
    OnlyOneTipDialog tipDialog;


    public ViewPager getPager() {
        return pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The start and stop calls under the same key bracket all of the initialisation below.
        MASBuilder.start("HOME_ACTIVITY_INIT");
        setContentView(R.layout.main);
        UIManager.getInstance().registerUI(this, this);
        SystemManager.setFirstInstall(getApplicationContext());
        SystemManager.getInstance().setAppRunning(true);
        //屏幕宽高计算
        DeviceParameter.initDisplayHeight(this);
        // HomeAct supplies the pager, adapter, sort button, navigation and seek views, so it must
        // exist before initViews.
        homeAct = new HomeAct(this);
        // initViews creates the controllers and the navigation view that initTopView and
        // setListener use, so it has to run first.
        initViews();
        initTopView();
        initPush();
        initLocate();
        initPaperHistory();
        initUserInfo();
        PeopleUpdateManager.getInstance().checkUpdate(HomeActivity.this);
        getCoverData();
        setListener();
        ImageUtils.copyImageToSdcard(this);
        // Selects page 0 and channel 0 so that statisticChannel below records the first channel.
        pager.setCurrentItem(0);
        ChannelDataUtils.getInstance().setCurrentTopChannel(0);
        OverAllDataUtils.getInstance(this).startFromWeb();
        MASBuilder.stop("HOME_ACTIVITY_INIT");
        statisticChannel();
    }

    private void statisticChannel() {
        TopChannel current = ChannelDataUtils.getInstance().getCurrentTopChannel();
        // Records the channel set just above in onCreate.
        StatisticUtils.setChannelDb(current.getCategory_id(), current.getAlias_name());
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        tipDialog = new OnlyOneTipDialog(this, R.style.dm_alert_dialog);
        pager = homeAct.getPager();
        homePagerAdapter = homeAct.getHomePagerAdapter();
        pager.setAdapter(homePagerAdapter);
        btnSort = homeAct.getBtnSort();
        navigationView = homeAct.getNavigationView();
        navigationView.setViewPager(pager);
        seekView = homeAct.getSeekView();

        // Each controller is created only when null, so a repeated call keeps the existing
        // instances.
        if (topChannelFileController == null) {
            topChannelFileController = new TopChannelController(homeAct);
        }
        if (coverWebController == null) {
            coverWebController = new CoverWebController(HomeActivity.this);
        }

        if (paperHistoryController == null) {
            paperHistoryController = new PaperHistoryController();
        }
        if (userInfoController == null) {
            userInfoController = new UserInfoController(HomeActivity.this);
        }
    }

    /**
     * 获取顶部栏目数据，并初始化设置可见栏目
     */
    public void initTopView() {

        // Also called after channel selection returns; reloads channel data and resets the
        // navigation bar to the first tab.
        if (topChannelFileController != null) {
            topChannelFileController.getData();
        }
        if (navigationView != null) {
            navigationView.changeTab(0);
        }
    }

    /**
     * 初始化定位数据
     */
    private void initLocate() {
        action = new MyLoadMsgAction();
        // Locate reports back through MyLoadMsgAction.loadLBSView.
        Locate.getLocate(getApplicationContext(), action);
    }

    /**
     * 更新用户登录信息
     */
    private void initUserInfo() {
        if (userInfoController != null) {
            userInfoController.getLoginStatus();
        }
    }

    /**
     * 获取启动图片
     */
    private void getCoverData() {
        // The Handler is created on the main thread in onCreate, so the cover request runs there
        // 200 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (coverWebController != null) {
                    coverWebController.getData();
                }
            }
        }, 200);// 延迟200毫秒加载启动画面

    }

    /**
     * 设置监听器
     */
    private void setListener() {
        navigationView.setListener(listener);
        btnSort.setOnClickListener(this);
    }

    private SlideNavigationView.PageChangeListener listener = new SlideNavigationView.PageChangeListener() {
        @Override
        public void pageScrollStateChanged(int arg0) {

        }

        @Override
        public void pageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void pageSelected(int position) {
            MediaProgressManager.getInstance().stopVideo();
            //通知上一页已切走
            if (currentPosition < homePagerAdapter.getCount()) {
                BaseFragment fragmentPrevious = (BaseFragment) homePagerAdapter
                        .getFragments().get(currentPosition);
                if (null != fragmentPrevious) {
                    fragmentPrevious.onFragmentChange();
                }
            }
            // Updated only after the previous fragment has been notified.
            currentPosition = position;
            List<TopChannel> channelList = ChannelDataUtils.getInstance().getChannels();
            // Relies on the channel list and the adapter sharing indexes: page 2 maps to channel
            // 2.
            TopChannel topChannel = channelList.get(position);
            ChannelDataUtils.getInstance().setCurrentTopChannel(topChannel);
            StatisticUtils.setAdvertViewCount(topChannel.getCategory_id());

            if ("3".equals(topChannel.getCategory_id())) {
                ADManager.IsStatisticFirstChannel = false;
            }

            //延迟刷新列表adapter
            final BaseFragment fragment = (BaseFragment) homePagerAdapter.getFragments().get(position);
            // For category "5" list fragments the adapter is refreshed one second later; the
            // delayed code re-checks that the adapter is not null.
            if (fragment instanceof BaseListFragment && "5".equals(topChannel.getCategory_id())) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (fragment != null &&
                                ((BaseListFragment) fragment).getAdapter() != null) {
                            ((BaseListFragment) fragment).getAdapter().notifyDataSetChanged();
                        }
                    }
                }, 1000);
            }

            //ask
            if (fragment instanceof AskListFragment) {
                ((AskListFragment) fragment).animateAddAskView();
            }

            //打开报纸动画
            if (fragment instanceof PaperFragment) {
                ((PaperFragment) fragment).doAnim();
            }

            //seekView设置
            setSeekView();


            String channelId = topChannel.getCategory_id();
            SystemManager.CHANNEL_NAME = topChannel.getAlias_name();
            StatisticUtils.setChannelDb(channelId, topChannel.getAlias_name());
            ChannelDataUtils.getInstance().setCurrentTagId(channelId);
            //移动网络提示
            if ("7".equals(channelId) && CommonUtils.isMobileNetworkConnected()) {
                tipDialog.showMsg(getString(R.string.three_g_tips));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 5000);
            }
            if ("5".equals(channelId) && CommonUtils.isMobileNetworkConnected()) {
                tipDialog.showMsg(getString(R.string.three_a_tips));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 5000);
            }

            //底部弹窗显示消失
            if ("publiccms".equals(topChannel.getSys_type())) {

                // currentPosition was just set to position, so this is the newly selected
                // fragment, or null if it is out of range.
                BaseFragment currentFragment = null;
                if (currentPosition < homePagerAdapter.getCount()) {
                    currentFragment = (BaseFragment) homePagerAdapter.getFragments().get(currentPosition);
                }
                if (localDialog == null) {
                    localDialog = new BottomOneTipPopWindow(HomeActivity.this);
                }
                localDialog.showPopupWindow(pager, currentFragment);

            } else {

                // Other channel types hide the popup if it exists.
                if (localDialog != null) {
                    localDialog.disMissView();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_sort:
                // Marks SystemManager invalid while channel selection is open; onActivityResult
                // sets it valid again for request 2002 whatever the result code.
                SystemManager.getInstance().setValid(false);
                Intent intent = new Intent(HomeActivity.this,
                        ChannelSelectedActivity.class);
                startActivityForResult(intent, 2002);
                StatisticUtils.setClickDb("HOME_RESET_MENU_BTN");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Exceptions from dismissing the popup or pausing audio are swallowed so super.onDestroy
        // still runs.
        try {
            if (localDialog != null) {
                localDialog.disMissView();
            }
            DDAudioManager.getInstance(App.getInstance()).pause();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2002:
                // Restored even on cancel, undoing the setValid(false) from onClick.
                SystemManager.getInstance().setValid(true);
                //返回数据
                if (resultCode == Activity.RESULT_OK) {
                    //设置新闻时间列表
                    SystemManager.getInstance().setNewsInterval(new HashMap<>());
                    // On RESULT_OK the news intervals are reset to an empty map, the channels are
                    // reloaded and the pager goes back to page 0.
                    initTopView();
                    pager.setCurrentItem(0);
                }
                break;
            case 2003:
                if (resultCode == Activity.RESULT_OK) {
                    SystemManager.getInstance().setNewsInterval(new HashMap<>());
                    initTopView();
                    // Returns to the page that was shown, without animation, 200 ms after the
                    // reload; a toast then reports that local news was switched.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pager.setCurrentItem(currentPosition, false);
                        }
                    }, 200);
                    toast("本地新闻已切换");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        // Push starts only when the push setting is enabled; this method never stops it.
        if (SettingManager.getPushEnabled(this)) {
            PushSettingManager.startPush(getApplicationContext());
        }
    }

    private void initPaperHistory() {
        if (paperHistoryController != null) {
            paperHistoryController.getData(HomeActivity.this);
        }
    }


    class MyLoadMsgAction implements Locate.LoadMsgAction {

        @Override
        public void loadLBSView(String province, String cityStr, String district,
                                String citycode, String adcode, String lat, String lon) {
            // An empty province means no usable fix: the city falls back to "北京", the locate flag
            // is set false and nothing else is stored.
            if (CheckUtils.isEmptyStr(province)) {
                Locate.saveCity("北京");
                SystemManager.getInstance().setGetLocate(false);
            } else {
                // With a province but no city the fallback city is saved, yet the other fields are
                // still stored and the flag is set true.
                if (CheckUtils.isEmptyStr(cityStr)) {
                    Locate.saveCity("北京");
                } else {
                    Locate.saveCity(cityStr);
                }
                PreferenceNoClearUtils.saveStringPreference("province", province, HomeActivity.this);
                // Concatenating with "" turns a null lat or lon into the text "null".
                PreferenceNoClearUtils.saveStringPreference("latitude", "" + lat, HomeActivity.this);
                PreferenceNoClearUtils.saveStringPreference("lontitude", "" + lon, HomeActivity.this);
                PreferenceNoClearUtils.saveStringPreference("district", district, HomeActivity.this);
                PreferenceNoClearUtils.saveStringPreference("citycode", citycode, HomeActivity.this);
                PreferenceNoClearUtils.saveStringPreference("adcode", adcode, HomeActivity.this);
                // The timestamp goes to the regular preferences, unlike the location fields above,
                // which use PreferenceNoClearUtils.
                PreferenceUtils.saveLongPreference("local", System.currentTimeMillis(), HomeActivity.this);
                SystemManager.getInstance().setGetLocate(true);
            }
        }

    }

    /**
     * 初始化seekview
     */
    private void setSeekView() {
        // Runs on each page change and on resume; the seek view is made visible only while a
        // current channel is set.
        seekView.onResume();
        if (ChannelDataUtils.getInstance().getCurrentTopChannel() != null) {
            seekView.setCanVisible(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions here are swallowed so the popup step below still runs.
        try {
            MediaProgressManager.getInstance().stopVideo();
            isPause = false;
            // When "praise_more" is set, jumps without animation to the help position from
            // ChannelDataUtils.
            if (PreferenceUtils.getBoolPreference("praise_more", this)) {
                int index = ChannelDataUtils.getInstance().getHelpPosition();
                pager.setCurrentItem(index, false);
            }
            setSeekView();
        } catch (Exception e) {
        }
        //弹窗显示
        if ("publiccms".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getSys_type())) {
            BaseFragment currentFragment = null;
            if (currentPosition < homePagerAdapter.getCount()) {
                currentFragment = (BaseFragment) homePagerAdapter.getFragments().get(currentPosition);
            }
            if (localDialog != null) {
                localDialog.showPopupWindow(pager, currentFragment);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        MediaProgressManager.getInstance().stopVideo();
        if (localDialog != null && localDialog.isShowing()) {
            localDialog.disMissView();
        }
    }

    /**
     * 切换皮肤,刷新首页seekview；navigationView；以及当前及相邻页面
     */
    public void styleChange() {
        // Restyles in order: the navigation tab for currentPosition, HomeAct, the seek view, then
        // the pages.
        if (navigationView != null) {
            navigationView.setStyle(currentPosition);
        }
        homeAct.changeStyle();

        if (seekView != null) {
            seekView.setSeekView();
        }
        refreshFragment();
    }

    public void refreshFragment(int position) {
        if (pager != null) {
            // Asks the adapter for the item at position through instantiateItem and applies the
            // style change to it as a BaseFragment.
            BaseFragment currentFragment = (BaseFragment) pager.getAdapter()
                    .instantiateItem(pager, position);
            if (currentFragment != null) {
                currentFragment.OnStyleChange();
            }
        }
    }

    public void refreshFragment() {
        if (homePagerAdapter != null) {
            int curr = pager.getCurrentItem();
            int size = homePagerAdapter.getCount();
            // Neighbours are refreshed first, then the current page. For example, page 0 of 5
            // refreshes 1 then 0, and page 4 of 5 refreshes 3 then 4.
            if (curr + 1 < size) {
                refreshFragment(curr + 1);
            }
            if (curr - 1 >= 0) {
                refreshFragment(curr - 1);
            }
            refreshFragment(curr);
        }
    }

    @Override
    public void onUIChange() {
        // UIManager callback registered in onCreate.
        styleChange();
    }

}
