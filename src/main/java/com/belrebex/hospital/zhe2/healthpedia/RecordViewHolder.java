package com.belrebex.hospital.zhe2.healthpedia;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a record row's views, so getView can skip findViewById when a row is reused.
 */
final class RecordViewHolder {

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}

	final RecordAdapter adapter;

	TextView date;

	TextView department;

	TextView departmentType;

	TextView recordType;

	TextView status;

	TextView password;

	ImageView cancelButton;

	ImageView deleteButton;

	ImageView positionImage;
}
