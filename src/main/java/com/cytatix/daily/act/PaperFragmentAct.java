/*
 * Builds and holds the views of the newspaper fragment: a tab strip for page, list and history
 * modes, a pull-to-refresh list backed by a merged adapter, a vertical pager for page images, and
 * a bottom dialog holding a grid of pages. The constructor looks up every view, styles them
 * through setStyle, sizes the page layout, and picks list or page layout from the app-wide paper
 * flag. It also prepares the dialog and a Handler that forwards status updates to the grid
 * adapter. The fragment drives behaviour and reads the pieces back through the getters, and
 * setImgRed and setImgGreen move the dialog's marker.
 */
package com.cytatix.daily.act;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.adapter.PageGridAdapter;
import com.cytatix.daily.adapter.PaperListMergeAdapter;
import com.cytatix.daily.fragment.PaperFragment;
import com.cytatix.daily.widget.VerticalViewPager;
import com.cytatix.manager.StyleManager;
import com.cytatix.pulltorefresh.library.PullToRefreshListView;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.DeviceParameter;

public class PaperFragmentAct {
	private PullToRefreshListView mListView;
	private VerticalViewPager verticalPager;
	private PaperFragment fragment;
	private FragmentActivity context;
	private PaperListMergeAdapter adapter;
	private PageGridAdapter gAdapter;
	private View newsLayout;
	private View imgLayout;
	private GridView gridView;
	private Dialog dlg;
	private RelativeLayout btnPage;
	private RelativeLayout btnList;
	private RelativeLayout btnHistory;
	private TextView pageView;
	private TextView listView;
	private TextView historyView;
	private TextView selectNum;
	private Handler handler;
	private LinearLayout dlgLayout;
	private String lastDate = "";
	/**
	 * Starts at 0; setStyle pushes this value to the fragment, so set it before restyling to keep
	 * the chosen page.
	 */
	private int pageNum;
	/**
	 * Filled by CommonUtils.getPaperMetrics; index 0 becomes the page layout's width and index 1
	 * its height.
	 */
	private int[] metrics;
	private RelativeLayout.LayoutParams layout;
	private View paper_tab;
	private View paper_line1;
	private View paper_line2;
	private View paper_h_line;
	private ImageView img_left;
	private ImageView img_middle;
	private ImageView img_right;
	private RelativeLayout paper_tab_lay;
	private boolean isScroll = false;
	private ImageView img_red;
	private View paper_line;
	/**
	 * Horizontal offset in pixels for the dialog marker, computed once in the constructor from the
	 * screen width.
	 */
	private float margin;

	public PaperFragmentAct(PaperFragment fragment, View view) {
		super();
		this.fragment = fragment;
		// getActivity must return non-null here, so the holder can only be built while the
		// fragment is attached.
		this.context = fragment.getActivity();
		newsLayout = view.findViewById(R.id.news_content_layout);
		imgLayout = view.findViewById(R.id.paper_pdf_layout);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		adapter = new PaperListMergeAdapter(context, mListView, fragment);
		verticalPager = (VerticalViewPager) view.findViewById(R.id.paper_verticalpager);

		paper_tab = view.findViewById(R.id.paper_tab);

		btnPage = (RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
		btnList = (RelativeLayout) view.findViewById(R.id.paper_tab_list);
		btnHistory = (RelativeLayout) view.findViewById(R.id.paper_tab_history);

		pageView = (TextView) view.findViewById(R.id.pdf);
		selectNum = (TextView) view.findViewById(R.id.pdf_select);
		listView = (TextView) view.findViewById(R.id.list);
		historyView = (TextView) view.findViewById(R.id.history);

		paper_line1 = view.findViewById(R.id.paper_line1);
		paper_line2 = view.findViewById(R.id.paper_line2);
		paper_h_line = view.findViewById(R.id.paper_h_line);
		img_left = (ImageView) view.findViewById(R.id.img_left);
		img_middle = (ImageView) view.findViewById(R.id.img_middle);
		img_right = (ImageView) view.findViewById(R.id.img_right);
		paper_tab_lay = (RelativeLayout) view.findViewById(R.id.paper_tab_lay);
		// Runs before the layout and dialog setup; it needs the tab views found above and the
		// fragment's current index, but not the dialog fields, which are still null at this point.
		setStyle();

		metrics = CommonUtils.getPaperMetrics(context, 1.43f);
		layout = new RelativeLayout.LayoutParams(metrics[0], metrics[1]);
		// Centred in its parent, with equal top and bottom margins taken from paper_margin.
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.paper_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.paper_margin));
		// Flag 0 shows the article list and disables the page-number label; any other value shows
		// the page-image layout and enables it. The list and page tab buttons' selected states
		// follow the same choice.
		if (App.getInstance().getPaperFlag() == 0) {
			imgLayout.setVisibility(View.GONE);
			newsLayout.setVisibility(View.VISIBLE);
			btnList.setSelected(true);
			btnPage.setSelected(false);
			selectNum.setEnabled(false);
		} else {
			imgLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			selectNum.setEnabled(true);
			btnList.setSelected(false);
			btnPage.setSelected(true);
		}

