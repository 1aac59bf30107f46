/*
 * Binds a list of News to the platform's single-text row layout, showing each item's title.
 */
package cn.belrevex.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrevex.money.entity.News;

import java.util.List;

/**
 * News list rows: one title each; getItem gives the News.
 */
public class HeadNewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<News> mNews;

	public HeadNewsAdapter(Context context, List<News> news) {
		mContext = context;
		mNews = news;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mNews == null ? 0 : mNews.size();
	}

	@Override
	public News getItem(int position) {
		return mNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when no recycled view is given; a recycled row keeps its view
			// and only its text changes.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		return convertView;
	}
}
