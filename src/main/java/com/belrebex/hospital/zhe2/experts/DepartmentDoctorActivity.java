/*
 * Shows a drill-down list of departments and experts in one ListView, where each level
 * (categories, departments, experts) is a new adapter pushed onto adapterHistory. Both back paths
 * pop that stack to bring back the previous list, and the activity finishes once the stack runs
 * out. The first list comes either from a static list handed in through setCachedList, used for
 * one opening only, or from a network request whose reply arrives through responseHandler. Each
 * handleXxxResponse method parses a reply into plain beans and shows the next level. An expert's
 * detail goes into a HealthRecord that is passed to DoctorDetailActivity through a static setter
 * before that activity is started.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.adapter.CategoryAdapter;
import com.belrebex.hospital.zhe2.adapter.DepartmentListAdapter;
import com.belrebex.hospital.zhe2.adapter.ExpertAdapter;
import com.belrebex.hospital.zhe2.dao.ClinicInfo;
import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.dao.PairItem;
import com.belrebex.hospital.zhe2.dao.RecordBean;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.common.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家列表，包括一级、二级科室以及对医生的搜索结果，最后再展示专家的详细信息
 */
public class DepartmentDoctorActivity extends BaseActivity {

	private final int firstLevelCode = 1;
	
	private final int secondLevelCode = 2;
	
	/**
	 * Static so that setCachedList can switch it off before the activity exists; onCreate switches
	 * it back on, so a cached list is used for one opening only.
	 */
	private static boolean fromNetwork = true;
	
	private String noDataText = "没有数据";
	
	/**
	 * The category or department adapter shown most recently; showExperts does not update it.
	 */
	BaseAdapter adapter;
	
	/**
	 * 从上个页面传送过来的科室数据信息
	 */
	public static List cachedList;
	
	/**
	 * 页面主的列表
	 */
	ListView listView;
	
	/**
	 * 界面跳转的历史栈，用来控制返回按钮的使用
	 */
	private Stack adapterHistory = new Stack();

	/**
	 * 搜索框文本监听器
	 */
	private TextWatcher searchWatcher = new DoctorSearchTextWatcher(this);
	
	/**
	 * 搜索清空按钮监听
	 */
	private View.OnClickListener cancelListener = new DoctorSearchClickListener(this);
	
	/**
	 * 处理数据请求结果的handler
	 */
	Handler responseHandler = new DoctorHandler(this);

	/**
	 * 设置本地的科室数据，下次打开页面时直接展示，不再发送网络请求
	 */
	public static void setCachedList(List list) {
		// Clearing the flag here is what makes the next onCreate show this list instead of sending
		// a request.
		fromNetwork = false;
		cachedList = list;
	}

