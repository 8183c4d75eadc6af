package com.zalbetor.android.pillidentifier.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetor.android.pillidentifier.bean.Pill;
import com.zalbetor.android.pillidentifier.constants.AppConstants;

import java.util.ArrayList;

/**
 * Adapter of the result list: one R.layout.item row a pill, its thumbnail loaded by ImageLoader.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<Pill> data;
	private ImageLoader imageLoader;

	public LazyAdapter(Activity activity, ArrayList<Pill> data) {
		this.activity = activity;
		this.data = data;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is the position, which ResultScreen uses as its index into PillList.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.item, null);
		}
		Pill pill = data.get(position);
		((TextView) row.findViewById(R.id.tex)).setText(pill.rxString);
		((TextView) row.findViewById(R.id.shapename)).setText(pill.shape);
		((TextView) row.findViewById(R.id.colorname)).setText(pill.color);
		((TextView) row.findViewById(R.id.imprintname)).setText(pill.imprint);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		if (pill.hasImage == AppConstants.HAS_IMAGE) {
			imageLoader.displayImage(pill.imageURL, image);
		} else {
			image.setTag(null);
			image.setImageResource(R.drawable.noimage);
		}
		return row;
	}

	public void clearCache() {
		imageLoader.clearCache();
	}
}
