/*
 * List adapter that shows one row per news group, built from the group's first item. The item's
 * type picks one of four layouts, and that type index doubles as the view type, so recycled views
 * always match their layout. A ViewHolder caches the child views once per inflated row. Each bind
 * sets night-mode colours and the click listener, then the parts for its type: source and
 * thumbnail, three pictures, audio state, or a help button with its count.
 */
package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.listener.NewsListItemClickListener;
import com.cytatix.daily.listener.OnAudio_8CheckedChangeListener;
import com.cytatix.daily.listener.PictureItemClickListener;
import com.cytatix.daily.listener.TopicHelpButtonListener;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.NewsGroup;
import com.cytatix.entry.TimeColorConfig;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.ImageUtils;
import com.cytatix.utils.StringUtils;

import java.util.List;

/**
 * 新闻列表：每组一行，按组里第一条新闻的类型显示
 */
public class NewsSingleItemAdapter extends BaseAdapter {
	/**
	 * These values double as indexes into LAYOUTS, so their order must match the layouts below.
	 */
	private static final int NORMAL = 0, PICTURE = 1, AUDIO = 2, TOPIC = 3;
	private static final int[] LAYOUTS = { R.layout.news_item_normal, R.layout.news_item_picture,
			R.layout.news_item_audio, R.layout.news_item_topic };
	private Context context;
	private List<NewsGroup> groups;

	static class ViewHolder {
		TextView title, source, time, count;
		ImageView image;
		ImageView[] pics;
		DonutProgress progress;
		View help;
	}

	public NewsSingleItemAdapter(Context context, List<NewsGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public GroupData getItem(int position) {
		// Reads get(0), so each group must hold at least one item.
		return groups.get(position).getGroup_data().get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		String type = getItem(position).getType();
		// Any type other than the three named ones, including null, uses the normal layout.
		return "picture".equals(type) ? PICTURE : "audio".equals(type) ? AUDIO : "topic".equals(type) ? TOPIC : NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
			holder = new ViewHolder();
			// Every holder field is looked up whatever the layout, so findViewById returns null
			// for ids the layout lacks; each switch branch below only uses the fields for its own
			// type.
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.source = (TextView) convertView.findViewById(R.id.item_source);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.pics = new ImageView[] { (ImageView) convertView.findViewById(R.id.item_pic0),
					(ImageView) convertView.findViewById(R.id.item_pic1), (ImageView) convertView.findViewById(R.id.item_pic2) };
			holder.progress = (DonutProgress) convertView.findViewById(R.id.item_progress);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.help = convertView.findViewById(R.id.item_help);
			holder.count = (TextView) convertView.findViewById(R.id.item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupData data = getItem(position);
		// Colours and background are reapplied on every bind because a recycled row may have been
		// drawn in the other mode.
		boolean night = StyleManager.getInstance().isNightMode();
		StyleManager.getInstance().setBackgound(convertView);
		holder.title.setText(data.getShort_title());
		holder.title.setTextColor(context.getResources().getColor(night ? R.color.night_main_title_color : R.color.my_item_text_color));
		convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		boolean onlyWifi = SettingManager.getWifiDownloadImage(context);
		List<String> images = data.getImage();
		switch (type) {
		case NORMAL:
			holder.source.setText(data.getCopyfrom());
			// A null or empty image list passes null as the URL, with pic_default as the
			// placeholder argument.
			ImageUtils.loadBitmapOnlyWifi(images == null || images.isEmpty() ? null : images.get(0), holder.image,
					onlyWifi, R.drawable.pic_default);
			break;
		case PICTURE:
			for (int i = 0; i < holder.pics.length; i++) {
				// Fills all three slots; with two images the third gets a null URL, and each
				// picture's click listener receives its index as a string, e.g. "1" for the middle
				// one.
				ImageUtils.loadBitmapOnlyWifi(images != null && i < images.size() ? images.get(i) : null, holder.pics[i],
						onlyWifi, R.drawable.pic_default);
				holder.pics[i].setOnClickListener(new PictureItemClickListener(context, data, i + ""));
			}
			break;
		case AUDIO:
			// The tags are rewritten on every bind, so a recycled row carries this item's id and
			// duration and not its previous item's.
			holder.progress.setTag(data.getId());
			holder.time.setTag(data.getDuration());
			holder.time.setText(data.getDuration());
			holder.progress.setOnStateChangeListener(new OnAudio_8CheckedChangeListener(context, holder.progress,
					holder.time, null, null, data, true, new TimeColorConfig(R.color.listen_red_time,
							R.color.listen_red_time, R.color.listen_default, R.color.listen_default), true, null));
			break;
		// default covers TOPIC, the only value left after the three cases above.
		default:
			holder.count.setText(StringUtils.formatCommentCount(data.getHelp_count()));
			holder.help.setOnClickListener(new TopicHelpButtonListener(context, data, holder.count));
			break;
		}
		return convertView;
	}
}
