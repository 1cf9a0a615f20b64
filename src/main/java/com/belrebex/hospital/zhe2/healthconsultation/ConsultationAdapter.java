/*
 * Binds a list of DetailItem objects to ListView rows. Each row is inflated once, and its child
 * views are kept in a ViewHolder stored in the view's tag, so a recycled row skips the lookups.
 * Each row shows three text fields of its item and loads a thumbnail from a fixed URL prefix plus
 * the item's code, using the shared ImageLoader. One FadeInImageListener serves every row, so a
 * thumbnail fades in only the first time its URL finishes loading.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrebex.hospital.zhe2.dao.DetailItem;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

/**
 * 健康资讯适配器
 */
public class ConsultationAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to DetailItem; any other element type fails there with
	 * a ClassCastException.
	 */
	private List items;
	private LayoutInflater inflater;

	DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader;
	private FadeInImageListener imageListener;
	Handler handler;

	public ConsultationAdapter(Context context, List items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);

		imageLoader = ImageLoader.getInstance();

		imageListener = new FadeInImageListener(this);

		//build image imageLoader options here
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.morenjiazai)
				.showImageForEmptyUri(R.drawable.morenjiazai)
				.showImageOnFail(R.drawable.morenjiazai)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		handler = new Handler();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// four child views are found once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_healthsubject_item, null);
			holder = new ViewHolder(ConsultationAdapter.this);
			holder.titleView = (TextView) convertView.findViewById(R.id.zhuanti_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.zhuanti_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.zhuanti_time);
			holder.imageView = (ImageView) convertView.findViewById(R.id.zhuantiimage);

			// The holder travels with the view, so a later call with this view as convertView
			// reads it back instead of searching again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DetailItem item = (DetailItem) items.get(position);
		holder.titleView.setText(item.getType());
		holder.contentView.setText(item.getUnit());
		holder.timeView.setText(item.getDosage());

		String code = item.getCode();

		// For example, code "abc" yields the prefix followed by "abc". The placeholder drawable
		// shows while loading, for an empty URI and on failure, and results are cached in memory
		// and on disk.
		imageLoader.displayImage("https://images.example:443/proxy/health/thumbnailphotos/"+code, holder.imageView, displayOptions, imageListener);
		return convertView;
	}

}
