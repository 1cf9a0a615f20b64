/*
 * Searches diseases, drugs or laboratory items, chosen by the "fromwhere" Intent extra.
 * refreshResults reads the trimmed input and sends it to DiagnosisToolBox.dao for diseases and
 * drugs, or filters Laboratory.items in memory for anything else. It stores the hits in static
 * lists and attaches a SearchResultAdapter, or detaches the adapter when the input is blank.
 * onResume calls refreshResults, so results are rebuilt each time the screen becomes visible. The
 * listeners receive this activity, and they can reach the static fields.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.KeyValue;
import com.belrebex.hospital.zhe2.laboratory.Laboratory;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询疾病名称或药物名称
 */
public class Search extends Activity {

	EditText searchInput;
	ImageView clearButton;
	ListView resultList;
	ImageView backButton;
	ImageView homeButton;

	// 接收来自于哪里的数据（疾病、药物）
	public static String fromWhere;

	// 药物和疾病查询结果
	static List diseaseResults;
	static List drugResults;
	static ArrayList labResults;

	ProgressDialog progressDialog;

	Handler handler = new SearchMessageHandler(this);

	/**
	 * 从检测项目的所有项目中查找名称包含关键字的检测项目，并存放到list中
	 * 
	 * @param prefix
	 *            检测项目名称关键字
	 * @return 保存得到的Item数据
	 */
	public ArrayList filterLabItems(String prefix) {
		// Matches by substring, not by prefix, and the match is case-sensitive; refreshResults
		// uppercases the query first, so "alt" becomes "ALT" and matches any key that contains
		// "ALT". An empty query matches every item. Each hit is copied into a new KeyValue with
		// the same index, key and value.
		ArrayList list = new ArrayList();
		for (int i = 0; i < Laboratory.items.size(); i++) {
			if (((KeyValue) Laboratory.items.get(i)).getKey().contains(prefix)) {
				KeyValue keyValue = new KeyValue();
				keyValue.setIndex(((KeyValue) Laboratory.items.get(i))
						.getIndex());
				keyValue.setKey(((KeyValue) Laboratory.items.get(i)).getKey());
				keyValue.setValue(((KeyValue) Laboratory.items.get(i))
						.getValue());
				list.add(keyValue);
			}
		}
		return list;
	}

	/**
	 * The dao query runs even for empty input; only the adapter choice depends on whether the
	 * input is blank. DiagnosisToolBox.dao must be non-null here.
	 */
	public void refreshResults() {
		// 更新疾病查询结果
		if (fromWhere.equals("jibingku")) {
			// 在本地数据库中模糊查询
			diseaseResults = DiagnosisToolBox.dao.searchDiseases(searchInput
					.getText().toString().trim());

			if (searchInput.getText().toString().trim().equals("")) {
				resultList.setAdapter(null);
			} else {
				// The disease hits go in the first slot and null in the second; the drug branch
				// below reverses this.
				resultList.setAdapter(new SearchResultAdapter(diseaseResults,
						null, this));
			}

		} else if (fromWhere.equals("yaowuku")) {
			// 在本地数据库中模糊查询
			drugResults = DiagnosisToolBox.dao.searchDrugs(searchInput
					.getText().toString().trim());

			if (searchInput.getText().toString().trim().equals("")) {
				resultList.setAdapter(null);
			} else {
				resultList.setAdapter(new SearchResultAdapter(null, drugResults,
						this));
			}
		} else {
			// Every fromWhere value other than the two dao keys, including "hyd", reaches this
			// branch.
			labResults = filterLabItems(searchInput.getText().toString().trim()
					.toUpperCase());
			if (searchInput.getText().toString().trim().equals("")) {
				resultList.setAdapter(null);
			} else {
				resultList
						.setAdapter(new SearchResultAdapter(labResults, this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		ActivityStack.getInstance().push(this);

		progressDialog = new ProgressDialog(this);

		// Starts as empty lists so that readers never see the previous screen's hits before the
		// first refresh.
		diseaseResults = new ArrayList();
		drugResults = new ArrayList();
		labResults = new ArrayList();

		clearButton = (ImageView) this.findViewById(R.id.chacha);
		searchInput = (EditText) this.findViewById(R.id.search_edit_in);
		resultList = (ListView) this.findViewById(R.id.search_list);
		backButton = (ImageView) this.findViewById(R.id.back_seach);
		homeButton = (ImageView) this.findViewById(R.id.back_home);

		// A missing extra makes this null, and the equals call below then throws
		// NullPointerException.
		fromWhere = this.getIntent().getStringExtra("fromwhere");

		if (fromWhere.equals("jibingku")) {
			searchInput.setHint("输入疾病的名称");
		} else if (fromWhere.equals("hyd")) {
			searchInput.setHint("输入化验单的名称");
		} else {
			searchInput.setHint("输入药物的名称");
		}

		backButton.setOnClickListener(new SearchCloseListener(this));
		homeButton.setOnClickListener(new SearchCacheClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new SearchClearTextListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first display the input is empty, so this attaches no adapter; after the user returns
		// from another screen, it re-runs the current query.
		refreshResults();
	}

}
