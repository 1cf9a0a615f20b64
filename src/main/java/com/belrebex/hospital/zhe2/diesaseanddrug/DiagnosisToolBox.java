/*
 * Shows the disease or drug catalogue as a list with an alphabetic fast scroller, chosen by the
 * "fromwhere" Intent extra ("jibingku" for diseases, "yaowuku" for drugs). onCreate sets the
 * title, shows a progress dialog and starts DiseaseLoadTask or DrugLoadTask on a new thread,
 * giving each this activity; showList or showListSwapped then attaches an AlphaIndexAdapter and
 * wires the QuickAlphabeticBar to the list. The static dao and the two static lists are shared
 * with other classes, and Search reads DiagnosisToolBox.dao directly. onDestroy nulls all three
 * statics, so nothing may use them once this activity is gone.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.Logger;
import com.belrebex.hospital.zhe2.dao.MedicalDao;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查询页面主界面
 */
@SuppressLint("HandlerLeak")
public class DiagnosisToolBox extends Activity {

	private BaseAdapter adapter;
	private ListView listView;

	// 快速滚动条
	QuickAlphabeticBar fastScroller;

	ImageView searchButton;
	ImageView backButton;

	/**
	 * Static, so the loaded lists outlive any single instance until clearData nulls them.
	 */
	public static List diseaseList;
	public static List drugList;
	ProgressDialog progressDialog;
	Context context;

	/**
	 * Read by Search.refreshResults; it is null after onDestroy, so a search needs this activity
	 * still alive.
	 */
	public static MedicalDao dao;

	public static final Logger logger = Logger.getInstance();

	/**
	 * 判断是疾病还是药物查询
	 */
	String source;

	/**
	 * Built at field initialisation with a reference to this activity; the lint warning for that
	 * is suppressed on the class.
	 */
	Handler handler = new DiagnosisMessageHandler(this);

	/** 释放掉内存空间 */
	private void clearData() {
		
		// After this, any reader of the statics sees null rather than stale data from a destroyed
		// activity.
		dao = null;
		
		if (diseaseList != null) {
			diseaseList = null;
		}

		if (drugList != null) {
			drugList = null;
		}
	}

	/**
	 * 得到对应数据的大写字母
	 * 
	 * @param value
	 *            待转换数据
	 * @return 大写字母，特殊情况用“#”表示
	 */
	final String getInitial(String value) {
		// Returns "#" unless the first non-space character is a Latin letter: "  aspirin" trims to
		// 'a' and gives "A", while null, "   " or a string that starts with a Chinese character
		// all give "#".
		String head = "#";
		if (value == null) {
			head = "#";
		} else if (value.trim().length() == 0) {
			head = "#";
		} else {
			char first = value.trim().substring(0, 1).charAt(0);
			// The pattern is compiled again on every call and is only ever tested against a single
			// character.
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			Matcher matcher = pattern.matcher(new StringBuilder("").append(
					first).toString());
			if (matcher.matches()) {
				head = new StringBuilder("").append(first).toString()
						.toUpperCase();
			} else {
				head = "#";
			}
		}
		return head;
	}

	/**
	 * 根据点击diagnostic标签不同进入不同分类界面，更新标题名称
	 * 
	 * @param fromwhere
	 *            来源（查询疾病、药物）
	 */
	public void updateTitle(String fromwhere) {

		// A null argument throws NullPointerException here; any value other than the two known
		// keys leaves the title unchanged.
		if (fromwhere.equals("yaowuku")) {
			TextView title = (TextView) this
					.findViewById(R.id.jibingku_yaowuku_title);
			title.setText("药物库");
		} else if (fromwhere.equals("jibingku")) {
			TextView title = (TextView) this
					.findViewById(R.id.jibingku_yaowuku_title);
			title.setText("疾病库");
		}

	}

	/**
	 * 加载带字母分类的数据
	 * 
	 * @param medicals
	 *            疾病或药物数据
	 * @param fromwhere
	 *            来自哪里
	 */
	public void showList(List medicals, String fromwhere) {
		
		// The only difference from showListSwapped is the order of fromwhere and medicals, which
		// picks a different AlphaIndexAdapter constructor.
		adapter = new AlphaIndexAdapter(this, this, fromwhere, medicals);
		listView.setAdapter(adapter);
		
		// The scroller is bound only after the new adapter is set, so it indexes the list that is
		// about to be displayed.
		fastScroller.init(this);
		fastScroller.setListView(listView);
		fastScroller.setVisibility(View.VISIBLE);
	}

	public void showListSwapped(List medicals, String fromwhere) {
		
		// Same steps as showList, but with the medicals and fromwhere arguments swapped.
		adapter = new AlphaIndexAdapter(this, this, medicals, fromwhere);
		listView.setAdapter(adapter);
		
		fastScroller.init(this);
		fastScroller.setListView(listView);
		fastScroller.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disease_and_drug);

		ActivityStack.getInstance().push(this);

		context = this;
		
		progressDialog = new ProgressDialog(this);

		// 根据不同情况加载不同数据
		source = this.getIntent().getStringExtra("fromwhere");

		// 更新标题（疾病库、药物库）
		updateTitle(source);

		// 疾病库
		if (source.equals("jibingku")) {

			// The two ifs are independent; for any other source value, no load task starts and the
			// list stays empty.
			progressDialog.setMessage("请稍等。。。");
			progressDialog.show();

			// 开启新线程加载数据
			new Thread(new DiseaseLoadTask(this)).start();
		}

		// 药物库
		if (source.equals("yaowuku")) {

			progressDialog.setMessage("请稍等。。。");
			progressDialog.show();

			// 开启新线程加载数据
			new Thread(new DrugLoadTask(this)).start();
		}

		// 初始化搜索按钮
		searchButton = (ImageView) this.findViewById(R.id.search_edit);

		// 初始化List列表
		listView = (ListView) this.findViewById(R.id.list_disease);

		// 快速滚动条初始化
		fastScroller = (QuickAlphabeticBar) this.findViewById(R.id.fast_scroller);

		// 返回按钮初始化
		backButton = (ImageView) this.findViewById(R.id.back_toolbox);

		// 注册搜索按钮监听器
		searchButton.setOnClickListener(new SearchButtonListener(this));

		// 返回按钮监听器
		backButton.setOnClickListener(new CloseButtonListener(this));

		// 每个ListView中的条目监听器
		listView.setOnItemClickListener(new DiagnosisItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// The statics are cleared before the activity is popped from the shared stack.
		clearData();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onHomeClicked(View view) {
		// Finishes every activity held in ActivityStack, not only this one.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onPause() {
		// Baidu Mobile Stat page tracking; each onPause report is paired with the onResume report
		// below.
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
