package com.belrebex.hospital.zhe2.queuing;

import android.content.Intent;
import android.view.View;

/**
 * Opens BookQueueInfo and passes the current departmentName under the extra "kshi".
 */
class BookInfoClickListener implements View.OnClickListener {
    final Queuing queuing;

    BookInfoClickListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("kshi", queuing.departmentName);
        intent.setClass(queuing, BookQueueInfo.class);
        queuing.startActivity(intent);
    }
}
