/*
 * Shows the user's queue information across nested layouts, with QueuingActions.pageState naming
 * the one in view. onCreate binds views into fields, several of them static and read by
 * BookQueueInfoHandler. Depending on whether the screen came from a notification, onCreate
 * requests queue data with reply code 811 or 802 to queueHandler. The back key and the back button
 * both call switchView, which moves up one page per press and finishes from page 100. onDestroy
 * nulls the static references.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.DialogHelper;
import app.net.HttpUtil;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;

import org.json.JSONArray;

/**
 * 当前用户排队信息的展示页面。
 * 主要用于执行从排队服务器获取数据信息、在列表框展示、事件处理。
 */

@SuppressLint("HandlerLeak")
public class Queuing extends Activity {
    /**
     * Nulls the static views, lastQuery and deptTitle so that no static field keeps this destroyed
     * activity's views; switchView's null check on deptText covers the state this leaves behind.
     */
    private void resetViews() {
        deptText = null;
        bookButton = null;
        cancelButton = null;
        refreshButton = null;
        refreshButton = null;
        deptMainList = null;
        deptDetailList = null;
        lastQuery = null;
        deptTitle = null;
        expertButton = null;
        normalButton = null;
        titleText = null;
    }

	public static int state = 0;
    public static String lastQuery = null;
	EditText searchEdit;
    private Button searchCancel;
    ListView searchList,queueList;
    JSONArray queueArray,searchResults;
    TextView deptMainText,deptDetailText;
    boolean subscribed;
    /**
     * BookQueueInfoHandler toggles bookButton and cancelButton after a subscription succeeds; they
     * are set only between onCreate and onDestroy.
     */
    public static TextView deptText;
	public static Button bookButton;
	public static Button cancelButton;
	String departmentName;

    /**
     * 标记是否从通知栏进入
     * true：是
     * false：否
     */

	Boolean isNotification = false;
    static String deptTitle;
	static Button expertButton,normalButton;
	static int queueLevel;
    /**
     * Set true by onqueuing_expters, and false by onqueuing_normal and by the 104 back step.
     */
    static boolean expertMode = false;
	static int selectedPosition;
	/**
	 * Set back to true when the 3 back step leaves the search page.
	 */
	static boolean firstLoad = true;

	/**
	 * Static and replaced in each onCreate; onKeyDown dismisses it before stepping back a page.
	 */
	public static DialogHelper loadingDialog;
	public Context context;
	Toast toast;
    public static ListView deptMainList,deptDetailList;
	static Button refreshButton;
    static TextView titleText;
	JSONArray deptMainData,deptDetailData;

	/**
	 * Receives the replies tagged 811, 802 and 888 from the queue requests made in this class.
	 */
	@SuppressLint("HandlerLeak")
	public Handler queueHandler = new QueuingHandler(this);

	public void MyCardClicked(View v) {
		CardUiHelper.openMyCard(this);
	}