	@Override
	public void onBackClicked(View view) {
		// Pops the list on screen and reattaches the one below it. For example, with [categories,
		// departments] on the stack, one press shows categories again, and a second press empties
		// the stack and finishes.
		if (!adapterHistory.isEmpty()) {
			adapterHistory.pop();
			if (!adapterHistory.isEmpty()) {
				BaseAdapter adapter = (BaseAdapter) adapterHistory.peek();
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				return;
			}
			else {
				finish();
			}
		}
		else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_doctor);
		initViews();
		// Network path: the request's reply later reaches showCategories through the handler.
		// Cached path: the list is shown at once.
		if (fromNetwork) {
			Log.i("", "--------------网络请求部分");
			requestDepartments();
			// Drops any list left over from an earlier setCachedList call, since that list is not
			// used on this path.
			cachedList = null;
		}
		else {
			Log.i("", "--------------本地数据的部分");
			// Reset before showing, so the following opening goes back to the network unless
			// setCachedList is called again.
			fromNetwork = true;
			showCategories(cachedList);
		}

	}
	
	private void initViews() {
		setHeaderText("选择科室");
		initSearchBox();
		initListView();
	}
	
	private void initSearchBox() {
		EditText editText = (EditText) findViewById(R.id.searchEditText);
		editText.setHint("输入医生姓名");
		editText.addTextChangedListener(searchWatcher);
		Button searchCancel = (Button) findViewById(R.id.searchEdiTextCancel);
		searchCancel.setOnClickListener(cancelListener);
	}
	
	private void initListView() {
		listView = (ListView)findViewById(R.id.departmentListView);
	}

	private void requestDepartments() {
		try {
			// 显示加载对话框
			getInstance();
			// The only parameter is the hospital name. Any exception while building or sending is
			// printed and ignored, so no list appears.
			JSONObject jObject = new JSONObject();
			jObject.put("hospitalName", "zheer");
			String url = "https://api.hospital.example:443/proxy/hospitals/zheer/getFirstListDepartment";
			HttpUtil.getWithParams(url, jObject, 800, responseHandler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void showCategories(List info) {
		CategoryAdapter adapter = new CategoryAdapter(info, this);
		// The adapter is pushed before it is attached, which keeps the top of the stack equal to
		// the list on screen, as back navigation assumes.
		adapterHistory.add(adapter);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.adapter = adapter;
	}

	protected void handleCategoryResponse(Message msg) {
		// 清除对话框
		pop();
		// The HTTP status arrives in arg2 and the parsed JSON array in obj. Any other status, or a
		// null array, leaves the screen unchanged.
		int status = msg.arg2;
		try {
			if (status == 200) {
				JSONArray dataArray = (JSONArray) msg.obj;
				if (dataArray != null) {
					int len = dataArray.length();
					List dataList = new ArrayList();
					// JSON keys map to RecordBean as follows: category→content,
					// description→detail, hospitalId→extra, id→title, name→remark, phoneNum→tag,
					// prompt→url. A missing key throws out of the whole loop, and the caught
					// exception is ignored, so no row is shown.
					for (int i = 0; i < len; i++) {
						JSONObject item = dataArray.getJSONObject(i);
						RecordBean record = new RecordBean();
						record.setContent(item.getString("category"));
						record.setDetail(item.getString("description"));
						record.setExtra(item.getString("hospitalId"));
						record.setTitle(item.getString("id"));
						record.setRemark(item.getString("name"));
						record.setTag(item.getString("phoneNum"));
						record.setUrl(item.getString("prompt"));
						dataList.add(record);
					}
					showCategories(dataList);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 收到网络请求的数据之后，显示到一级科室的界面
	 * 
	 * @param dataList
	 */
	private void showDepartments(List dataList) {
		// Unlike the category adapter, this adapter is given responseHandler.
		DepartmentListAdapter adapter = new DepartmentListAdapter(dataList, this, responseHandler);
		adapterHistory.add(adapter);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.adapter = adapter;
	}

	/**
	 * 处理一级科室的数据结果
	 * 
	 * @param msg
	 */
	protected void handleDepartmentResponse(Message msg) {
		pop();
		int status = msg.arg2;
		try {
			if (status == 200) {
				JSONArray dataArray = (JSONArray) msg.obj;
				if (dataArray != null) {
					int len = dataArray.length();
					List dataList = new ArrayList();
					for (int i = 0; i < len; i++) {
						// Keys map as follows: name→extra, hospitalName→key, id→value. One bad
						// item aborts the loop, so none of the rows are shown.
						PairItem record = new PairItem();
						JSONObject item = dataArray.getJSONObject(i);
						record.setExtra(item.getString("name")); // 科室的名称
						record.setKey(item.getString("hospitalName"));
						record.setValue(item.getString("id")); // 科室ID
						dataList.add(record);
					}
					showDepartments(dataList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理科室下属专家列表的数据结果
	 * 
	 * @param msg
	 */
	protected void handleExpertResponse(Message msg) {
		pop();
		int status = msg.arg2;
		// A failed or empty reply only shows a toast, and the current list stays.
		if (status != 200 || msg.obj == null) {
			UiUtil.showToast(noDataText, this);            // 没有数据
			return;
		}
		else {
			Log.i("msg", "----------->>>查询到的医生数据为：" + msg.obj.toString());
			JSONArray dataArray = (JSONArray) msg.obj;
			List dataList = new ArrayList();
			for (int i = 0; i < dataArray.length(); i++) {
				// The try sits inside the loop, so a bad item is skipped while the rest still
				// show. For example, 3 items with the second lacking "title" give 2 rows.
				try {
					JSONObject item = dataArray.getJSONObject(i);
					ClinicInfo r = new ClinicInfo();
					// ClinicInfo fields carry expert data: departmentId→address,
					// departmentName→phone, description→website, expertName→subtitle, id→email,
					// title→title.
					r.setAddress(item.getString("departmentId"));   //科室id
					r.setPhone(item.getString("departmentName"));   // 科室 name
					r.setWebsite(item.getString("description"));    //医生的描述
					r.setSubtitle(item.getString("expertName"));        // 医生的名字
					r.setEmail(item.getString("id"));           // ID
					r.setTitle(item.getString("title"));     // title
					dataList.add(r);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			showExperts(dataList);
		}
	}

	/**
	 * 收到所请求的专家数据内容后，在列表中展示出来
	 * 
	 * @param dataList
	 */
	private void showExperts(List dataList) {
		ExpertAdapter adapter = new ExpertAdapter(dataList, this);
		adapterHistory.add(adapter);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 处理列表中某位专家被点击的事件
		listView.setOnItemClickListener(new DoctorItemClickListener(this, dataList));
	}

	/**
	 * 处理某个专家的详细信息
	 * 
	 * @param msg
	 */
	protected void handleDoctorDetailResponse(Message msg) {
		pop();
		int status = msg.arg2;
		if (status != 200 || msg.obj == null) {
			UiUtil.showToast(noDataText, this);            // 没有数据
			return;
		}
		else {
			Log.i("msg", "-----》》》》》医生的详细数据位：" + msg.obj);
			JSONObject resultObject = (JSONObject) msg.obj;
			try {

				// HealthRecord fields carry doctor data that DoctorDetailActivity reads back, for
				// example name→education, title→occupation, description→marriage, id→nation,
				// departmentId→allergy, scheduleForVersion→drugAllergies. Any missing key throws,
				// and nothing is launched.
				HealthRecord doctor = new HealthRecord();
				doctor.setDrugAllergies(resultObject.getJSONArray("scheduleForVersion"));
				doctor.setAllergy(resultObject.getString("departmentId"));
				doctor.setMarriage(resultObject.getString("description"));
				doctor.setPhone(resultObject.getString("hospitalId"));
				doctor.setNation(resultObject.getString("id"));
				doctor.setBirthday(resultObject.getString("img"));
				doctor.setEducation(resultObject.getString("name"));
				doctor.setAddress(resultObject.getString("originalDepartmentId"));
				doctor.setBloodType(resultObject.getString("prompt"));
				doctor.setIdCard(resultObject.getString("scheduling"));
				doctor.setName(resultObject.getString("sort"));
				doctor.setGender(resultObject.getString("speciality"));
				doctor.setOccupation(resultObject.getString("title"));
				doctor.setTags(resultObject.getJSONArray("schedules"));
				
				
				// Must be set before startActivity, because DoctorDetailActivity reads the static
				// in onCreate.
				DoctorDetailActivity.setCurrentDoctor(doctor);
				startActivity(new Intent(this, DoctorDetailActivity.class));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// clearState nulls the static cached list, so a later opening cannot reuse it.
		ImageLoader.release();
		clearState();
		super.onDestroy();
	}

	private void clearState() {
		cachedList = null;
		adapterHistory = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key pops the stack. The event is consumed only if a previous list
		// remains; otherwise it falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !adapterHistory.isEmpty()) {// 按返回键时，回退到上一个adapter
			adapterHistory.pop();
			if (!adapterHistory.isEmpty()) {// 如果列表不为空，则显示上一个列表
				BaseAdapter adapter = (BaseAdapter) adapterHistory.peek();
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
