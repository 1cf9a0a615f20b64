/*
 * Shows the hospital's department browser: a main category list, sub-department lists, a
 * department's schedule list and a grid of bookable number slots, all as layouts inside one
 * activity that are shown and hidden in turn. onCreate requests the category list, with the
 * handler as the target for replies, and the show methods each take a Message or a JSON payload,
 * rebuild one list or layout from it and dismiss the loading dialog. The current screen is kept as
 * a numeric code in DepartmentRequests.pendingAction, and goBack reads it to step back exactly one
 * level and store the previous code. Public static fields carry the user's selection (hospital,
 * dates, slot, department) to the listener classes and are cleared in onDestroy.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.appointment.AppointmentAdapter;
import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.ListViewUtil;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.dao.InfoItem;
import com.belrebex.hospital.zhe2.experts.ExpertsViewHelper;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;
import app.net.DialogHelper;
import app.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***********
 * 
 *  科室一级列表
 *
 */
@SuppressLint("HandlerLeak")
public class Department extends Activity {

    /**
     * Static so the separate listener and request classes can read and write the current
     * selection; resetStaticState nulls all of these when the activity is destroyed.
     */
    public static String selectedHospital = null;
    public static String selectedSubject = null;
    public static String scheduleDate = null;
    public static String slotDate = null;
    private LinearLayout popupView;
    private PopupWindow popupWindow;

    public static String scheduleScope = null;
    public static String scheduleStatus = null;
    public static String slotId = null;
    public static String departmentId = null;

    ListView searchListView1;
    ListView searchListView;
    RadioGroup paibanGroup;
    
    
    /**
     * Static list views are set in initViews and nulled in onDestroy, so any code that reaches
     * them after destruction finds null.
     */
    public static ListView detailListView;
    public static ListView mainListView;
    
    public static  int slotScope;
    public static  String  slotNumber;
    public static  String confirmMessage;
    static int   pendingCount;
    

    private RadioButton paibanButton;

    
    public static boolean firstLoad = true;

    Toast toast;
    Context context;

    
    private Button searchCancelButton;
    private Button searchCancelButton1;
    //搜索框输入
    EditText searchEdit;
    EditText searchEdit1;
	String targetName;
	String introduction;
    ImageView   submitImage;TextView  mainEmptyText;TextView detailEmptyText;
    
    /**
     * Raw list of the slot RadioButtons built by showAppointmentInfo; goBack unchecks them when
     * leaving the slot screen, and it is emptied before each rebuild.
     */
    ArrayList  radioButtons;

    /**
     * Latest arrays from the server are kept so later clicks can look up the item behind a row
     * position.
     */
    JSONArray  mainDeptArray ; //科室
    JSONArray  detailDeptArray; //子科室
    JSONArray  scheduleArray;      //排班
    JSONArray  pendingArray;
    //跟随滚动
    ScrollView scrollView;
    TextView titleText;
    
    String  deptName;
    DialogHelper loadingDialog;


    /**
     * Row layout currently being filled with slot buttons; a new one is started for every even
     * slot index.
     */
    LinearLayout currentRow = null;

    /**
     * This handler is given to HttpUtil as the reply target for the requests started here.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new DepartmentHandler(this);

	/******
	 * 点击单选按钮
	 */
	private View.OnClickListener radioClickListener = new DepartmentSlotClickListener(this);

    /**
     * initViews must run before bindListeners and the request, because both use the buttons, the
     * toast and the loading dialog that it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        initViews();
        bindListeners();
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("getPrompt", "true");
            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/demo/departments/categories", jsonData, 800, handler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    /**
     * Pushing onto ActivityStack lets onHomeClicked close this screen with the others, and
     * onDestroy pops it again.
     */
    private void initViews() {
        ActivityStack.getInstance().push(this);

        searchCancelButton = (Button) findViewById(R.id.searchEdiTextCancel);
        searchEdit = (EditText) findViewById(R.id.searchEditText);
        searchListView = (ListView) findViewById(R.id.searchLietView);
        searchCancelButton1 = (Button) findViewById(R.id.searchEdiTextCancel1);
        searchEdit1 = (EditText) findViewById(R.id.searchEditText1);
        searchListView1 = (ListView) findViewById(R.id.searchLietView1);
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        titleText = (TextView) findViewById(R.id.tvTitle);
        detailEmptyText = (TextView) findViewById( R.id.tvDeptDetailList);
        mainEmptyText = (TextView)findViewById(R.id.tvDeptMainList);
        
         mainListView = (ListView)findViewById(R.id.lvDeptMainList);
         detailListView = (ListView)findViewById(R.id.lvDeptDetailList);

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        context = this;

        submitImage =(ImageView) findViewById(R.id.btExpSubmit);

        radioButtons = new ArrayList();
        loadingDialog = new DialogHelper();
        
        // Code 100 marks the main category list, the state goBack treats as the root and finishes
        // on.
        DepartmentRequests.pendingAction=100;
        // The loading view stays up until one of the show methods dismisses it, or until the back
        // key does.
        loadingDialog.showLoadingView("正在加载……", context);

    }