	/**
	 * 切换View
	 */
	public void switchView(Activity act) {
		// deptText is null once resetViews has run, and the check skips clearing it then.
		if (deptText != null)
			deptText.setText("");
		RelativeLayout ltQueuingMain = (RelativeLayout) act.findViewById(R.id.ltQueuingMain);
		RelativeLayout ltQueuingDetail = (RelativeLayout) act.findViewById(R.id.ltQueuingDetail);
		RelativeLayout ltMyqueuing = (RelativeLayout) act.findViewById(R.id.ltMyqueuing);
		RelativeLayout ltQueuing_new = (RelativeLayout) act.findViewById(R.id.ltQueuing_new);
		RelativeLayout ltQueuingDeptDetail = (RelativeLayout) act.findViewById(R.id.ltQueuingDeptDetail);
		RelativeLayout ltQueuingDeptDetailConent = (RelativeLayout) act.findViewById(R.id.ltQueuingDeptDetailConent);
		// Each call moves up one level: 104 goes to 103, 103 to 102, 102 and 101 to 100, 4 to 3
		// and 3 to 100, while 100 finishes act and unknown states do nothing. Example: from 104,
		// three presses pass 103 and 102 to reach 100, and a fourth press closes the screen.
		// Layouts are looked up through act, but searchEdit, searchList and the static views
		// belong to this instance or class.
		switch (QueuingActions.pageState) {
			case 100:
				act.finish();
				break;
			case 3:
				// Leaving the search page hides the keyboard, empties the query, restores the main
				// list and resets firstLoad.
				UiUtil.hideKeyboard(this, searchEdit);//隐藏键盘
				QueuingActions.pageState = 100;
				ltQueuing_new.setVisibility(View.VISIBLE);
				searchList.setVisibility(View.GONE);
				searchEdit.setText("");
				firstLoad = true;
                deptMainList.setVisibility(View.VISIBLE);
				break;
			case 4:
				// A search result goes back to the search list, and the expert and normal buttons
				// return to their normal-mode backgrounds.
				QueuingActions.pageState = 3;
				expertButton.setBackgroundResource(R.drawable.zhuanjiamenzhen_pic);
				normalButton.setBackgroundResource(R.drawable.putongmenzhen_press_pic);
				ltQueuingDeptDetailConent.setVisibility(View.GONE);
				ltQueuingDeptDetail.setVisibility(View.GONE);
				ltQueuing_new.setVisibility(View.VISIBLE);
				searchList.setVisibility(View.VISIBLE);
				break;
			case 101:
				QueuingActions.pageState = 100;
				refreshButton.setVisibility(View.VISIBLE);
				ltMyqueuing.setVisibility(View.VISIBLE);
				ltQueuingDetail.setVisibility(View.GONE);
				break;
			case 102:
				UiUtil.hideKeyboard(this, searchEdit);//隐藏键盘
				QueuingActions.pageState = 100;
                // Clearing the adapter means the list starts empty the next time this page is
                // entered.
                deptMainList.setAdapter(null);
				ltMyqueuing.setVisibility(View.VISIBLE);
				ltQueuing_new.setVisibility(View.GONE);
				ltQueuingDeptDetail.setVisibility(View.GONE);
				ltQueuingDeptDetailConent.setVisibility(View.GONE);
				titleText.setText("排队信息");
				break;
			case 103:
				QueuingActions.pageState = 102;

				deptDetailList.setAdapter(null);
				ltQueuing_new.setVisibility(View.VISIBLE);
				ltQueuingDeptDetail.setVisibility(View.GONE);
				ltQueuingDeptDetailConent.setVisibility(View.GONE);
				titleText.setText("查询科室叫号");
				break;
			case 104:
				QueuingActions.pageState = 103;
				// Leaving the detail content resets expertMode to false, which matches the button
				// backgrounds set below.
				expertMode = false;
				expertButton.setBackgroundResource(R.drawable.zhuanjiamenzhen_pic);
				normalButton.setBackgroundResource(R.drawable.putongmenzhen_press_pic);
				ltMyqueuing.setVisibility(View.GONE);
				ltQueuing_new.setVisibility(View.GONE);
				ltQueuingDeptDetail.setVisibility(View.VISIBLE);
				ltQueuingDeptDetailConent.setVisibility(View.GONE);
				titleText.setText(deptTitle);
				break;
			default:
				break;
		}
	}