		// The dialog's content is the inflated select-pdf layout, whose marker and line views are
		// kept for setImgRed and setImgGreen.
		dlg = new Dialog(context, R.style.PaperTheme_DataSheet);
		LinearLayout dlview = (LinearLayout) (LayoutInflater.from(context).inflate(R.layout.dialog_select_pdf_layout, null));
		img_red = (ImageView) dlview.findViewById(R.id.img_red);
		paper_line = dlview.findViewById(R.id.paper_line);
		// Worked example with a 1080 px screen, paper_magin_left 30 px and paper_dialog_magin_left
		// 20 px: (1080 - 60) / 6 = 170, minus 11 gives 159, plus (30 - 20) gives 169 px. The value
		// is fixed at construction and not recomputed here when the screen width changes.
		margin = ((float) DeviceParameter.getScreenWidth() - (float) context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) * 2) / 6 - 11
				+ (context.getResources().getDimensionPixelSize(R.dimen.paper_magin_left) - context.getResources().getDimensionPixelSize(R.dimen.paper_dialog_magin_left));

		// A minimum width far beyond screen sizes makes the inflated content measure as wide as
		// its container allows.
		dlview.setMinimumWidth(10000);
		gridView = (GridView) dlview.findViewById(R.id.select_pdf_gridview);
		dlgLayout = (LinearLayout) dlview.findViewById(R.id.dl_bg);

		// The grid is styled before gAdapter exists, and gAdapter is created but not set on the
		// grid here.
		StyleManager.getInstance().setPaperGridview(gridView);
		gAdapter = new PageGridAdapter(context);
		Window w = dlg.getWindow();
		// The window's own attribute object is edited in place and then handed back through
		// onWindowAttributesChanged.
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// With bottom gravity, y is the distance from the bottom edge, so the dialog opens above
		// the stacked tab bars plus 10 dp of space. Example: bars of 48, 40 and 50 px and 10 dp at
		// density 2 (20 px) give y = 158.
		int y = context.getResources().getDimensionPixelSize(R.dimen.paper_tab_height) + context.getResources().getDimensionPixelSize(R.dimen.paper_tab_bottom_height)
				+ context.getResources().getDimensionPixelSize(R.dimen.tab_height) + DeviceParameter.dip2px(context, 10);
		lp.y = y;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Touching outside the dialog dismisses it.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(dlview);
		// The Handler binds to the looper of the thread that builds this holder, so construction
		// must happen on a looper thread, normally the main thread, and messages are handled
		// there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// arg1 carries the grid position and obj a status string; only status "100"
				// changes the icon at that position, and every other status is ignored.
				int position = msg.arg1;
				String status = (String) msg.obj;
				if (gAdapter != null) {
					if ("100".equals(status))
						gAdapter.setIconChange(position, status);
				}
			}
		};
	}

	public View getPaper_h_line() {
		return paper_h_line;
	}

	public void setPaper_h_line(View paper_h_line) {
		this.paper_h_line = paper_h_line;
	}

	public View getPaper_line1() {
		return paper_line1;
	}

	public void setPaper_line1(View paper_line1) {
		this.paper_line1 = paper_line1;
	}

	public View getPaper_line2() {
		return paper_line2;
	}

	public void setPaper_line2(View paper_line2) {
		this.paper_line2 = paper_line2;
	}

	public View getPaper_tab() {
		return paper_tab;
	}

	public void setPaper_tab(View paper_tab) {
		this.paper_tab = paper_tab;
	}

	/**
	 * Restyles the divider lines, tab labels and corner images for day or night mode. Each label
	 * first gets its default colour, then only the tab matching fragment.getCurrentInex() turns
	 * red: 0 marks the page-number label rather than the page tab text, 1 the list label and 2 the
	 * history label. Any other index leaves every label in its default colour.
	 */
	public void setStyle() {

		StyleManager.getInstance().setHomeTopLine(paper_line1);
		StyleManager.getInstance().setHomeTopLine(paper_line2);
		StyleManager.getInstance().setHomeTopLine(paper_h_line);
		// Runs on every restyle, not only at construction, so the fragment's page number is set to
		// whatever pageNum holds at that moment.
		fragment.setPageNo(pageNum);
		fragment.setPdfText(selectNum, 0);
		if (StyleManager.getInstance().isNightMode()) {
			pageView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			listView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			historyView.setTextColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_blue));
			selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.paper_pdf_select_text_color));
			img_left.setImageResource(R.drawable.paper_left_night);
			img_middle.setImageResource(R.drawable.paper_m_night);
			img_right.setImageResource(R.drawable.paper_right_night);
			if (fragment.getCurrentInex() == 0) {
				selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			} else if (fragment.getCurrentInex() == 1) {

				listView.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			} else if (fragment.getCurrentInex() == 2) {
				historyView.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			}

		} else {
			pageView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			listView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			historyView.setTextColor(App.getInstance().getResources().getColor(R.color.paper_history_text_color));
			selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.paper_pdf_select_text_color));
			img_left.setImageResource(R.drawable.paper_left);
			img_middle.setImageResource(R.drawable.paper_m);
			img_right.setImageResource(R.drawable.paper_right);
			if (fragment.getCurrentInex() == 0) {
				selectNum.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			} else if (fragment.getCurrentInex() == 1) {
				listView.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			} else if (fragment.getCurrentInex() == 2) {
				historyView.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
			}

		}
	}

	public PaperFragment getFragment() {
		return fragment;
	}

	public FragmentActivity getContext() {
		return context;
	}

	public View getImgLayout() {
		return imgLayout;
	}

	public View getNewsLayout() {
		return newsLayout;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public VerticalViewPager getVerticalPager() {
		return verticalPager;
	}

	public void setAdapter(PaperListMergeAdapter adapter) {
		this.adapter = adapter;
	}

	public PaperListMergeAdapter getAdapter() {
		return adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int[] getMetrics() {
		return metrics;
	}

	public RelativeLayout.LayoutParams getLayout() {
		return layout;
	}

	public PageGridAdapter getgAdapter() {
		return gAdapter;
	}

	public GridView getGridView() {
		return gridView;
	}

	public Dialog getDlg() {
		return dlg;
	}

	public LinearLayout getDlgLayout() {
		return dlgLayout;
	}

	public TextView getHistoryView() {
		return historyView;
	}

	public TextView getPageView() {
		return pageView;
	}

	public TextView getListView() {
		return listView;
	}

	public TextView getSelectNum() {
		return selectNum;
	}

	public RelativeLayout getBtnHistory() {
		return btnHistory;
	}

	public RelativeLayout getBtnList() {
		return btnList;
	}

	public RelativeLayout getBtnPage() {
		return btnPage;
	}

	public Handler getHandler() {
		return handler;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public RelativeLayout getPaper_tab_lay() {
		return paper_tab_lay;
	}

	/**
	 * Reads the flag from the fragment, so the result reflects the fragment's state rather than
	 * anything held in this class.
	 */
	public boolean isScroll() {
		return fragment.isScroll();
	}

	/**
	 * Places the red marker on the left, offset by margin.
	 */
	public void setImgRed() {
		// Also turns the divider under the marker red; the image and its layout params are
		// replaced on every call, so whichever of setImgRed and setImgGreen ran last decides the
		// marker's look and side.
		paper_line.setBackgroundColor(App.getInstance().getResources().getColor(R.color.paper_red_line));
		img_red.setImageResource(R.drawable.paper_red);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins((int) margin, 0, 0, 0);
		params.gravity = Gravity.LEFT;
		img_red.setLayoutParams(params);
	}

	/**
	 * Mirror of setImgRed: the same marker view shows the green image, aligned right with margin
	 * as its right offset, and the divider turns green.
	 */
	public void setImgGreen() {
		paper_line.setBackgroundColor(App.getInstance().getResources().getColor(R.color.paper_green_line));
		img_red.setImageResource(R.drawable.paper_green);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, (int) margin, 0);
		params.gravity = Gravity.RIGHT;
		img_red.setLayoutParams(params);

	}

}
