/*
 * Shows one drug's details, which arrive as Intent string extras, in eight sections that can be
 * expanded or collapsed. onCreate binds the views, reads the extras, fills the text views,
 * registers this activity as the click listener and then hides the headers of empty sections; this
 * order matters because each step uses fields set by the one before it. In onClick, tapping a
 * section header toggles its text area, and opening one closes the other seven. Tapping an open
 * text area shows its full text in a dialog titled with the drug name. The back button finishes
 * only this activity, while the home button finishes every activity in ActivityStack.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

/**
 * 查询药物中的某一具体药物详细信息
 *
 */
public class InfoOfDrugs extends Activity implements View.OnClickListener {

	ImageView backButton;
	ImageView homeButton;

	// 图1.1
	RelativeLayout effectsLayout;

	// 图1.2
	RelativeLayout pharmacologyLayout;

	// 图1.3
	RelativeLayout interactionLayout;

	// 图1.4
	RelativeLayout chemicalsLayout;

	// 图1.5
	RelativeLayout sideEffectLayout;

	// 图1.6
	RelativeLayout contraindicationLayout;

	// 图1.7
	RelativeLayout storageLayout;

	// 图1.8
	RelativeLayout precautionsLayout;

	// 文本显示区1
	LinearLayout effectsTextLayout;

	// 文本显示区2
	LinearLayout pharmacologyTextLayout;

	// 文本显示区3
	LinearLayout interactionTextLayout;

	// 文本显示区4
	LinearLayout chemicalsTextLayout;

	// 文本显示区5
	LinearLayout sideEffectTextLayout;

	// 文本显示区6
	LinearLayout contraindicationTextLayout;

	// 文本显示区7
	LinearLayout storageTextLayout;

	// 文本显示区8
	LinearLayout precautionsTextLayout;

	// 标题框
	TextView titleText;

	// 效用
	TextView nameText;

	// 药理
	TextView symptomText;

	// 相互作用
	TextView checkText;

	// 化学成分
	TextView treatmentText;

	// 不良反应
	TextView preventionText;

	// 禁忌症
	TextView emergencyText;

	// 储藏
	TextView storageText;

	// 注意事项
	TextView cautionText;

	// 药物的具体信息变量
	String pharmacology, effects, interaction, chemicals, sideEffect,
			contraindication, storage, precautions;

	// 药物名称
	String chineseName;

	/**
	 * Hides only the eight headers; their text areas are not touched. The first four checks call
	 * equals on the field itself, so a missing extra (null) throws NullPointerException there. The
	 * last four use "".equals, so a null value just leaves that header visible.
	 */
	public void hideEmptySections() {
		if (effects.equals(""))
			effectsLayout.setVisibility(View.GONE);
		if (pharmacology.equals(""))
			pharmacologyLayout.setVisibility(View.GONE);
		if (interaction.equals(""))
			interactionLayout.setVisibility(View.GONE);
		if (chemicals.equals(""))
			chemicalsLayout.setVisibility(View.GONE);
		if ("".equals(sideEffect))
			sideEffectLayout.setVisibility(View.GONE);
		if ("".equals(contraindication))
			contraindicationLayout.setVisibility(View.GONE);
		if ("".equals(storage))
			storageLayout.setVisibility(View.GONE);
		if ("".equals(precautions))
			precautionsLayout.setVisibility(View.GONE);
	}

	/**
	 * 为Dialog添加提示信息 包括提示内容和标题
	 *
	 * @param info
	 * @param title
	 */
	public void showInfoDialog(String info, String title) {
		// The message comes first and the title second, which is the reverse of how the dialog is
		// built. The only button, "确定", uses NoOpDialogListener.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InfoOfDrugs.this);
		AlertDialog myDialog = null;
		myDialog = dialogBuilder.setTitle(title).
				setMessage(info).setPositiveButton("确定", new NoOpDialogListener(this)).create();
		myDialog.show();

	}

