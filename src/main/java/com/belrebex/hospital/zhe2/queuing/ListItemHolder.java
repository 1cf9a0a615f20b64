/*
 * Caches one queue row's four text views, stored as the row's tag so QueuingListAdapter can rebind
 * recycled rows.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.widget.TextView;

public final class ListItemHolder {
    final QueuingListAdapter adapter;
    public TextView number;
    public TextView department;
    public TextView date;
    public TextView position;

    public ListItemHolder(QueuingListAdapter queuinglistadapter) {
        adapter = queuinglistadapter;
    }
}
