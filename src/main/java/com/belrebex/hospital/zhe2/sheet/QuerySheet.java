/*
 * Collects an ID card number and an eight-character order number, checks them, saves both in the
 * "State" preferences and opens Sheet2 with them as the idCard and docAdv extras. initViews fills
 * the ID field from CardUiHelper.idCardNum and restores the last saved order number. onResume
 * blanks the order field whenever either saved value is empty. Setting SheetNavigator.mode to 100
 * in onCreate makes the back button simply finish this screen.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.regex.Pattern;

public class QuerySheet extends Activity implements View.OnClickListener {

	private Button queryButton;
	private EditText idEdit;
	private EditText doctorEdit;
	private String idNo;	// 身份证号码
	private String doctorNo;// 医嘱号
	private Context context = this;
	
	/**
	 * QuerySheetHandler's handleMessage has an empty body, so any message sent to this handler
	 * changes nothing on this screen.
	 */
	public Handler handler = new QuerySheetHandler(this);

	/**
	 * 初始化。
	 */
	private void initViews() {
		queryButton = (Button) findViewById(R.id.sheet_query_content_btn);
		queryButton.setOnClickListener(this);
		idEdit = (EditText) findViewById(R.id.sheet_query_content_edit_id);
		doctorEdit = (EditText) findViewById(R.id.sheet_query_content_edit_doctor);
		String pid = CardUiHelper.idCardNum;
		Log.i("", "用户的身份证：" + pid);
		idEdit.setText(pid);
		SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
		// The order number is restored only when both saved values are non-empty, which is the
		// same test onResume uses, so a half-saved pair never reappears.
		if (!sp.getString("id_no", "").equals("") && !sp.getString("doctor_no", "").equals("")) {
			doctorEdit.setText(sp.getString("doctor_no", ""));
		}
	}

	/**
	 * 持久化保存身份证号与医嘱号，打开查询结果。
	 */
	public void saveAndOpenSheet() {
		SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("id_no", idNo);
		editor.putString("doctor_no", doctorNo);
		// commit writes synchronously, so both values are stored before Sheet2 starts and before
		// onResume reads them again when the user returns.
		editor.commit();
		Intent intent = new Intent(this, Sheet2.class);
		intent.putExtra("idCard", idNo);
		intent.putExtra("docAdv", doctorNo);
		startActivity(intent);
	}

	public void onBackClicked(View v) {
		SheetNavigator.goBack(this);
	}

	@Override
	public void onClick(View v) {
		// 获取身份证号与医嘱号
		idNo = idEdit.getText().toString();
		doctorNo = doctorEdit.getText().toString();
		if (idNo.equals("") || doctorNo.equals("")) {
			Toast.makeText(context, "请输入完整身份证号与医嘱号！", 2000).show();
			return;
		}
		// Example: "1234567" fails here on length. "12345678" passes on to the pattern check, and
		// "1234567a" is rejected there because only digits and underscores match.
		if(doctorNo.length() != 8){
			Toast.makeText(context, "请填输入正确的病案号码！", 2000).show();
			return;
		}
		if(!Pattern.matches("^[0-9_]*", doctorNo)){
			Toast.makeText(context, "请填输入正确的病案号码！", 2000).show();
			return;
		}
		saveAndOpenSheet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheet_query);
		ActivityStack.getInstance().push(this);
		// initViews must run after setContentView, because findViewById finds these views only
		// once the layout is set.
		initViews();
		SheetNavigator.mode = 100;

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}
	
	@Override
	protected void onResume() {
		
		// Runs on every resume; the field is cleared only when no order number is saved, so the
		// one restored in initViews stays visible.
		SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
		if (sp.getString("id_no", "").equals("") || sp.getString("doctor_no", "").equals("")) {
			doctorEdit.setText("");
		}
		super.onResume();
	}

}