	/**
	 * Must run after setContentView(R.layout.activity_drug_info) and before any text or listener
	 * is set, because every later step dereferences these fields.
	 */
	public void bindViews() {

		// Back and home are the two title-bar buttons that onClick handles first.
		backButton = (ImageView) this.findViewById(R.id.back_sickness);

		homeButton = (ImageView) this.findViewById(R.id.home_sickness1);
		// 图1.1
		effectsLayout = (RelativeLayout) this.findViewById(R.id.r01);

		// 图1.2
		pharmacologyLayout = (RelativeLayout) this.findViewById(R.id.r02);

		// 图1.3
		interactionLayout = (RelativeLayout) this.findViewById(R.id.r03);

		// 图1.4
		chemicalsLayout = (RelativeLayout) this.findViewById(R.id.r04);

		// 图1.5
		sideEffectLayout = (RelativeLayout) this.findViewById(R.id.r05);

		// 图1.6
		contraindicationLayout = (RelativeLayout) this.findViewById(R.id.r06);

		// 图1.7
		storageLayout = (RelativeLayout) this.findViewById(R.id.r07);

		// 图1.8
		precautionsLayout = (RelativeLayout) this.findViewById(R.id.r08);

		// 文本显示区1
		effectsTextLayout = (LinearLayout) this.findViewById(R.id.text_01);

		// 文本显示区2
		pharmacologyTextLayout = (LinearLayout) this.findViewById(R.id.text_02);

		// 文本显示区3
		interactionTextLayout = (LinearLayout) this.findViewById(R.id.text_03);

		// 文本显示区4
		chemicalsTextLayout = (LinearLayout) this.findViewById(R.id.text_04);

		// 文本显示区5
		sideEffectTextLayout = (LinearLayout) this.findViewById(R.id.text_05);

		// 文本显示区6
		contraindicationTextLayout = (LinearLayout) this
				.findViewById(R.id.text_06);

		// 文本显示区7
		storageTextLayout = (LinearLayout) this.findViewById(R.id.text_07);

		// 文本显示区8
		precautionsTextLayout = (LinearLayout) this.findViewById(R.id.text_08);

		// 标题框
		titleText = (TextView) this.findViewById(R.id.sickness_title_text);

		// 效用
		nameText = (TextView) this.findViewById(R.id.mingcheng_text);

		// 药理
		symptomText = (TextView) this.findViewById(R.id.zhenzhuang_text);

		// 相互作用
		checkText = (TextView) this.findViewById(R.id.jiancha_text);

		// 化学成分
		treatmentText = (TextView) this.findViewById(R.id.zhiliao_text);

		// 不良反应
		preventionText = (TextView) this.findViewById(R.id.yufang_text);

		// 禁忌症
		emergencyText = (TextView) this.findViewById(R.id.jinji_text);

		// 储藏
		storageText = (TextView) this.findViewById(R.id.zhucang_text);

		// 注意事项
		cautionText = (TextView) this.findViewById(R.id.zhuyi_text);

	}

	/**
	 * Registers this activity for 18 views: the two buttons, the eight headers and the eight text
	 * areas. onClick tells them apart by view id, so any new clickable section needs both a
	 * registration here and a case there.
	 */
	public void setListeners() {

		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// 图1.1
		effectsLayout.setOnClickListener(this);

		// 图1.2
		pharmacologyLayout.setOnClickListener(this);

		// 图1.3
		interactionLayout.setOnClickListener(this);

		// 图1.4
		chemicalsLayout.setOnClickListener(this);

		// 图1.5
		sideEffectLayout.setOnClickListener(this);

		// 图1.6
		contraindicationLayout.setOnClickListener(this);

		// 图1.7
		storageLayout.setOnClickListener(this);

		// 图1.8
		precautionsLayout.setOnClickListener(this);

		// 文本显示区1
		effectsTextLayout.setOnClickListener(this);

		// 文本显示区2
		pharmacologyTextLayout.setOnClickListener(this);

		// 文本显示区3
		interactionTextLayout.setOnClickListener(this);

		// 文本显示区4
		chemicalsTextLayout.setOnClickListener(this);

		// 文本显示区5
		sideEffectTextLayout.setOnClickListener(this);

		// 文本显示区6
		contraindicationTextLayout.setOnClickListener(this);

		// 文本显示区7
		storageTextLayout.setOnClickListener(this);

		// 文本显示区8
		precautionsTextLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every case except the text-area cases changes only visibility. The text-area cases read
		// the field that matches their section and open a dialog.
		switch (v.getId()) {
		// 标题栏中的2个按钮
		case R.id.back_sickness:
			this.finish();
			break;

		case R.id.home_sickness1:
			ActivityStack.getInstance().finishAll();
			break;

		// 图1.1
		case R.id.r01:
			// The toggle acts only on VISIBLE and GONE; a text area left INVISIBLE matches neither
			// branch, so a tap does nothing. Example: with text_01 open, tapping r03 finds text_03
			// GONE, so it makes text_03 VISIBLE and sets text_01 and the other six to GONE.
			if (effectsTextLayout.getVisibility() == View.VISIBLE) {
				effectsTextLayout.setVisibility(View.GONE);
				break;
			} else if (effectsTextLayout.getVisibility() == View.GONE) {
				effectsTextLayout.setVisibility(View.VISIBLE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);

			}
			break;

		// 显示区1
		case R.id.text_01:
			// For a drug named X, the dialog title is "X的主治功效"; if chineseName is null, the title
			// starts with "null".
			showInfoDialog(effects, chineseName + "的主治功效");
			break;

		// 图1.2
		case R.id.r02:
			// Same toggle as r01, but pharmacologyTextLayout is the one kept open.
			if (pharmacologyTextLayout.getVisibility() == View.VISIBLE) {
				pharmacologyTextLayout.setVisibility(View.GONE);
				break;
			} else if (pharmacologyTextLayout.getVisibility() == View.GONE) {
				pharmacologyTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);

			}
			break;
		// 显示区2
		case R.id.text_02:
			// Shows the pharmacology text in full; the inline TextView may show less of it than
			// the dialog.
			showInfoDialog(pharmacology, chineseName + "的药理作用");
			break;

		// 图1.3
		case R.id.r03:
			// Same toggle pattern, this time for the interaction section.
			if (interactionTextLayout.getVisibility() == View.VISIBLE) {
				interactionTextLayout.setVisibility(View.GONE);
				break;
			} else if (interactionTextLayout.getVisibility() == View.GONE) {
				interactionTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);
			}
			break;
		// 显示区3
		case R.id.text_03:
			showInfoDialog(interaction, chineseName + "的药物相互作用");
			break;

