/*
 * Shows the child departments that Experts passes in through setDepartments, and lets the user
 * search for experts within them. The list has two modes. In the first, resetSearch fills it with
 * a DepartmentInfoAdapter whose rows handle their own clicks. In the second, showResults fills it
 * with expert rows from a reply and attaches an ExpertItemClickListener. When a search has no
 * results, showEmptyMessage swaps the list for an empty-text view. The static instance and
 * dataLoaded are shared with other classes, and each onCreate resets both. The screen is pushed
 * onto ActivityStack when created and popped when destroyed.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.adapter.DepartmentInfoAdapter;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.InfoItem;
import com.belrebex.hospital.zhe2.experts.Experts;

import app.net.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前科室下的子科室: the child departments handed over by Experts, with an expert search. Picking
 * a child or an expert sends the request to the Experts screen, which closes this one when its
 * reply arrives (dataLoaded).
 */
public class CurrentDepartmentForExpertActivity extends Activity {
	/**
	 * Set to the newest screen in onCreate and never cleared.
	 */
	public static CurrentDepartmentForExpertActivity instance;
	/** Set once a pick has sent its request; Experts then closes this screen. */
	public static boolean dataLoaded = false;
	/**
	 * Static, and shared by every instance. setDepartments must be called before the screen is
	 * started, because onCreate reads this list through resetSearch.
	 */
	private static List<InfoItem> departments;

	/** True while the child departments (not search results) are shown. */
	boolean atTopLevel = true;
	EditText searchEditText;
	/**
	 * Created along with the activity and bound to the thread that constructs it.
	 */
	Handler handler = new ExpertsResultHandler(this);
	private DialogHelper loadingDialog = new DialogHelper();
	private ListView listView;
	private TextView emptyText;

	/**
	 * Stores the list reference itself, not a copy.
	 */
	public static void setDepartments(List<InfoItem> list) {
		departments = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_department_for_expert);
		instance = this;
		dataLoaded = false;
		ActivityStack.getInstance().push(this);
		((TextView) findViewById(R.id.tvExp)).setText("当前科室下的子科室");
		listView = (ListView) findViewById(R.id.lvExpMainList);
		emptyText = (TextView) findViewById(R.id.tvExpMainList);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		// The watcher is attached before resetSearch runs, so it also receives the empty text that
		// resetSearch sets.
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		findViewById(R.id.searchEdiTextCancel).setOnClickListener(new RetryClickListener(this));
		resetSearch();
	}

	public void showLoading() {
		loadingDialog.showLoadingView("正在加载……", this);
	}

	/** Back to the child departments, with an empty search box. */
	void resetSearch() {
		atTopLevel = true;
		searchEditText.setText("");
		loadingDialog.dismissLoadingView();
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The adapter's rows take their own clicks, and it is given Experts.instance. The listener
		// left from a search must be removed, or a tap would be read as a position in the old
		// results.
		listView.setOnItemClickListener(null);
		listView.setAdapter(new DepartmentInfoAdapter(departments, Experts.instance, this));
	}

	/**
	 * Row i of the adapter comes from element i of results, so the click listener can use the
	 * tapped position to index the same array.
	 */
	void showResults(JSONArray results) {
		loadingDialog.dismissLoadingView();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject expert = results.optJSONObject(i);
			Map<String, String> row = new HashMap<String, String>();
			// optString turns a missing field into an empty string, so a row shows blank text
			// instead of failing.
			row.put("expertName", expert.optString("expertName"));
			row.put("title", expert.optString("title"));
			rows.add(row);
		}
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.search_listview_items,
				new String[] { "expertName", "title" },
				new int[] { R.id.searchLietViewTextView1, R.id.searchLietViewTextView2 }));
		listView.setOnItemClickListener(new ExpertItemClickListener(this, results));
	}

	void showEmptyMessage() {
		loadingDialog.dismissLoadingView();
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	public void onBackClicked(View v) {
		finish();
	}

	public void onHomeClicked(View v) {
		// Finishes every activity on the stack, including this one.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the screen goes away, so it doesn't outlive its window.
		loadingDialog.dismissLoadingView();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
