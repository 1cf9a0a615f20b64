/*
 * Smoking self-test input screen. It reads years smoked and cigarettes per day, checks both, and
 * takes a factor from three radio options. It then estimates the days of life lost and passes the
 * finished text to SmokeSelfTest2Result in the "result" extra. The activity is pushed on the
 * shared ActivityStack when created and popped when destroyed. The home button's
 * SmokeTest1HomeListener calls finishAll on that stack. back and btnSomkeTest1 are public and take
 * a View, the form used for click handlers named in a layout.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

public class SmokeSelfTest1 extends Activity {
	private Button homeButton;
	private EditText ageEdit;
	private EditText dailyCountEdit;
	private RadioButton optionRadio1;
	private RadioButton optionRadio2;
	private RadioButton optionRadio3;
	/**
	 * Set from the checked radio button to 11, 7 or 5. When no option is checked, the field keeps
	 * whatever it held before, which is 0 on the first calculation, so the estimate then comes out
	 * as 0.
	 */
	private int lifeLossFactor;

	private void initViews() {
		ActivityStack.getInstance().push(this);
		ageEdit = (EditText) findViewById(R.id.smokeEdit1);
		dailyCountEdit = (EditText) findViewById(R.id.smokeEdit2);
		optionRadio1 = (RadioButton) findViewById(R.id.rbtn1);
		optionRadio2 = (RadioButton) findViewById(R.id.rbtn2);
		optionRadio3 = (RadioButton) findViewById(R.id.rbtn3);
		homeButton = (Button) findViewById(R.id.btnsmoke1Home);
		homeButton.setOnClickListener(new SmokeTest1HomeListener(this));
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Runs the checks in order: years present, years at most 90, daily count present, daily count
	 * at most 60. A non-numeric entry only shows the hint for its field.
	 */
	public void btnSomkeTest1(View view) {
		// Both texts are trimmed, so a field holding only spaces counts as empty and gets the same
		// hint as a blank one.
		String str = ageEdit.getText().toString().trim();
		String dailyCountText = dailyCountEdit.getText().toString().trim();
		String resultText;
		if (str.length() != 0) {// 长度不等于0
			Float age;
			try {
				// Only upper limits are checked below, so zero or negative years are accepted into
				// the calculation.
				age = Float.parseFloat(str);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "您还没有输入抽烟时间!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (age > 90) {// 吸烟年数大于90，已无法测算
				Toast.makeText(this,
						"哎，我们的工具已无法测出吸烟对您的危害了!",
						Toast.LENGTH_SHORT).show();
			} else {// 吸烟年数不超过90
				if (dailyCountText.length() == 0) {// 没有输入吸烟的支数
					Toast.makeText(this, "您还没有输入每天数量！",
							Toast.LENGTH_SHORT).show();
				} else {// 输入了每天吸多少支
					Float dailyCount;
					try {
						dailyCount = Float.parseFloat(dailyCountText);// 每天吸n支
					} catch (NumberFormatException e) {
						Toast.makeText(this, "您还没有输入每天数量！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (dailyCount > 60) {// 每天吸烟过多
						Toast.makeText(this,
								"亲爱的朋友，每天吸这么多烟多身体不好哦，您要戒烟了",
								Toast.LENGTH_SHORT).show();
					} else {// 根据所选项确定系数，计算减少的寿命天数
						if (optionRadio1.isChecked()) {
							lifeLossFactor = 11;
						} else if (optionRadio2.isChecked()) {
							lifeLossFactor = 7;
						} else if (optionRadio3.isChecked()) {
							lifeLossFactor = 5;
						}
						// Evaluated left to right in float. For example, 10 years at 20 a day with
						// factor 11 gives 10*365*20 = 73000, /60 = 1216.67, *11 = 13383.3, /24 ≈
						// 557.6 days.
						float value = age * 365 * dailyCount / 60 * lifeLossFactor
								/ 24;
						str = "吸烟对您的危害:减少" + value + "天寿命";
						resultText = "吸烟有害健康，害人害己 \n" + str;
						Intent intent = new Intent(this,
								SmokeSelfTest2Result.class);
						intent.putExtra("result", resultText);
						startActivity(intent);//进入结果显示界面
					}
				}
			}
		} else {
			Toast.makeText(this, "您还没有输入抽烟时间!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoke_test1);
		ActivityStack.getInstance().push(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