		// 图1.4
		case R.id.r04:
			// Same toggle pattern, this time for the chemical composition section.
			if (chemicalsTextLayout.getVisibility() == View.VISIBLE) {
				chemicalsTextLayout.setVisibility(View.GONE);
				break;
			} else if (chemicalsTextLayout.getVisibility() == View.GONE) {
				chemicalsTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);
			}
			break;
		// 显示区4
		case R.id.text_04:
			showInfoDialog(chemicals, chineseName + "的化学成分");
			break;

		// 图1.5
		case R.id.r05:
			// Same toggle pattern, this time for the side-effect section.
			if (sideEffectTextLayout.getVisibility() == View.VISIBLE) {
				sideEffectTextLayout.setVisibility(View.GONE);
				break;
			} else if (sideEffectTextLayout.getVisibility() == View.GONE) {
				sideEffectTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);

			}
			break;
		// 显示区5
		case R.id.text_05:
			showInfoDialog(sideEffect, chineseName + "的不良反应");
			break;

		// 图1.6
		case R.id.r06:
			// Same toggle pattern, this time for the contraindication section.
			if (contraindicationTextLayout.getVisibility() == View.VISIBLE) {
				contraindicationTextLayout.setVisibility(View.GONE);
				break;
			} else if (contraindicationTextLayout.getVisibility() == View.GONE) {
				contraindicationTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);
			}
			break;
		// 显示区6
		case R.id.text_06:
			showInfoDialog(contraindication, chineseName + "的禁忌症");
			break;

		// 图1.7
		case R.id.r07:
			// Same toggle pattern, this time for the storage section.
			if (storageTextLayout.getVisibility() == View.VISIBLE) {
				storageTextLayout.setVisibility(View.GONE);
				break;
			} else if (storageTextLayout.getVisibility() == View.GONE) {
				storageTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				precautionsTextLayout.setVisibility(View.GONE);
			}
			break;
		// 显示区7
		case R.id.text_07:
			showInfoDialog(storage, chineseName + "的贮藏方法");
			break;

		// 图1.8
		case R.id.r08:
			// Last section; the seven lines below close every other text area.
			if (precautionsTextLayout.getVisibility() == View.VISIBLE) {
				precautionsTextLayout.setVisibility(View.GONE);
				break;
			} else if (precautionsTextLayout.getVisibility() == View.GONE) {
				precautionsTextLayout.setVisibility(View.VISIBLE);
				effectsTextLayout.setVisibility(View.GONE);
				pharmacologyTextLayout.setVisibility(View.GONE);
				interactionTextLayout.setVisibility(View.GONE);
				chemicalsTextLayout.setVisibility(View.GONE);
				sideEffectTextLayout.setVisibility(View.GONE);
				contraindicationTextLayout.setVisibility(View.GONE);
				storageTextLayout.setVisibility(View.GONE);
			}
			break;
		// 显示区8
		case R.id.text_08:
			// Unlike the headers, the text areas are not hidden when their content is empty, so
			// this can open a dialog with no message.
			showInfoDialog(precautions, chineseName + "的注意事项");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_info);

		ActivityStack.getInstance().push(this);

		// 绑定所有需要使用的View
		bindViews();
		// 获取Intent数据
		Intent intent = this.getIntent();

		// The keys must match the sender exactly, including "contrindiction"; getStringExtra
		// returns null for any key that was not supplied.
		chineseName = intent.getStringExtra("chinesename");
		effects = intent.getStringExtra("effects");
		pharmacology = intent.getStringExtra("pharmacology");
		interaction = intent.getStringExtra("interaction");
		chemicals = intent.getStringExtra("chemicals");
		sideEffect = intent.getStringExtra("sideeffect");
		contraindication = intent.getStringExtra("contrindiction");
		storage = intent.getStringExtra("storage");
		precautions = intent.getStringExtra("precautions");

		// The TextView names do not describe their contents: nameText shows effects, symptomText
		// shows pharmacology, checkText shows interaction, treatmentText shows chemicals,
		// preventionText shows side effects and emergencyText shows contraindications.
		titleText.setText(chineseName);
		nameText.setText(effects);
		symptomText.setText(pharmacology);
		checkText.setText(interaction);
		treatmentText.setText(chemicals);
		preventionText.setText(sideEffect);
		emergencyText.setText(contraindication);
		storageText.setText(storage);
		cautionText.setText(precautions);

		setListeners();

		// Runs last because it reads the string fields filled above.
		hideEmptySections();
	}

	@Override
	protected void onDestroy() {
		// Balances the push in onCreate so ActivityStack does not keep a finished activity.
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}

}
