/*
 * Shows the current user's own questions or followed questions in a pull-to-refresh list,
 * depending on the "type" argument. onCreateView reads that argument, picks the matching pDir/key
 * pair and the footer and empty-view text, and builds the list. onActivityCreated then attaches
 * the adapter, fills it from the lists held by MyAskManager and starts a web request through
 * MyQuestionWebController2, which is handed this fragment. A pull from the top repeats that
 * request, gated by refreshFlag.
 */
package com.cytatix.daily.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.adapter.template.MyQuestionAdapter;
import com.cytatix.daily.controller.MyQuestionWebController2;
import com.cytatix.entry.Question;
import com.cytatix.manager.MyAskManager;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.usercenter.UserCenterManager;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.DeviceParameter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Iterator;
import java.util.List;

public class MyQuestionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView listview;
	public static final String QUESTION_FRAGMENT = "question_fragment";
	public static final String ATTENTION_FRAGMENT = "attention_fragment";
	public boolean isNightMode;

	/**
	 * Starts empty; until a matching type is set, neither mode branch runs, so pDir and key stay
	 * null and getDataByfile hands the adapter a null list.
	 */
	private String type = "";
	/**控制器*/
	private MyQuestionWebController2 webController;
	
	/**footer*/
	private RelativeLayout layout_footer;
	private LinearLayout empty_view;
	

	/**pDir,key*/
	private String pDir;
	private String key;
	
	/**adapter*/
	private MyQuestionAdapter adapter;
	/**data*/
	private List<Question> questions;

	/**用户id*/
	private String userId;
	/**标识*/
	private String udid;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userId = UserCenterManager.getPeopleId(App.getInstance());
		udid = DeviceParameter.getUUID();
		// The fragment must be created with an arguments Bundle. A missing "type" key gives null,
		// which matches neither mode.
		type = getArguments().getString("type");
		if(QUESTION_FRAGMENT.equals(type)){
			pDir = "MyQuestion";
			key = "ask_question";
		}else if(ATTENTION_FRAGMENT.equals(type)){
			pDir = "MyAttention";
			key = "ask_attention";
		}	
		isNightMode = StyleManager.getInstance().isNightMode();
		View view = View.inflate(getActivity(), R.layout.my_question_fragment, null);
		layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.myactivity_list_footer, null);
		empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myactivity_listview_empty, null);
		// The else branch covers question mode and any unrecognised type, so those get the
		// question empty icon.
		if(ATTENTION_FRAGMENT.equals(type)){
			((TextView)layout_footer.findViewById(R.id.myactivity_list_footer_text)).setText(getString(R.string.showall_attention));
			((TextView)empty_view.findViewById(R.id.tv_empty)).setText(getString(R.string.text_attention_none_notify));
			StyleManager.getInstance().setImageViewRescoure(((ImageView)empty_view.findViewById(R.id.iv_empty)),R.drawable.icon_attention_empty,R.drawable.icon_attention_empty_night);
		}else{
			((ImageView)empty_view.findViewById(R.id.iv_empty)).setImageResource(R.drawable.icon_attention_empty);
			StyleManager.getInstance().setImageViewRescoure(((ImageView)empty_view.findViewById(R.id.iv_empty)),R.drawable.icon_question_empty,R.drawable.icon_question_empty_night);

		}
		listview = (PullToRefreshListView) view.findViewById(R.id.my_question_listview);
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listview.setOnRefreshListener(this);
		StyleManager.getInstance().setBackgound(listview.getFooterLayout());
		// The background colour is read once here from the night-mode flag captured above.
		if(isNightMode){
			listview.getListView().setBackgroundColor(Color.parseColor("#3e4d60"));
		}else{
			listview.getListView().setBackgroundColor(Color.parseColor("#f6f6f6"));
		}
		// The list shows empty_view whenever the adapter has no rows.
		listview.setEmptyView(empty_view);
		listview.getListView().addFooterView(layout_footer);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is kept across view re-creation so its rows survive. The list view is new
		// each time, so it is attached in both branches.
		if (adapter == null) {
			adapter = new MyQuestionAdapter(getActivity(),type);
			listview.setAdapter(adapter);
		} else {
			listview.setAdapter(adapter);
		}
		// Stored data is shown first so the list is not blank while the web request is in flight.
		getDataByfile();
		getRefreshData();
	}

	@Override
	public void getData() {

	}

	@Override
	public void OnStyleChange() {
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The root view is hidden while this fragment is not the visible page.
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter!= null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public String getpDir() {
		return this.pDir;
	}

	public PullToRefreshListView getmListView() {
		return listview;
	}
	
	public MyQuestionAdapter getAdapter() {
		return adapter;
	}

	public String getUserId() {
		return userId;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Uses adapter without a null check, so it must only run after onActivityCreated has created
	 * it.
	 */
	public void getDataByfile(){
		if(QUESTION_FRAGMENT.equals(type)){
			questions = MyAskManager.getInstance().getQuestionList();
		}else if(ATTENTION_FRAGMENT.equals(type)){
			questions = MyAskManager.getInstance().getAttentionList();
			// Filters the list the manager returned in place, only when it is non-empty.
			if(CheckUtils.isNoEmptyList(questions))removeUnConcernedQuestion(questions);
		}
		adapter.setQuestionList(questions);
		adapter.notifyDataSetChanged();
	}

	public void getRefreshData(){
		// The controller is created on first use and reused for every later refresh.
		if(webController == null)webController = new MyQuestionWebController2(this);
		webController.getData();
	}
	
	public void removeUnConcernedQuestion(List<Question> questionList){
		for (Iterator<Question> iterator = questionList.iterator(); iterator.hasNext();) {
			Question question = iterator.next();
			// Only entries whose concern flag is exactly "0" are dropped. Null entries and any
			// other flag value, null included, are kept.
			if(question != null && "0".equals(question.getIsConcerned())){
				iterator.remove();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label is the raw millisecond count, for example "1700000000000", not a formatted
		// time.
		String label = String.valueOf(System.currentTimeMillis());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if(listview.isHeaderShown()){
			// A header pull starts a request only while refreshFlag is set. Clearing it here stops
			// repeated pulls from starting further requests until it is set again.
			if(refreshFlag){
				refreshFlag = false;
				getRefreshData();
			}
		}else if(listview.isFooterShown()){

		}
	}

}
