/*
 * Long-press handler on the arrange list that asks for confirmation. Delete hands the pressed row
 * position to DeleteConfirmListener; Back does nothing beyond closing the dialog.
 */
package com.belrebex.hospital.zhe2.healthcard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ArrangeLongClickListener implements AdapterView.OnItemLongClickListener {

	ArrangeLongClickListener(final ArrangeHandler handler) {
		this.handler = handler;
	}

	final ArrangeHandler handler;

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		new AlertDialog.Builder(handler.card).setTitle("是否删除？")
				.setMessage("您确定要删除吗？")
				.setPositiveButton("删除", new DeleteConfirmListener(this,

				position))

				.setNegativeButton("返回", new CancelDialogListener(this)).create()
				.show();

		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
