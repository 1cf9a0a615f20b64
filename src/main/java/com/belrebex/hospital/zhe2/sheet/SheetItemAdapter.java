/*
 * Binds a list of maps, one per test item, to rows of listview_sheet. The id, name, value, unit
 * and reference range each go to their own TextView, and the value's text colour follows the
 * item's status. A row is inflated only when no recycled view is passed in, and its views are
 * looked up again on every call.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;
import java.util.Map;

public class SheetItemAdapter extends BaseAdapter {

  
    /**
     * These fields are shared by all rows and hold only the views of the row bound last.
     */
    TextView idText;
    TextView nameText;
    TextView valueText;
    TextView referenceText;
    TextView unitText;

    Context context;
    List items;
    private LayoutInflater inflater;

    public SheetItemAdapter(Context context, List items) {
	this.items = items;
	this.context = context;
	inflater = LayoutInflater.from(this.context);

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
	// Every row reports id 0, so ids cannot tell rows apart.
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.listview_sheet, null);

	}
	idText = (TextView) convertView.findViewById(R.id.tvsheet1);
	nameText = (TextView) convertView.findViewById(R.id.tvsheet3);
	valueText = (TextView) convertView.findViewById(R.id.tvsheet4);
	unitText = (TextView) convertView.findViewById(R.id.tvsheet5);
	referenceText = (TextView) convertView.findViewById(R.id.tvsheet6);

	// Each map value is cast to CharSequence, so it must be a string or null, or the cast throws
	// ClassCastException.
	idText.setText((CharSequence) ((Map) items.get(position)).get("id"));
	nameText.setText((CharSequence) ((Map) items.get(position)).get("itemName"));
	valueText.setText((CharSequence) ((Map) items.get(position)).get("itemValue"));
	unitText.setText((CharSequence) ((Map) items.get(position)).get("itemUnit"));
	referenceText.setText((CharSequence) ((Map) items.get(position))
			      .get("referenceValue"));
	// The status is read under the key "status " with its trailing space. "1" turns the value red,
	// "-1" green and "0" black; any other string keeps whatever colour a recycled row already had.
	if (((String) ((Map) items.get(position)).get("status ")).equals("1")) {
	   
	    valueText.setTextColor(Color.RED);
	} else if (((String) ((Map) items.get(position)).get("status "))
		   .equals("-1")) {
	   
	    valueText.setTextColor(Color.GREEN);
	} else if (((String) ((Map) items.get(position)).get("status "))
		   .equals("0")) {
	    valueText.setTextColor(Color.BLACK);
	}

	return convertView;

    }

}
