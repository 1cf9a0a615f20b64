/*
 * Shows the articles of one health subject, taken from the "subject" extra, in a pull-down list.
 * onCreate shows a progress dialog and asks ServiceApi for the subject's information with the
 * subject URL-encoded as UTF-8. Replies come back through SubjectResponseHandler, which holds this
 * activity. A pull-down refresh requests the detail list for the same subject, while load-more
 * only posts NoNewDataRunnable after 1.5 seconds. The activity is pushed onto ActivityStack in
 * onCreate and popped in onDestroy.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthSubject extends Activity implements RefreshListener{
	PullDownListView pullList;
	ListView listView;
	JSONArray jsonItems;
	List refreshData;
	ConsultationAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * 一页显示的数量
	 */
	private int pageSize = 20;

	private TextView titleView;

	String subject;

	private void initViews(){
		titleView = (TextView) findViewById(R.id.tvzixunName);
		refreshData = new ArrayList();
		pullList = (PullDownListView) findViewById(R.id.seach_list);
		pullList.setRefreshListioner(this);
		// Item clicks are attached in onCreate to this inner list, not to the pull-down wrapper.
		listView = pullList.listView;
		pullList.setMore(true);
	}

	public void Back(View btn){
		finish();
	}

	public void Home(View btn){
		ActivityStack.getInstance().finishAll();
	}

	/**
	 * Created as a field initializer when the activity is constructed on the main thread, so it is
	 * bound to that thread's looper and exists before any request is made.
	 */
	private Handler handler = new SubjectResponseHandler(this);

	@Override
	public void onRefresh() {
		try {
			ServiceApi.getHealthInformationDetail(handler, URLEncoder.encode(subject, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new NoNewDataRunnable(HealthSubject.this), 1500);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthsubject);
		ActivityStack.getInstance().push(HealthSubject.this);

		initViews();
		Intent intent = getIntent();
		// subject must be set here before any refresh, because onRefresh encodes this field.
		subject = intent.getStringExtra("subject");
		titleView.setText(subject);

		progressDialog = new ProgressDialog(HealthSubject.this);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.show();
		// UTF-8 is a charset every Java runtime must support, so the catch is not expected to run.
		try {
			ServiceApi.getHealthInformation(handler, URLEncoder.encode(subject, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		listView.setOnItemClickListener(new SubjectItemClickListener(HealthSubject.this));

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
