/*
 * List adapter that shows each LocationInfo in the given list as two text lines: its trimmed name
 * and its trimmed floor name, in the search_list_nav row layout.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.model.LocationInfo;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
	
	 List items;
	 private LayoutInflater inflater;
	 
	 public PoiListAdapter(Context context, List items) {
	    this.items = items;
	    this.inflater = LayoutInflater.from(context);
	  }
	 
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than the element, so callers must read items directly to get the
		// LocationInfo at a position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Reuses the recycled row when one is given and inflates a new one only when convertView
	    // is null.
	    if (convertView == null) {                    //加载list布局文件
	      convertView = inflater.inflate(R.layout.search_list_nav, null);
	    }
	       
	    TextView usernameView = (TextView) convertView.findViewById(R.id.textView1);
	    TextView passwordView = (TextView) convertView.findViewById(R.id.textView2);
	    // Each element must be a LocationInfo whose name and floor name are non-null, or the cast
	    // or the trim throws.
	    usernameView.setText(((LocationInfo) items.get(position)).getName().trim());
	    passwordView.setText(((LocationInfo) items.get(position)).getFloorName().trim());
	        
	    return convertView;
	}

	
}
