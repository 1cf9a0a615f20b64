/*
 * Runs the booking screen for one department. onCreate reads the "category" extra and, when it is
 * present, requests that department's data with request code 130. requestSchedule requests the
 * department's schedule for the current scope and date with code 170. Both replies go to an
 * AppointmentHandler that holds this activity, which is why much of the state is public. pageState
 * drives Back: 100 leaves the screen, and 102 returns to the content layout and clears the chosen
 * slot. Submitting needs a non-null slotId, then a confirmation dialog hands off to
 * AppointConfirmListener. Static fields are cleared in onDestroy.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.DialogHelper;
import app.net.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ZZuDepartment extends Activity {

	RadioGroup radioGroup;
	TextView titleView;
	ImageView submitView;

	JSONArray scheduleArray;
	JSONArray dateArray;

	Context context;
	ArrayList radioButtons;

	/**
	 * Static, so these values outlive a single instance until clearStaticState runs in onDestroy.
	 */
	public static String cachedScope;
	public static String greeting;
	public static String visitTimeText;

	/**
	 * Public so that the handler and listeners, which receive this activity, can read and set the
	 * current selection.
	 */
	public String selectedDept = null;
	public String category = null;
	public String date = null;
	public String slotDate = null;
	public String scope = null;
	public String status = null;
	public String slotNumber;
	public String slotId = null;
	public String bookingDepartmentId = null;

	LinearLayout container = null;

	public int slotScope;

	public static ListView listView;
	public static ExpandableListView expList;
	/**
	 * navigateBack acts on 100 and 102; any other value makes Back do nothing on screen.
	 */
	int pageState;
	String deptName;
	String departmentId;
	String confirmMessage;
	Toast toast;
	DialogHelper loading;

	@SuppressLint("HandlerLeak")
	public Handler handler = new AppointmentHandler(this);

	View.OnClickListener clickListener = new PaibanClickListener2(this);

	public static boolean firstLoad = true;

	/**
	 * Also treats the literal text "null" as empty. For example, isEmptyText("null") is true,
	 * while isEmptyText(" ") is false because whitespace is not trimmed.
	 */
	boolean isEmptyText(String text) {
		return TextUtils.isEmpty(text) || text.equals("null");
	}

	/**
	 * Blanks the five detail text views and hides the time hint, so a new selection starts from
	 * empty fields.
	 */
	final void resetDetailViews() {
		((TextView) findViewById(R.id.tvExpPaiban)).setText("");
		((TextView) findViewById(R.id.tvExpCost)).setText("");
		((TextView) findViewById(R.id.dorctorAddress)).setText("");
		((TextView) findViewById(R.id.waitAddress)).setText("");
		((TextView) findViewById(R.id.registrationType)).setText("");
		findViewById(R.id.timeHint).setVisibility(View.GONE);
	}

	/**
	 * Drops the static view and text references, so a later instance never sees views that
	 * belonged to a destroyed one.
	 */
	private void clearStaticState() {
		expList = null;
		listView = null;
		cachedScope = null;
		greeting = null;
		visitTimeText = null;
	}

	public void onHomeClicked(View view) {
		ActivityStack.getInstance().finishAll();
	}

	public void MyCardClicked(View view) {
		CardUiHelper.openMyCard(this);
	}

	public void clearRadioButtons() {
		// When radioGroup is null nothing is removed.
		if (radioGroup != null)
			radioGroup.removeAllViews();
	}

	public void navigateBack(Activity activity) {
		RelativeLayout concentsLayout = (RelativeLayout) activity
				.findViewById(R.id.ltDeptConcents);
		RelativeLayout listLayout = (RelativeLayout) activity
				.findViewById(R.id.ltDeptPaiban);
		// In state 100 the activity finishes after clearing category, date and scope. In state 102
		// it returns to 100. Any other state falls through with no change.
		switch (pageState) {
		case 100:
			category = null;
			date = null;
			scope = null;
			activity.finish();
			break;
		case 102:
			pageState = 100;
			listLayout.setVisibility(View.GONE);
			concentsLayout.setVisibility(View.VISIBLE);
			// Unchecks every tracked radio button; with an empty list the loop does nothing.
			for (int i = 0; i < radioButtons.size(); i++) {
				RadioButton rd = (RadioButton) radioButtons.get(i);
				rd.setChecked(false);
			}
			// With slotId null again, onExpSubmitClicked will ask for a time before it books.
			slotId = null;

			concentsLayout.setVisibility(View.VISIBLE);
		}
	}

	RadioButton selectedRadio;

	public void requestSchedule() {
		JSONObject params = new JSONObject();
		try {
			// org.json drops a key whose value is null. For example, scope == null sends the
			// request with no "scope" parameter.
			params.put("scope", scope);
			params.put("date", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// departmentId is placed into the path; the reply comes back as request code 170.
			HttpUtil.getWithParams(
					"https://api.clinic.example:443/proxy/hospitals/main/departments/"
							+ departmentId + "/paiban", params, 170, handler);
		} catch (Exception e) {
			e.printStackTrace();
			toast.setText("发生了未知错误！");
			toast.show();
		}
	}

	public void onBackClicked(View view) {
		navigateBack(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhudepartment);

		ActivityStack.getInstance().push(this);

		loading = new DialogHelper();

		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		submitView = (ImageView) this.findViewById(R.id.btExpSubmit);
		radioButtons = new ArrayList();
		titleView = (TextView) findViewById(R.id.tvTitle);
		pageState = 100;
		context = this;

		// Without the "category" extra no request is sent and no loading dialog is shown.
		category = this.getIntent().getStringExtra("category");
		if (category != null) {
			loading.showLoadingView("正在加载……", context);
			try {
				JSONObject params = new JSONObject();
				params.put("version", true);
				HttpUtil.getWithParams(
						"https://api.clinic.example:443/proxy/hospitals/main/departments/"
								+ category, params, 130, handler);
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}

		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// Static state is cleared before the pop and before the image cache is emptied.
		clearStaticState();

		ActivityStack.getInstance().pop();
		ImageLoader.clearCache();
	}

	public void onExpSubmitClicked(View view) {
		// A null slotId means no time has been chosen. Otherwise the user confirms with
		// confirmMessage, the positive button books through AppointConfirmListener, and the
		// negative button only closes the dialog.
		if (slotId == null) {
			toast.setText("请选择就诊时间");
			toast.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示")
					.setMessage(confirmMessage)
					.setPositiveButton("确定预约", new AppointConfirmListener(this))
					.setNegativeButton("稍后预约", null);
			builder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key dismisses any loading dialog and then goes through navigateBack. Returning
		// true consumes the key, so in state 102 the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loading.dismissLoadingView();
			navigateBack(this);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// Reloads the token, user name and password from the "State" preferences into
		// CardUiHelper's static fields each time the screen returns, so changes made elsewhere are
		// picked up.
		SharedPreferences pref = getSharedPreferences("State", MODE_PRIVATE);
		CardUiHelper.userCode = pref.getString("token", null);
		CardUiHelper.userName = pref.getString("user_name", null);
		CardUiHelper.userPassword = pref.getString("user_password", null);
	}

	public void onbtnMsgInClicked(View view) {
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.ltDeptConcents);
		final TextView concentsView = (TextView) this
				.findViewById(R.id.tvDeptIntroduction);
		// Collapses the introduction to 3 lines and swaps the visible button. onbtnMsgPushClicked
		// undoes this.
		concentsView.setMaxLines(3);

		((Button) this.findViewById(R.id.btnMsgPush)).setVisibility(View.VISIBLE);
		((Button) this.findViewById(R.id.btnMsgIn)).setVisibility(View.INVISIBLE);

		layout.requestLayout();
	}

	public void onbtnMsgPushClicked(View view) {
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.ltDeptConcents);
		final TextView concentsView = (TextView) this
				.findViewById(R.id.tvDeptIntroduction);
		// 100 lines lets the full introduction show.
		concentsView.setMaxLines(100);

		((Button) this.findViewById(R.id.btnMsgPush)).setVisibility(View.INVISIBLE);
		((Button) this.findViewById(R.id.btnMsgIn)).setVisibility(View.VISIBLE);

		layout.requestLayout();
	}

}
