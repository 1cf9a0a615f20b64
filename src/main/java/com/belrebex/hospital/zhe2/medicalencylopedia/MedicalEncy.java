/*
 * Top menu of the medical encyclopedia: five titles with matching icons are fed to
 * BaikeListAdapter, and item taps go to MedicalEncyItemClickListener. The back and home icons each
 * get a listener built with this activity, and the screen stays in the ActivityStack from onCreate
 * to onDestroy.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class MedicalEncy extends Activity {
	private ImageView backIcon;
	private ImageView homeIcon;
	private ListView listView;
	private BaikeListAdapter adapter;
	private ArrayList titles;
	/**
	 * Parallel to titles by index, five entries each; adding a title needs an icon at the same
	 * position.
	 */
	private int[] iconIds = { R.drawable.baikejibingku_icon,
			R.drawable.baikeyaowuku_icon, R.drawable.baikexiaogongju_icon,
			R.drawable.baikehuayandanjiedu_icon,R.drawable.yimiaojiezhongtixing};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_encyclopedia);
		ActivityStack.getInstance().push(this);

		// Titles in order: disease library, drug library, health tools, lab report interpretation,
		// vaccination reminder.
		titles = new ArrayList();
		titles.add("疾病库");
		titles.add("药物库");
		titles.add("健康小工具");
		titles.add("化验单解读");
		titles.add("疫苗接种提醒");

		listView = (ListView) findViewById(R.id.listviewBaike);
		// A cache colour hint of 0, which is fully transparent, lets the list draw over the
		// layout's background while scrolling.
		listView.setCacheColorHint(0);
		adapter = new BaikeListAdapter(MedicalEncy.this, titles, iconIds);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);

		backIcon = (ImageView) findViewById(R.id.imvbaikeBack);
		backIcon.setOnClickListener(new MedicalEncyBackListener(MedicalEncy.this)); // 返回上一级页面

		homeIcon = (ImageView) findViewById(R.id.imvbaikeHome);
		homeIcon.setOnClickListener(new MedicalEncyCloseListener(MedicalEncy.this)); 

		listView.setOnItemClickListener(new MedicalEncyItemClickListener(MedicalEncy.this));
	
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