    /**
     * 弹出科室简介
     */
    public void showPopup(int x, int y) {
		// 加载弹窗布局
    	popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.linear_popuwindow, null);
	TextView text = (TextView)popupView.findViewById(R.id.tvjianjie);
	text.setText(introduction);
	    popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set, outside-touchable and focusable, a touch outside the popup or the
		// back key closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(this.getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(this.getWindowManager().getDefaultDisplay().getHeight()/3);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(findViewById(R.id.jianjie));
	}

    
    
    /****
     * 按当前界面逐级返回
     */
    public void goBack(Activity activity) {
    	int pMode =DepartmentRequests.pendingAction;
        RelativeLayout ltMain = (RelativeLayout) activity.findViewById(R.id.ltDeptMain);
        RelativeLayout ltDetail = (RelativeLayout) activity.findViewById(R.id.ltDeptDetail);
        RelativeLayout ltConcent = (RelativeLayout) activity.findViewById(R.id.ltDeptConcents);
        RelativeLayout ltPaiban = (RelativeLayout) activity.findViewById(R.id.ltDeptPaiban);
        switch (pMode) {
            case 100:
                selectedSubject = null;
                scheduleDate = null;
                scheduleScope = null;
				mainListView.setAdapter(null);
				Log.i("msg", "---------------->>>>4444");
               activity.finish();
                break;
            // Code 1 is the search result view over the main list: the keyboard is hidden, the
            // search list swapped for the main list and the query cleared.
            case 1:
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus may return null when no view holds focus, so the window's decor
                // view supplies the token.
                imm.hideSoftInputFromWindow(
                        activity.getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                ltMain.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                mainListView.setVisibility(View.VISIBLE);
                searchEdit.setText("");
                DepartmentRequests.pendingAction = 100;
                Log.i("msg", "---------------->>>>1111");
                break;
            // Codes 2 and 3 are the schedule and slot screens reached from search, so returning
            // lands back on the search results.
            case 2:
                DepartmentRequests.pendingAction = 1;
                ltConcent.setVisibility(View.GONE);
                ltMain.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.VISIBLE);
                Log.i("msg", "---------------->>>>2222");
                break;
            case 3:
                DepartmentRequests.pendingAction = 2;
                ltPaiban.setVisibility(View.GONE);
                ltConcent.setVisibility(View.VISIBLE);
                ListView schedule = (ListView) findViewById(R.id.lvDeptConcentList);
                showListView(schedule);
                Log.i("msg", "---------------->>>>3333");
                break;
            // From the sub-department list back to the main list; the detail adapter is dropped so
            // it is rebuilt on the next selection.
            case 101:
            	DepartmentRequests.pendingAction = 100;
                ltMain.setVisibility(View.VISIBLE);
                ltDetail.setVisibility(View.GONE);
                detailListView.setAdapter(null);
                Log.i("msg", "---------------->>>>5555");
                showListView(mainListView);
                showView( findViewById(R.id.expect_search_line));
                break;
            // From a department's schedule back to its sub-department list, restoring the list
            // title.
            case 102:
            	hideSearchViews();
            	DepartmentRequests.pendingAction = 101;
                ltConcent.setVisibility(View.GONE);
                ltDetail.setVisibility(View.VISIBLE);
             
                DepartmentRequests.onbtnMsgInClicked(this);
                Log.i("msg", "---------------->>>>6666");
                titleText.setText("预约普通门诊");
                showListView(detailListView);
                break;
            // From the slot grid back to the schedule; slotId is cleared so no earlier choice is
            // submitted later.
            case 103:
            	DepartmentRequests.pendingAction = 102;
                ltPaiban.setVisibility(View.GONE);
                // Unchecks every slot button so a returning user starts with no slot chosen,
                // matching slotId being cleared.
                for(int i= 0;i< radioButtons.size();i++){
                	 RadioButton rb =(RadioButton)radioButtons.get(i);
                	 rb.setChecked(false); 
                }
                slotId = null;
                ltConcent.setVisibility(View.VISIBLE);
                titleText.setText(deptName);
                Log.i("msg", "---------------->>>>7777");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    /**
     * Credentials are reloaded from the "State" preferences on every resume, so values saved by
     * another screen are picked up; missing keys leave the CardUiHelper fields null.
     */
    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("State", MODE_PRIVATE);
        CardUiHelper.userCode = prefs.getString("token", null);
        CardUiHelper.userName = prefs.getString("user_name", null);
        CardUiHelper.userPassword = prefs.getString("user_password", null);

    }

    /**
     * Static state is cleared before the stack pop so that nothing from this screen's selection
     * survives into the next instance.
     */
    @Override
    protected void onDestroy() {

         ImageLoader.release();
         resetStaticState();
         ActivityStack.getInstance().pop();

        super.onDestroy();
    }

    private void resetStaticState() {
        selectedHospital = null;
        selectedSubject = null;
        scheduleDate = null;
        slotDate = null;
        scheduleScope = null;
        scheduleStatus = null;
        slotId = null;
        departmentId = null;
        slotNumber = null;
        confirmMessage = null;
        mainListView = null;
        detailListView = null;}

    /**
     * Finishes every activity on ActivityStack, this one included.
     */
    public void onHomeClicked(View v) {
        ActivityStack.getInstance().finishAll();
       
    }

    public void onBackClicked(View v) {
        goBack(this);
    }

    public void MyCardClicked(View v) {
        CardUiHelper.openMyCard(this);
    
    }



    /**
     * The back key is consumed here so the system does not finish the activity; goBack decides
     * whether to finish or only step back, and any loading dialog is dismissed first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadingDialog.dismissLoadingView();
            goBack(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
 

	/**
	 * Fills the sub-department list from a JSONArray in msg.obj; each entry needs "name" and
	 * "prompt", otherwise getString throws and the exception goes to the caller.
	 */
	final void  showSubDepartments(Message msg) throws JSONException{
		hideSearchViews();
		JSONArray  data = null;
		List list = null;
		if (msg.obj != null) {
			data = (JSONArray) msg.obj;
			detailDeptArray  = data;
		}
		// A null msg.obj leaves data null, which is shown as an empty list.
		if (data != null && !data.toString().equals("[]")) {
			detailEmptyText.setVisibility(View.GONE);
			detailListView.setVisibility(View.VISIBLE);
			list = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonData = data.getJSONObject(i);
				Map map = new HashMap();
				map.put("name", jsonData.getString("name"));
				map.put("prompt", jsonData.getString("prompt"));
				list.add(map);
			}
			loadingDialog.dismissLoadingView();
			
			// The adapter gets the raw JSON array rather than the map list built above, so the
			// rows come from the array's fields.
			AppointmentAdapter adapter =  new AppointmentAdapter(this,  detailDeptArray, false);
			detailListView.setAdapter(adapter);
			detailListView.setOnItemClickListener(new ParentDepartmentItemClickListener(this));
			
		} else {
			loadingDialog.dismissLoadingView();
			detailListView.setVisibility(View.GONE);
			detailEmptyText.setVisibility(View.VISIBLE);
		}
		showListView(detailListView);
	
		
	}
	
	
	
	
	    /**
	     * Fills the schedule screen for one department from a JSONObject in msg.obj, which needs
	     * id, description, name and scheduleForVersion; a missing key throws to the caller after
	     * the list adapter has already been cleared.
	     */
	    final void showConcentList(Message msg) throws JSONException{
	    	hideExpectLines();
	    	hideSearchViews() ;
	    	
	    	
	    	
	    	ListView listView = (ListView) findViewById(R.id.lvDeptConcentList);
	        listView.setAdapter(null);
	    	JSONObject firstData = null;
	    
	    	if (msg.obj != null) {
	    		firstData = (JSONObject) msg.obj;
	    		
	                Log.i("msg", "--------->>>号源数据: "+firstData.toString());

	    		}
	    	 if (firstData != null) {
	             String id = firstData.getString("id");
	             String description = firstData.getString("description");
	             String name = firstData.getString("name");
	             JSONArray scheduleForVersion = firstData.getJSONArray("scheduleForVersion");
	             ((TextView)findViewById(R.id.tvName)).setText(name);
	             TextView desTV = (TextView) findViewById(R.id.tvDeptIntroduction);
	             titleText.setText(name);
	             // Text "null" is treated as no description; introduction then becomes "", so
	             // showPopuwindow shows a toast instead of the popup.
	             if (!"null".equals(description)) {
	                 introduction = description;
	                 desTV.setText(description);
	             } else {
	                 introduction = "";
	                 desTV.setText("");
	             }
	             deptName = name;
	             // departmentId is stored statically for the booking requests that follow from
	             // this screen.
	             departmentId = id;
	             if (scheduleForVersion != null) {
	                 ScheduleAdapter adapter = new ScheduleAdapter(this, scheduleForVersion,null);
	                 listView.setAdapter(adapter);
	                 scheduleArray  = scheduleForVersion;
	             }
	             RelativeLayout concentsLayout = (RelativeLayout) findViewById(R.id.ltDeptConcents);
	             RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.ltDeptDetail);
	             concentsLayout.setVisibility(View.VISIBLE);
	             detailLayout.setVisibility(View.GONE);
	             ListViewUtil.setListViewHeight(listView);
	             // Scrolls back to the top so a newly shown department does not open at the
	             // previous scroll position.
	             scrollView.smoothScrollTo(0, 0);
	             listView.setOnItemClickListener(new  ScheduleItemClickListener2(this));
	         }




	        showListView (  listView);
	    	
	    	
	    }
    
    
	/**
	 * Fills the main category list from a JSONArray in msg.obj, showing each entry's "name"; a
	 * null obj or "[]" shows the empty text instead.
	 */
	void showMainDepartments(Message msg) throws JSONException {
		hideSearchViews();
		JSONArray data = null;
		if (msg.obj != null) {
			data = (JSONArray) msg.obj;
		}
        // Same as the sub-department list: a message with null obj is shown as an empty list.
        if (data != null && !data.toString().equals("[]")) {
            mainEmptyText.setVisibility(View.GONE);
            mainDeptArray = data;
            mainListView.setVisibility(View.VISIBLE);
            List list = new ArrayList();
                for (int i=0;i<data.length();i++){
                    JSONObject object= data.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("department", object.getString("name"));
                    list.add(map);
                }
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R. layout.listview_items, new String[]{"department"}, new int[]{R.id.title});
            loadingDialog.dismissLoadingView();

            mainListView.setAdapter(adapter);
            mainListView.setOnItemClickListener(new DepartmentItemClickListener2(this));
        }else{
            loadingDialog.dismissLoadingView();
        	mainListView.setVisibility(View.GONE);
            mainEmptyText.setVisibility(View.VISIBLE);
        }

        showListView (mainListView);
	}

	/**
	 * Fills the main list from an array passed in directly, reading "departmentName" rather than
	 * "name" and using a different item click listener; data must be non-null, since its text is
	 * read before any check.
	 */
	void showDepartments(JSONArray  data) throws JSONException {
		hideSearchViews() ;
		 ((RelativeLayout) findViewById(R.id.ltDeptConcents)).setVisibility(View.GONE);
		 ((RelativeLayout) findViewById(R.id.ltDeptMain)).setVisibility(View.VISIBLE);
        if (!data.toString().equals("[]")) {
            mainEmptyText.setVisibility(View.GONE);
            mainDeptArray = data;
            mainListView.setVisibility(View.VISIBLE);
            List list = new ArrayList();
                for (int i=0;i<data.length();i++){
                    JSONObject object= data.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("department", object.getString("departmentName"));
                    list.add(map);
                }
            SimpleAdapter adapter = new SimpleAdapter(this, list,
                    R. layout.listview_items, new String[]{"department"}, new int[]{R.id.title});
            loadingDialog.dismissLoadingView();

            mainListView.setAdapter(adapter);
            mainListView.setOnItemClickListener(new ChildDepartmentItemClickListener(this));
        }else{
        	mainListView.setVisibility(View.GONE);
            mainEmptyText.setVisibility(View.VISIBLE);
        }

        showListView (mainListView);
        
	}
    
    /**
     * Builds the sub-department summary row from a JSONArray in msg.obj: each item becomes an
     * InfoItem with departmentName as title, departmentId as content and description as subtitle,
     * and optString turns missing keys into "".
     */
    final void showChildDepartments(Message msg) {
    	
         final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relGetChild);

       List<InfoItem>  itemList = new ArrayList();  
       // A null obj or the text "[]" hides the row, e.g. three entries show the label with "(3)"
       // and make it clickable.
       boolean canGetChild = (msg.obj != null && !msg.obj.toString().equals("[]"));
       if(canGetChild)
       {
         relativeLayout.setVisibility(View.VISIBLE);
         Log.i("jsonData", "专家data: >>>> "+ msg.obj.toString());
       JSONArray jsonData =(JSONArray) msg.obj;
       for (int order = 0; order < jsonData.length(); order++) {
       try {
 

        JSONObject  jsonItem = jsonData.getJSONObject(order);
        String title = jsonItem.optString("departmentId");
        String content = jsonItem.optString("departmentName");//departmentName
        String description = jsonItem.optString("description");
        InfoItem  item =new InfoItem();
        item.setTitle(content);
        item.setContent(title);
        item.setSubtitle(description);
        itemList.add(item);
       } catch (JSONException e) {
       relativeLayout.setVisibility(View.GONE);
       Log.i("", "------出现bug:"+e.getMessage());
       e.printStackTrace();
       }

       }
    	   if(itemList.size() != 0){
    	        for (; ; ) {
    		   		break;
    		   	}

       }
       if(canGetChild)
       {
       relativeLayout.setVisibility(View.VISIBLE);
       ((TextView)findViewById(R.id.tvGetChild)).setText("当前科室下的子科室"+"("+itemList.size()+")");
       // The click listener gets the whole raw array, not the built InfoItem list.
       relativeLayout.setOnClickListener(new  SonDepartmentClickListener(this,jsonData));
       
       }else{
           relativeLayout.setVisibility(View.GONE);
       }
       }else{
           relativeLayout.setVisibility(View.GONE);
       }
    	
    }

	
    /**
     * Hides both search lists and both department lists, so each caller must show the list it
     * fills again, as the show methods do through showListView.
     */
    final void hideSearchViews() {
		findViewById(R.id.searchRelativeLayout1).setVisibility(View.GONE);
		
		/*****
		 * 搜索
		 */
		findViewById(R.id.searchLietView).setVisibility(View.GONE);
		findViewById(R.id.lvDeptMainList).setVisibility(View.GONE);
		/******
		 * 搜索2
		 */
		findViewById(R.id.searchLietView1).setVisibility(View.GONE);
		findViewById(R.id.lvDeptDetailList).setVisibility(View.GONE);
		findViewById(R.id.searchRelativeLayout1).setVisibility(View.GONE);
	}
    
    private void hideExpectLines() {
    	findViewById(R.id.expect_search_line).setVisibility(View.GONE);
        findViewById(R.id.expect_search_line1).setVisibility(View.GONE);
	}
    
    
    private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}
    void showListView(ListView listView) {
		listView.setVisibility(View.VISIBLE);
	}
    /**
     * True for null, for "", and for the literal text "null".
     */
    boolean isEmptyText(String info) {
        return TextUtils.isEmpty(info) || info.equals("null");
    }
    
	/**
	 * Each of the two search boxes gets its own clear button listener and text watcher.
	 */
	private void bindListeners() {
        searchCancelButton.setOnClickListener(new ClearSearchClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        
     
        searchCancelButton1.setOnClickListener(new ClearSearch2ClickListener(this));
       searchEdit1.addTextChangedListener(new Search2TextWatcher(this));
    }
 /******
  * 预约
  * @param v
  */
   public void onExpSubmitClicked(View v) {
       DepartmentRequests.showAppointConfirm(this);
    }
    
    public void onbtnMsgInClicked(View view) {
        DepartmentRequests.onbtnMsgInClicked(this);
    }
    public void onbtnMsgPushClicked(View view) {
        DepartmentRequests.onbtnMsgPushClicked(this);
    }
    
    
    /**
     * Rebuilds the booking form from obj: clears the old form and slot buttons, fills the card,
     * name, campus and department fields, then creates one RadioButton per entry in "paibans"; any
     * JSON or other error is printed and the form is left as far as it got.
     */
    void showAppointmentInfo(JSONObject obj) {
        Log.i("msg", "------------预约挂号要提交的数据：" + obj);
        try {
            clearAppointmentInfo();
            ExpertsViewHelper.selectedTab = 104;
            // The first pass empties radioButtons and the group's views, and the second finds the
            // list empty and leaves the loop.
            for (; ; ) {
				if (radioButtons.size()>0) {
					radioButtons.removeAll(radioButtons);
					paibanGroup.removeAllViews();
				}else {
					break;
				}
			
			}

            // Only the first schedule entry decides the campus label: 0 shows the first campus,
            // any other value the second; an empty schedule leaves it blank.
            JSONObject firstPaiban = obj.getJSONArray("paibans").optJSONObject(0);
            String hospital = firstPaiban == null ? "" : firstPaiban.getInt("hospitalCategory")==0 ? ("一院区") :("二院区");//hospitalCategory 0和1对应两个院区
            targetName = obj.getString("targetName");
            // The values of cost and hospital are discarded, yet a missing key still throws here
            // and ends the method before any slot is built.
            obj.getInt("cost");
            String department = obj.getString("department");
            obj.getString("hospital");
            String name = obj.getString("name");
            JSONArray paibans = obj.getJSONArray("paibans");
            TextView tvExpIDCard = (TextView) findViewById(R.id.tvExpIDCard);
            TextView tvExpHealthCard = (TextView) findViewById(R.id.tvExpHealthCard);
            TextView tvExpName = (TextView) findViewById(R.id.tvExpName1);
            TextView tvExpHospital = (TextView) findViewById(R.id.tvExpHospital);
            TextView tvExpDepartment = (TextView) findViewById(R.id.tvExpDepartment);
            tvExpIDCard.setText(CardUiHelper.idCardNum);
            tvExpHealthCard.setText(CardUiHelper.healthCardNum);
            tvExpName.setText(name);
            tvExpHospital.setText(hospital);//根据categoy上的1或者0来决定那具体哪一个院区
            tvExpDepartment.setText(department);
            

            //清空选择项
            clearRadioButtons();

            if (paibans.length() != 0) {
                for (int i = 0; i < paibans.length(); i++) {
                    JSONObject paiban = paibans.getJSONObject(i);
                
			         	paibanButton = new RadioButton(this);
			         // Single-character numbers get a leading zero so labels line up, e.g. "5"
			         // becomes "05号" and "12" stays "12号".
			         if (paiban.getString("number").length() == 1) {
			          	paibanButton.setText("0" + paiban.getString("number") + "号");
			            
			           } else {
			        	   paibanButton.setText(paiban.getString("number") + "号");
				           }
				        // The tag carries the slot's JSON object for radioClickListener to read on
				        // a click.
				        paibanButton.setTag(paiban);
				        
                        // 每行放两个号源
                        if (i%2 == 0) {
                        	currentRow = new LinearLayout(context);
                        	currentRow.setVerticalGravity(Gravity.CENTER_HORIZONTAL); 
					        RadioGroup.LayoutParams para3 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
					        currentRow.setLayoutParams(para3);
					        paibanGroup = (RadioGroup) findViewById(R.id.rgPaiban);
					        paibanGroup.addView(currentRow);}
	                        
				        RadioGroup.LayoutParams para2=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT , RadioGroup.LayoutParams.MATCH_PARENT);
				        paibanButton.setLayoutParams(para2);
				        currentRow.addView(paibanButton);
				        radioButtons.add(paibanButton);
				        paibanButton.setOnClickListener(radioClickListener);
					}

			}
                       
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

  
	/*****
     * 攻用
     * 预约
     */
    private void clearAppointmentInfo() {
        TextView tvExpPaiban = (TextView) findViewById(R.id.tvExpPaiban);
        tvExpPaiban.setText("");
        TextView tvExpCost = (TextView) findViewById(R.id.tvExpCost);
        tvExpCost.setText("");
        ((TextView) findViewById(R.id.dorctorAddress)).setText("");
        ((TextView) findViewById(R.id.waitAddress)).setText("");
        ((TextView) findViewById(R.id.registrationType)).setText("");
        findViewById(R.id.timeHint).setVisibility(View.GONE);

    }

     /**
      * Uses the introduction stored by showConcentList, so the popup shows only after a
      * department's schedule has been loaded.
      */
     public void showPopuwindow(View view){
    	 if(!introduction.equals("")){
        	 showPopup(0, 0);

         }else{
        	 toast.setText("没有该科室的简介");
        	 toast.show();
         }
     }

     /**
      * Removes all rows from the slot group when it exists; the radioButtons list is emptied
      * separately in showAppointmentInfo.
      */
     public void clearRadioButtons(){
    
  	     if(paibanGroup != null){
  	    	    paibanGroup.removeAllViews();//清空已经存在的RadioButton
  			  }  
	     }
}
