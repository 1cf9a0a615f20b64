/*
 * Shows one expert's page, built entirely from the static currentDoctor, which setCurrentDoctor
 * must fill before the activity starts because onCreate reads it straight away. The HealthRecord
 * fields are read under the names DepartmentDoctorActivity wrote them to: education is the name,
 * occupation the title, marriage the description, idCard the scheduling text, nation the expert
 * id, allergy the department id, and drugAllergies the schedule array. Two buttons switch the
 * description between two lines and its full length.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.adapter.ScheduleAdapter;
import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;

/**
 * 展示某专家的主页活动，该活动由科室活动展示，因此应当保证已经获取科室的信息内容
 */
public class DoctorDetailActivity extends BaseActivity {

	/**
	 * 当前专家
	 */
	static HealthRecord currentDoctor;

	private final int defaultTab = 0;

	Handler detailHandler = new DoctorDetailHandler(this);
	
	/**
	 * Static hand-off, so the doctor must be set before the Intent is sent.
	 */
	public static void setCurrentDoctor(HealthRecord doctor) {
		DoctorDetailActivity.currentDoctor = doctor;
	}

	/**
	 * 展示科室中的某个专家信息的内容
	 */
	private void initDetailViews() {
		// Every step reads currentDoctor, so a null doctor fails here on the first step.
		initTitle();
		initBackground();
		bindDoctorInfo();
		initScheduleList();
	}

	/**
	 * 将表头的标题修改为专家的名字
	 */
	private void initTitle() {
		// getEducation holds the doctor's "name" value, not an education field.
		setHeaderText(currentDoctor.getEducation());			
	}
	
	/**
	 * 为当前布局背景加载布局
	 */
	private void initBackground() {
		ImageView background = (ImageView) findViewById(R.id.framelayout);
		background.setImageResource(R.drawable.guahaodaohang3);
	}

	/**
	 * 将专家的姓名、职位、描述等字段数据填充到相应的位置
	 */
	private void bindDoctorInfo() {
		TextView name = (TextView) findViewById(R.id.doctorName);
		// 显示出姓名
		name.setText(currentDoctor.getEducation());
		TextView title = (TextView) findViewById(R.id.doctorTitle);
		title.setText(currentDoctor.getOccupation());
		TextView detail = (TextView) findViewById(R.id.description);
		detail.setText(currentDoctor.getMarriage());
		// 排班表信息
		TextView timeText = (TextView) findViewById(R.id.SchedulingText);
		// getIdCard holds the "scheduling" text.
		timeText.setText(currentDoctor.getIdCard());
		// 滚动条定位到顶部
		ScrollView scrollView = (ScrollView) findViewById(R.id.ltSrollview);
		scrollView.smoothScrollTo(0, 0);
		ImageView imageView = (ImageView)findViewById(R.id.doctorImage);
		// getNation holds the expert "id". The photo path combines it with the department id from
		// getAllergy, and doctor_big is passed to ImageLoader as the drawable resource.
		String doctorId = currentDoctor.getNation();		
		// 显示出专家的照片
		ImageLoader.loadImage(imageView, "https://api.hospital.example:443/proxy/hospitals/zheer/departments/"+currentDoctor.getAllergy()+"/experts/"+doctorId+"/photo", this, R.drawable.doctor_big);				
	}

	/**
	 * 填充并初始化排班表
	 */
	private void initScheduleList() {
		ListView scheduleList = (ListView) findViewById(R.id.lvExpConcentList);
		JSONArray scheduleData = currentDoctor.getDrugAllergies();
		// The array comes from "scheduleForVersion". When it is null, the list stays empty and
		// gets no click listener.
		if (scheduleData != null) {
			scheduleList.setAdapter(new ScheduleAdapter(DoctorDetailActivity.this, scheduleData, null));
			scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this, scheduleData));
		}
	}

	@Override
	public void onBackClicked(View view) {
		super.onBackClicked(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_detail_activity);
		initDetailViews();
	}

	@Override
	public void onHomeClicked(View view) {
		super.onHomeClicked(view);
	}

	/*
	 * 显示概要信息
	 */
	public void onbtnMsgInClicked(View v) {
		// 定义控件
		TextView desc = (TextView) findViewById(R.id.description);
		// 设置摘要信息
		desc.setMaxLines(2);
		//使布局重绘
		LinearLayout detailLayout = (LinearLayout) findViewById(R.id.doctorDetailLayout);
		// Changing maxLines alone does not remeasure the parent, so the layout is asked to lay out
		// again.
		detailLayout.requestLayout();
		// 显示展开按钮
		Button msgPush = (Button) findViewById(R.id.btnMsgPush);
		// Exactly one of the two toggle buttons is visible at a time. GONE removes the hidden one
		// from the layout.
		msgPush.setVisibility(View.VISIBLE);
		// 隐藏收起按钮
		Button msgIn = (Button) findViewById(R.id.btnMsgIn);
		msgIn.setVisibility(View.GONE);
	}

	/*
	 * 显示全部信息
	 */
	public void onbtnMsgPushClicked(View v) {
		// 定义控件
		TextView desc = (TextView) findViewById(R.id.description);
		// 显示全部内容
		desc.setMaxLines(80);
		//使布局重绘
		LinearLayout detailLayout = (LinearLayout) findViewById(R.id.doctorDetailLayout);
		// The limit of 80 lines acts as "show all" for the description.
		detailLayout.requestLayout();
		// 隐藏展开按钮
		Button msgPush = (Button) findViewById(R.id.btnMsgPush);
		msgPush.setVisibility(View.GONE);
		// 显示收起按钮
		Button msgIn = (Button) findViewById(R.id.btnMsgIn);
		msgIn.setVisibility(View.VISIBLE);
	}
}