	/**
	 * The positive slot carries 取消 with FinishDialogListener and the negative slot carries 确定 with
	 * ReduceBalanceDialogListener; if the slots change, keep each label with its listener.
	 */
	public void showConfirmDialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("通知");
		builder.setMessage(content);
		builder.setPositiveButton("取消", new FinishDialogListener(this));
		builder.setNegativeButton("确定", new ReduceBalanceDialogListener(this));
		builder.setOnKeyListener(new ConfirmBackKeyListener(this));
		builder.create().show();
	}

	/**
	 * Same layout as showConfirmDialog, with RetryOrdersDialogListener under 取消 and
	 * QueryOrdersDialogListener under 确定.
	 */
	public void showAlertDialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("通知");
		builder.setMessage(content);
		builder.setPositiveButton("取消", new RetryOrdersDialogListener(this));
		builder.setNegativeButton("确定", new QueryOrdersDialogListener(this));
		builder.setOnKeyListener(new DialogBackKeyListener(this));
		builder.create().show();
	}

	public void onBackClicked(View view) {
		// The on-screen back button uses the same page stepping as the back key.
		switchView(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queuing);
		ActivityStack.getInstance().push(this);

		searchEdit = (EditText) findViewById(R.id.searchEditText);
		searchCancel = (Button) findViewById(R.id.searchEdiTextCancel);
		searchList = (ListView) findViewById(R.id.searchLietView);
		searchCancel.setOnClickListener(new ClearSearchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		titleText = (TextView) findViewById(R.id.paidui_title);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		context = this;
		// Every launch starts at page 100, the state from which back finishes the screen.
		QueuingActions.pageState = 100;

		loadingDialog = new DialogHelper();

		// The static buttons are bound again on each creation; BookQueueInfoHandler later toggles
		// their visibility.
		bookButton = (Button) Queuing.this.findViewById(R.id.book_queue_info);
		bookButton.setOnClickListener(new BookInfoClickListener(this));
		cancelButton = (Button) findViewById(R.id.cancel_queue_info);
		cancelButton.setOnClickListener(new UnsubscribeClickListener(this));

        deptDetailText = (TextView) findViewById(R.id.tvQueuingDeptDetailList);
        deptMainText = (TextView) findViewById(R.id.tvQueuingDeptMainList);
		deptMainList = (ListView) findViewById(R.id.lvQueuingDeptMainList);
		deptDetailList = (ListView) findViewById(R.id.lvQueuingDeptDetailList);
		expertButton = (Button) findViewById(R.id.button1_queuing);
		normalButton = (Button) findViewById(R.id.button2_queuing);
		refreshButton = (Button) findViewById(R.id.queuingshuaxin);
		// 获取通知点击传过来的消息
		Intent notificationIntent = getIntent();
		String notificationTitle = notificationIntent.getStringExtra("NOTIFICATION_TITLE");// 标题
		String notificationMessage = notificationIntent.getStringExtra("NOTIFICATION_MESSAGE");// 消息
		String notificationUri = notificationIntent.getStringExtra("NOTIFICATION_URI");
		String type = notificationIntent.getStringExtra("type");
		isNotification = notificationIntent.getBooleanExtra("ISPN",isNotification);// 是否从通知栏进入
		Log.d("q", "notificationTitle=" + notificationTitle);
		Log.d("q", "notificationMessage=" + notificationMessage);
		Log.d("q", "notificationUri=" + notificationUri);
		Log.d("q", "ISPN=" + isNotification);

		// A normal launch requests the queue only when LoginState is non-zero; otherwise neither a
		// request nor a loading view appears.
		if (!isNotification) {// 不是从通知栏进入
			SharedPreferences share = getSharedPreferences("State",Context.MODE_PRIVATE);// 登陆状态的检测标志
			int takeCode = share.getInt("LoginState", 0);
			if (takeCode != 0) {
				try {
					// The logged-in name, not the phone that a queue subscription leaves in it.
					CardUiHelper.userName = share.getString("user_name", null);
					String userName = CardUiHelper.userName;
					if (userName == null) {
						// A missing name still produces a request, with unknow as the path
						// segment.
						userName = "unknow";
					}
					loadingDialog.showLoadingView("正在加载……", context);
					String url = "https://api.hospital.example:443/proxy/users/"+UrlEncoder.encode(userName) + "/orderqueues";
					// Reply code 811, the same code used by the arrangementNotify path and by
					// onqueuingshuaxinClicked.
					HttpUtil.getWithParams(url, null, 811,queueHandler);
				} catch (Exception e) {
					e.printStackTrace();
					toast.setText("发生了未知错误！");
					toast.show();
				}
			}
		} else if(type.equals("arrangementNotify")){
            try {
				loadingDialog.showLoadingView("正在加载……", context);
				String url = "https://api.hospital.example:443/proxy/users/"+ notificationUri;
				HttpUtil.getWithParams(url, null,811,queueHandler);
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}
		} else if (type.equals("arrangementDetailNotify")) {
			try {
				loadingDialog.showLoadingView("正在加载……", context);
				String url = "https://api.hospital.example:443/proxy/users/" + notificationUri;
				HttpUtil.getWithParams(url, null, 802,queueHandler);
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The static references are cleared before the screen leaves the stack, so no field keeps
		// this instance's views.
		resetViews();
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onHomeClicked(View view) {
		finish();
	}

	@Override
	/**点击手机的返回键时返回上一页面*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: the loading view is dismissed and one page is stepped, so only page
		// 100 actually closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadingDialog.dismissLoadingView();
			switchView(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    /**百度统计*/
    @Override
    protected void onPause() {
        StatService.onPause(context);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(context);
        super.onResume();
    }

    public void ondeptshuaxinClicked(View v){
        loadingDialog.showLoadingView("正在更新……", context);
        // The loading view is shown first, then QueuingActions.loadCurrentOrder is called.
        QueuingActions.loadCurrentOrder(this);
    }
    public void onkeshiclicked(View v){
        QueuingActions.onkeshiclicked(this);
    }

    public void onqueuing_expters(View v) {
        loadingDialog.showLoadingView("正在获取……", context);
        // expertMode and the pressed background are set before loadCurrentOrder is called;
        // onqueuing_normal below mirrors this with the opposite values.
        expertMode = true;
        expertButton.setBackgroundResource(R.drawable.zhuanjiamenzhen_press_pic);
        normalButton.setBackgroundResource(R.drawable.putongmenzhen_pic);
        QueuingActions.loadCurrentOrder(this);
    }
    public void onqueuing_normal(View v){
        loadingDialog.showLoadingView("正在获取……", context);
        expertMode = false;
        expertButton.setBackgroundResource(R.drawable.zhuanjiamenzhen_pic);
        normalButton.setBackgroundResource(R.drawable.putongmenzhen_press_pic);
        QueuingActions.loadCurrentOrder(this);
    }

    /**刷新排队信息*/
    public void onqueuingshuaxinClicked(View v) {
        loadingDialog.showLoadingView("正在更新……", context);
        try {
            // user_name is read from preferences again, as in onCreate, before the request is
            // built; the reply uses code 811.
            CardUiHelper.userName = getSharedPreferences("State", Context.MODE_PRIVATE).getString("user_name", null);
            String userName = CardUiHelper.userName;
            if (userName == null) {
                userName = "unknow";
            }
            String url = "https://api.hospital.example:443/proxy/users/"+ UrlEncoder.encode(userName) + "/orderqueues";
            HttpUtil.getWithParams(url, null, 811,
                    queueHandler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

	/**
	 * 刷新
	 */
	public void onshuaxinClicked(View v) {
		loadingDialog.showLoadingView("正在更新……", context);
		try {
			CardUiHelper.userName = getSharedPreferences("State", Context.MODE_PRIVATE).getString("user_name", null);
			String userName = CardUiHelper.userName;
			if (userName == null) {
				userName = "unknow";
			}
			String url = "https://api.hospital.example:443/proxy/users/"+ UrlEncoder.encode(userName) + "/orderqueues";
			// Unlike onqueuingshuaxinClicked, this uses reply code 888 and shows no toast when it
			// fails.
			HttpUtil.getWithParams(url, null, 888,queueHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
