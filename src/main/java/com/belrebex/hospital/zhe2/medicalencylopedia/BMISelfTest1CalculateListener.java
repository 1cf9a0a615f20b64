/*
 * Validates the height and weight typed on the BMISelfTest1 screen, computes a BMI from them and
 * opens BMISelfTest2 with an advice text under the "result" extra. onClick reads heightEdit first,
 * and reads weightEdit only once the height is non-empty, numeric and within 100 to 234. Any
 * failed check shows a short toast and returns without starting anything.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class BMISelfTest1CalculateListener implements View.OnClickListener {
    /**
     * The screen whose heightEdit and weightEdit are read and which starts the result screen.
     */
    final BMISelfTest1 activity;

    BMISelfTest1CalculateListener(BMISelfTest1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input made only of spaces counts as empty.
        String strH = activity.heightEdit.getText().toString().trim();
        if (strH.length() == 0) {
            Toast.makeText(activity, "温馨提示：您还没有输入身高",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Text that is not a number only shows a toast.
            float h;
            try {
                h = Float.parseFloat(strH);
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "您是不是输入错误了？",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Height is in centimetres, since it is divided by 100 below. Both ends of 100 to 234
            // pass, because only strictly smaller or larger values are rejected.
            if (h < (float) 100.0) {
                Toast.makeText(activity, "您是不是输入错误了？",
                        Toast.LENGTH_SHORT).show();
            } else if (h > (float) 234.0) {
                Toast.makeText(activity,
                        "哇，你比姚明还高，您是不是输入错误了？",
                        Toast.LENGTH_SHORT).show();
            } else {
                String strW = activity.weightEdit.getText().toString()
                        .trim();
                if (strW.length() == 0) {
                    Toast.makeText(activity, "温馨提示：您还没有输入体重",
                            Toast.LENGTH_SHORT).show();
                } else {
                    float w;
                    try {
                        w = Float.parseFloat(strW);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, "您是不是输入错误了？",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Weight passes when it lies within 30 to 100 inclusive.
                    if (w < (float) 30.0) {
                        Toast.makeText(activity, "您是不是输入错误了？",
                                Toast.LENGTH_SHORT).show();
                    } else if (w > (float) 100.0) {
                        Toast.makeText(activity,
                                "别逗人了，您真有那么重吗，要减肥了",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // BMI: weight in kg divided by the square of the height in metres
                        float bmi = w / (h / 100) / (h / 100);
                        // Worked example: h = 170 and w = 65 give 65 / 1.7 / 1.7 ≈ 22.5, which
                        // falls in the 18.0 to 24.0 branch. Every branch puts one fixed text under
                        // "result" and starts this same intent.
                        Intent intentBMISelfTest2 = new Intent(activity,
                                BMISelfTest2.class);
                        // Branches are tested in order, so a BMI such as 18.2, which also meets
                        // the next test, lands here.
                        if (bmi < 18.5) {
                            String result = "根据本计算，您目前的体重偏轻，请适当调整饮食结构，增加富含营养的食物摄入（如蔬菜水果、肉制品、鱼类等），加强锻炼。必要时请就医，检查有无患慢性全身性消耗性疾病（如贫血、慢性萎缩性胃炎、恶性肿瘤、糖尿病、结核病等）可能。";
                            intentBMISelfTest2.putExtra("result", result);
                            activity.startActivity(intentBMISelfTest2);
                        } else if (bmi >= 18.0 && bmi <= 24.0) {

                            String result = " 根据本计算，您目前的体重正常，患心血管疾病、糖尿病、高血压、高血脂等疾病风险较低，请继续保持。";
                            intentBMISelfTest2.putExtra("result", result);
                            activity.startActivity(intentBMISelfTest2);
                        } else if (bmi > 24.0 && bmi < 28.0) {

                            String result = "  根据本计算，您目前的体重稍高于正常范围，请适当运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。同时，您患心血管疾病、糖尿病、高血压、高血脂等疾病风险较高，请定期体检。";
                            intentBMISelfTest2.putExtra("result", result);
                            activity.startActivity(intentBMISelfTest2);
                        } else if (bmi >= 28.0) {

                            String result = "  根据本计算，您目前属于肥胖，请每日定量运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。必要时及时就医，检查有无心血管疾病、高血压、高胆固醇等疾病";
                            intentBMISelfTest2.putExtra("result", result);
                            activity.startActivity(intentBMISelfTest2);
                        } else {
                            // Reached only when bmi is NaN, for example when "NaN" is typed as the
                            // height. Float.parseFloat accepts that text, and every comparison
                            // with NaN is false, so it passes the range checks above.
                            String result = "亲，您是不是输错了数据啊？在重新输入试试";
                            intentBMISelfTest2.putExtra("result", result);
                            activity.startActivity(intentBMISelfTest2);
                        }
                    }

                }
            }
        }
    }
}
