/*
 * Opens a screen for the tapped row of the MedicalEncy list, chosen by row position alone. Rows 0
 * and 1 both start DiagnosisToolBox and differ only in the "fromwhere" extra, "jibingku" or
 * "yaowuku". Rows 2 to 4 start HealthTool, Laboratory and YiMiaoTiXingActivity with no extras.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.diesaseanddrug.DiagnosisToolBox;
import com.belrebex.hospital.zhe2.laboratory.Laboratory;

class MedicalEncyItemClickListener implements AdapterView.OnItemClickListener {
    final MedicalEncy activity;

    MedicalEncyItemClickListener(final MedicalEncy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Only the position is read, so the order of rows in the list must match these cases; any
        // position above 4 matches no case and the tap does nothing.
        switch (position) {
            case 0:// 疾病库
                Intent intent0 = new Intent();
                intent0.putExtra("fromwhere", "jibingku");
                intent0.setClass(activity, DiagnosisToolBox.class);
                activity.startActivity(intent0);
                break;
            case 1:// 药物库
                final Intent intent1 = new Intent();
                intent1.putExtra("fromwhere", "yaowuku");
                intent1.setClass(activity, DiagnosisToolBox.class);
                activity.startActivity(intent1);
                break;
            case 2:// 健康工具
                Intent intent2 = new Intent();
                intent2.setClass(activity, HealthTool.class);
                activity.startActivity(intent2);
                break;

            case 3:// 检验
                Intent intent3 = new Intent(activity, Laboratory.class);
                activity.startActivity(intent3);

                break;

            case 4:// 疫苗接种提醒
                Intent intent4 = new Intent(activity, YiMiaoTiXingActivity.class);
                activity.startActivity(intent4);
                break;

        }
    }
}
