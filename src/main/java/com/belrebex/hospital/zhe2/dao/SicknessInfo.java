/*
 * Shows one disease's details passed in through the launching Intent: description, symptoms,
 * tests, cure, prevention and the name. onCreate cleans each text, fills the views and wires five
 * header rows that work as an accordion, where opening one section closes the other four. Clicking
 * an open section shows its full text in a dialog titled with the disease name. The activity
 * pushes itself onto ActivityStack when created and pops on destroy, and the home button finishes
 * every activity held there.
 */
package com.belrebex.hospital.zhe2.dao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class SicknessInfo extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate: each text is trimmed and every "|" becomes a line break; an empty text
	 * hides its header row.
	 */
	String description;
	String symptomDescription;
	String test;
	String cure;
	String prevention;
	/**
	 * Header rows r01 to r05; clicking one toggles the section with the same number.
	 */
	RelativeLayout descriptionRow, symptomRow, testRow, cureRow, preventionRow;
	/**
	 * Sections text_01 to text_05 hold the texts; when its text is non-empty, a section also opens
	 * the full-text dialog on click.
	 */
	LinearLayout descriptionSection, symptomSection, testSection;
	LinearLayout cureSection, preventionSection;
	String sicknessName;
	ImageView backButton;
	ImageView homeButton;
	Intent intent;
	TextView titleText;
	TextView nameText;
	TextView symptomText;
	TextView testText;
	TextView cureText;
	TextView preventionText;
	TextView sicknessNameText;
	RelativeLayout sixthRow, seventhRow;

	/**
	 * Shows asms as the message under the given title. The 确定 button's listener does nothing, and
	 * the dialog closes on its own when pressed.
	 */
	public void showDialog(String asms, String name) {

		new AlertDialog.Builder(this).setTitle(name).setMessage(asms)
				.setPositiveButton("确定", new DismissListener(this)).create()
				.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r01:
			// A section that is INVISIBLE matches neither branch, so the click changes nothing;
			// only VISIBLE and GONE are toggled.
			if (descriptionSection.getVisibility() == View.VISIBLE) {
				descriptionSection.setVisibility(View.GONE);
			} else if (descriptionSection.getVisibility() == View.GONE) {
				descriptionSection.setVisibility(View.VISIBLE);
				// Opening this section closes the other four.
				symptomSection.setVisibility(View.GONE);
				testSection.setVisibility(View.GONE);
				cureSection.setVisibility(View.GONE);
				preventionSection.setVisibility(View.GONE);
			}
			break;
		case R.id.r02:
			// Same toggle for the symptom section; the r03 to r05 cases below follow the same
			// pattern for tests, cure and prevention.
			if (symptomSection.getVisibility() == View.VISIBLE) {
				symptomSection.setVisibility(View.GONE);
			} else if (symptomSection.getVisibility() == View.GONE) {
				symptomSection.setVisibility(View.VISIBLE);
				descriptionSection.setVisibility(View.GONE);
				testSection.setVisibility(View.GONE);
				cureSection.setVisibility(View.GONE);
				preventionSection.setVisibility(View.GONE);
			}
			break;
		case R.id.r03:
			if (testSection.getVisibility() == View.VISIBLE) {
				testSection.setVisibility(View.GONE);
			} else if (testSection.getVisibility() == View.GONE) {
				testSection.setVisibility(View.VISIBLE);
				descriptionSection.setVisibility(View.GONE);
				symptomSection.setVisibility(View.GONE);
				cureSection.setVisibility(View.GONE);
				preventionSection.setVisibility(View.GONE);
			}
			break;
		case R.id.r04:
			if (cureSection.getVisibility() == View.VISIBLE) {
				cureSection.setVisibility(View.GONE);
			} else if (cureSection.getVisibility() == View.GONE) {
				cureSection.setVisibility(View.VISIBLE);
				descriptionSection.setVisibility(View.GONE);
				symptomSection.setVisibility(View.GONE);
				testSection.setVisibility(View.GONE);
				preventionSection.setVisibility(View.GONE);
			}
			break;
		case R.id.r05:
			if (preventionSection.getVisibility() == View.VISIBLE) {
				preventionSection.setVisibility(View.GONE);
			} else if (preventionSection.getVisibility() == View.GONE) {
				preventionSection.setVisibility(View.VISIBLE);
				descriptionSection.setVisibility(View.GONE);
				symptomSection.setVisibility(View.GONE);
				testSection.setVisibility(View.GONE);
				cureSection.setVisibility(View.GONE);
			}
			break;
		case R.id.text_01:
			// The title is the disease name followed by the section label, so a disease named X
			// gives "X的概述".
			showDialog(description, sicknessName + "的概述");
			break;
		case R.id.text_02:
			showDialog(symptomDescription, sicknessName + "的症状");
			break;
		case R.id.text_03:
			showDialog(test, sicknessName + "的检查");
			break;
		case R.id.text_04:
			showDialog(cure, sicknessName + "的治疗");
			break;
		case R.id.text_05:
			showDialog(prevention, sicknessName + "的预防");
			break;
		case R.id.back_sickness:
			// Closes only this screen; onDestroy then pops it from ActivityStack.
			SicknessInfo.this.finish();
			break;
		case R.id.back_home:
			// Finishes every activity held by ActivityStack, this one included, since onCreate
			// pushed it.
			ActivityStack.getInstance().finishAll();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sickness_info);
		ActivityStack instance = ActivityStack.getInstance();
		// Pushed here and popped in onDestroy, so the stack holds this screen only while it
		// exists.
		instance.push(this);
		intent = getIntent();
		backButton = (ImageView) findViewById(R.id.back_sickness);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.back_home);
		homeButton.setOnClickListener(this);
		sicknessNameText = (TextView) findViewById(R.id.sickness_name);

		titleText = (TextView) findViewById(R.id.sickness_title_text);
		nameText = (TextView) findViewById(R.id.mingcheng_text);
		symptomText = (TextView) findViewById(R.id.zhenzhuang_text);
		testText = (TextView) findViewById(R.id.jiancha_text);
		cureText = (TextView) findViewById(R.id.zhiliao_text);
		preventionText = (TextView) findViewById(R.id.yufang_text);

		// getStringExtra returns null for a missing extra, and trim would then throw, so the
		// launching Intent must carry description, symptom_description, test, cure and prevention.
		// For example, " a|b " becomes a and b on two lines.
		description = intent.getStringExtra("description").trim();
		description = description.replace("|", "\n");
		symptomDescription = intent.getStringExtra("symptom_description")
				.trim();
		symptomDescription = symptomDescription.replace("|", "\n");
		test = intent.getStringExtra("test").trim();
		test = test.replace("|", "\n");

		cure = intent.getStringExtra("cure").trim();
		cure = cure.replace("|", "\n");
		prevention = intent.getStringExtra("prevention").trim();
		prevention = prevention.replace("|", "\n");
		// The name is used as given, without trimming or line-break replacement.
		sicknessName = intent.getStringExtra("name");

		sicknessNameText.setText(sicknessName);
		titleText.setText(sicknessName);
		// nameText shows the description, not the name.
		nameText.setText(description);
		symptomText.setText(symptomDescription);
		testText.setText(test);
		cureText.setText(cure);
		preventionText.setText(prevention);

		descriptionRow = (RelativeLayout) findViewById(R.id.r01);
		symptomRow = (RelativeLayout) findViewById(R.id.r02);
		testRow = (RelativeLayout) findViewById(R.id.r03);
		cureRow = (RelativeLayout) findViewById(R.id.r04);
		preventionRow = (RelativeLayout) findViewById(R.id.r05);
		sixthRow = (RelativeLayout) findViewById(R.id.rela6);
		seventhRow = (RelativeLayout) findViewById(R.id.rela7);

		descriptionRow.setOnClickListener(this);
		symptomRow.setOnClickListener(this);
		testRow.setOnClickListener(this);
		cureRow.setOnClickListener(this);
		preventionRow.setOnClickListener(this);

		// onClick reads all five sections, so each of these ids must exist in the layout.
		descriptionSection = (LinearLayout) this.findViewById(R.id.text_01);
		symptomSection = (LinearLayout) this.findViewById(R.id.text_02);
		testSection = (LinearLayout) this.findViewById(R.id.text_03);
		cureSection = (LinearLayout) this.findViewById(R.id.text_04);
		preventionSection = (LinearLayout) this.findViewById(R.id.text_05);

		// An empty text hides its header row and gives its section no click listener, so that
		// section can be opened neither from its row nor into a dialog.
		if (!description.equals("")) {
			descriptionSection.setOnClickListener(this);
		} else {
			descriptionRow.setVisibility(View.GONE);
		}
		if (!symptomDescription.equals("")) {
			symptomSection.setOnClickListener(this);
		} else {
			symptomRow.setVisibility(View.GONE);
		}
		if (!test.equals("")) {
			testSection.setOnClickListener(this);
		} else {
			testRow.setVisibility(View.GONE);
		}
		if (!cure.equals("")) {
			cureSection.setOnClickListener(this);
		} else {
			cureRow.setVisibility(View.GONE);
		}
		if (!prevention.equals("")) {
			preventionSection.setOnClickListener(this);
		} else {
			preventionRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack instance = ActivityStack.getInstance();
		// Pops before the base destroy, pairing with the push in onCreate.
		instance.pop();
		super.onDestroy();
	}

}
