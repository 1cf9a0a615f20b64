/*
 * Binds a JSON array of report summaries to list rows, one row per array element. It uses the view
 * holder pattern, so recycled rows skip the findViewById lookups. Each row shows a 1-based index,
 * the report's typeName and date, and a viewed or not-viewed label coloured by the reviewed flag.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SheetJsonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private JSONArray items;

    public SheetJsonAdapter(Context context, JSONArray items, ListView listView) {

        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取界面上item个数
     */
    public int getCount() {

        // The count follows the array's current length, so an empty array shows no rows.
        return items.length();
    }

    public Object getItem(int item) {

        return null;
    }

    public long getItemId(int id) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        SheetViewHolder holder = null;

        // A new row inflates the layout once and caches its four text views in its tag; recycled
        // rows take them back from the tag.
        if (convertView == null) {

            holder = new SheetViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_sheet, null);

            holder.text1 = (TextView) convertView.findViewById(R.id.tvText1);
            holder.text2 = (TextView) convertView.findViewById(R.id.tvText2);
            holder.text3 = (TextView) convertView.findViewById(R.id.tvText3);
            holder.text4 = (TextView) convertView.findViewById(R.id.tvText4);

            convertView.setTag(holder);

        } else {

            holder = (SheetViewHolder) convertView.getTag();
        }
        try {
            holder.text1.setText("" + (position + 1));
            // getBoolean throws if reviewed is missing or cannot be read as a boolean. The catch
            // then leaves the remaining columns showing whatever the recycled view held before.
            if (items.getJSONObject(position).getBoolean("reviewed")==false) {
            	 holder.text4.setText("未查看");
                 holder.text4.setTextColor(convertView.getResources()
                         .getColor(R.color.bule));
			}else{
				holder.text4.setText("已查看");
                holder.text4.setTextColor(convertView.getResources()
                        .getColor(R.color.green));
			}
           
            
            holder.text2.setText(items.getJSONObject(position).getString("typeName"));
            holder.text3.setText(items.getJSONObject(position).getString("date"));
           } catch (JSONException e) {
        	   e.printStackTrace();
        	  }
       return convertView;
    }
}
