/*
 * Holds the five TextViews of one sheet row together with the SheetListAdapter that owns it, for
 * caching a row's views.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.widget.TextView;

public final class SheetItemHolder {

  
    public TextView idText;
    public TextView nameText;
    public TextView valueText;
    public TextView referenceText;
    public TextView unitText;

    final SheetListAdapter owner;

    public SheetItemHolder(SheetListAdapter adapter) {
	owner = adapter;
    }
}
