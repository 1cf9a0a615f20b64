/*
 * Menu screen listing three text entries through BaikeListAdapter, each with the same icon.
 * Tapping entry 0, 1 or 2 opens YiMiaoQueryActivity, YiMiaoDateQueryActivity or
 * YiMiaoAboutActivity. The back and home images get YiMiaoTiXingCloseListener and
 * YiMiaoTiXingHomeListener. onCreate calls initViews first, because setupAdapter reads listView
 * and menuItems, and bindListeners reads the two images, all of which initViews assigns.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class YiMiaoTiXingActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private BaikeListAdapter adapter;
	/**
	 * Three drawable ids, all the same, matching the three strings added to menuItems.
	 */
	private int[] iconIds = new int[]{R.drawable.yimiaojiezhongtixing, R.drawable.yimiaojiezhongtixing, R.drawable.yimiaojiezhongtixing};
	private ArrayList menuItems;
	private ImageView homeImage;
	private ImageView backImage;
	
	private void bindListeners(){
		backImage.setOnClickListener(new YiMiaoTiXingCloseListener(this));
		homeImage.setOnClickListener(new YiMiaoTiXingHomeListener(this));
	}
	
	private void setupAdapter(){
		adapter = new BaikeListAdapter(this, menuItems, iconIds);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lvYiMiao);
		backImage = (ImageView)findViewById(R.id.yimiaoBack);
		homeImage = (ImageView)findViewById(R.id.yimiaoHome);
		listView.setOnItemClickListener(this);
		menuItems = new ArrayList();
		menuItems.add("按疫苗名称查询");
		menuItems.add("按出生日期查询");
		menuItems.add("按疫苗接种须知");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiaotixing);
		ActivityStack.getInstance().push(this);
		initViews();
		setupAdapter();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Positions follow the order of the add calls in initViews. Any other position leaves the
		// intent unused.
		switch (position) {
		case 0:
	        intent.setClass(this, YiMiaoQueryActivity.class);
	        startActivity(intent);
			break;
		case 1:
			intent.setClass(this, YiMiaoDateQueryActivity.class);
	        startActivity(intent);
			break;
		case 2:
			intent.setClass(this, YiMiaoAboutActivity.class);
	        startActivity(intent);
			break;
		}

	}
}
