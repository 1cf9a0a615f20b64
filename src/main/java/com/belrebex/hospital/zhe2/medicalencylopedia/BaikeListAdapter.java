/*
 * Fills a list with rows of one image and one text, taking the text from items and the image from
 * imageIds at the same position. getView inflates listview_baike only when no recycled view is
 * passed in. It stores a BaikeViewHolder with the row's two child views as the view's tag, so a
 * recycled row is refilled without new findViewById lookups.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class BaikeListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;
    private int imageIds[];
    private ArrayList items;
    /**
     * getCount uses items.size() while getView indexes imageIds with the same position, so
     * imageIds needs at least as many entries as items or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    public BaikeListAdapter(Context context, ArrayList items, int imageIds[]) {
        this.context=context;
        this.items=items;
        this.imageIds = imageIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaikeViewHolder holder =null;
        if(convertView == null) {
            holder = new BaikeViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_baike, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imvBaike1);
            holder.textView= (TextView)convertView.findViewById(R.id.tvbaike1);
            convertView.setTag(holder);
        }else {

            holder = (BaikeViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(imageIds[position]);
        // Each element of items is cast to CharSequence, so the list has to hold text such as
        // String values.
        holder.textView.setText((CharSequence) items.get(position));

        return convertView;
    }

}
