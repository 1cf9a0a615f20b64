/*
 * Menu of four health tools shown as a grid. The names and icon ids are passed together to
 * HealthToolGridAdapter, and a tap on a cell goes to HealthToolItemClickListener with this
 * activity. The back and home buttons get their own listeners, and the screen stays in the
 * ActivityStack while alive.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class HealthTool extends Activity {
	/**
	 * Parallel to toolIcons by index: hepatitis B self-test, due-date self-test, smoking harms
	 * health, BMI self-test. Both arrays must keep the same length and order.
	 */
	private String[] toolNames = {"乙肝自测","预产期自测","吸烟危害健康","BMI自测"};
	private int[] toolIcons = {R.drawable.tools1, R.drawable.tools2,
			R.drawable.tools3, R.drawable.tools4};
	private GridView gridView;
	private Button homeButton;
	private Button backButton;
	private HealthToolGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tool);
		ActivityStack.getInstance().push(this); 
		
		gridView = (GridView) findViewById(R.id.healtoolGridView);
		homeButton = (Button) findViewById(R.id.healthHome);
		backButton = (Button) findViewById(R.id.btnBack);

		adapter = new HealthToolGridAdapter(toolNames, toolIcons, HealthTool.this);
		gridView.setAdapter(adapter);
		backButton.setOnClickListener(new HealthToolCloseListener(HealthTool.this));
		homeButton.setOnClickListener(new HealthToolHomeListener(HealthTool.this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new HealthToolItemClickListener(HealthTool.this));
		
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
