/*
 * Opens the guide screen for a tapped consultation row. The matching entry of consultation.guides
 * is passed to JiuZhengXuzhiActivity as the "subject" extra.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 就诊资讯Item点击事件
 */
class ConsultationItemListener implements AdapterView.OnItemClickListener {
    final HealthConsultation consultation;

    ConsultationItemListener(HealthConsultation consultation) {
        this.consultation = consultation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent2 = new Intent();
        // Only positions 0 and 1 launch anything, and both do the same thing; a tap on any other
        // row is ignored. guides must hold a String at the tapped index, or the get or the cast
        // fails.
        switch (position) {
            case 0:
                intent2.setClass(consultation, JiuZhengXuzhiActivity.class);
                intent2.putExtra("subject", (String) consultation.guides.get(position));
                consultation.startActivity(intent2);
                break;
            case 1:
                intent2.setClass(consultation, JiuZhengXuzhiActivity.class);
                intent2.putExtra("subject", (String) consultation.guides.get(position));
                consultation.startActivity(intent2);
                break;
        }
    }

}
