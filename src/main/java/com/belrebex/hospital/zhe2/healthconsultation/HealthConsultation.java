/*
 * Menu screen listing eight health-information categories, each with a name and an icon, in a
 * ListView backed by BaikeListAdapter. onCreate pushes the activity onto the shared ActivityStack,
 * inflates the layout, finds the views and attaches the back, home and item-click listeners;
 * onDestroy pops it again. The adapter is built in onResume rather than onCreate, so it is created
 * only after the views exist and is replaced with a fresh one each time the screen returns to the
 * foreground.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.medicalencylopedia.BaikeListAdapter;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class HealthConsultation extends Activity {
	private ListView listView;
	private BaikeListAdapter adapter;
	private ImageView homeButton;
	private ImageView backButton;

	ArrayList categoryNames;
	/**
	 * Icons pair with categoryNames by position, so both lists must keep the same order and the
	 * same count of eight.
	 */
	private int[] iconIds = new int[]{R.drawable.jiankangzhuanti_icon, R.drawable.weichanbaojian_icon,
			R.drawable.youerhuli_icon, R.drawable.manbingzixun_ico, R.drawable.jianshenmeirong_icon, R.drawable.xinlijiankang_icon,
			R.drawable.shiliaoyangsheng_icon, R.drawable.manmbingshiliao};

	private void setListeners(){
		backButton.setOnClickListener(new BackClickListener(HealthConsultation.this));
		homeButton.setOnClickListener(new HomeClickListener(HealthConsultation.this));
		listView.setOnItemClickListener(new SubjectClickListener(HealthConsultation.this));
	}

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.imvzixunback);
		homeButton = (ImageView) findViewById(R.id.imvzixunHome);
		listView = (ListView) findViewById(R.id.listviewZixun);
		// Colour 0 is fully transparent, so the list shows no tinted background while scrolling;
		// initAdapter uses the same value for the selector.
		listView.setCacheColorHint(0);
		categoryNames = new ArrayList();
		categoryNames.add("健康专题");
		categoryNames.add("围产保健");
		categoryNames.add("幼儿护理");
		categoryNames.add("慢病资讯");
		categoryNames.add("健康美容");
		categoryNames.add("心理健康");
		categoryNames.add("食疗养生");
		categoryNames.add("慢病食疗");
	}

	private void initAdapter(){
		adapter = new BaikeListAdapter(HealthConsultation.this, categoryNames, iconIds);
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(HealthConsultation.this);
		setContentView(R.layout.activity_healthconsultation);
		initViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		initAdapter();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
