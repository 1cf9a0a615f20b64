/*
 * Binds a list of labels and a parallel array of drawable ids to rows that each show an image and
 * a text. Rows are reused through an ImageTextHolder stored as the view tag.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

/**
 * 图片加文字的列表适配器
 */
public class ImageTextAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private ArrayList items;
	/**
	 * Parallel to items: imageIds[i] is the icon for items.get(i), so the array needs at least
	 * items.size() entries.
	 */
	private int[] imageIds;

	public ImageTextAdapter(Context context, ArrayList items, int[] imageIds) {
		this.context = context;
		this.items = items;
		this.imageIds = imageIds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from items alone; the length of imageIds is not consulted.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so callers have to index the list they
		// passed in to find a row's data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder = null;
		if (convertView == null) {
			holder = new ImageTextHolder(ImageTextAdapter.this);
			// A new row is inflated only when there is no recycled view; its holder is stored in
			// the tag so later reuses skip findViewById.
			convertView = inflater.inflate(R.layout.listview_baike, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imvBaike1);
			holder.text = (TextView) convertView.findViewById(R.id.tvbaike1);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		holder.image.setImageResource(imageIds[position]);
		// Each item is cast to CharSequence, so the list must hold strings or other CharSequence
		// values.
		holder.text.setText((CharSequence) items.get(position));
		return convertView;
	}

}
