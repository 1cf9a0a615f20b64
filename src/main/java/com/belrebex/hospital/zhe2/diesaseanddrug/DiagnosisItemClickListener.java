/*
 * Handles taps on the toolbox list. In disease mode it copies the tapped entry's fields from
 * DiagnosisToolBox.diseaseList into an intent and opens SicknessInfo at once. Otherwise it takes
 * the drug from DiagnosisToolBox.drugList, shows the shared progress dialog, and asks ServiceApi
 * for medication details, passing toolBox.handler to receive the reply.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.dao.DiseaseInfo;
import com.belrebex.hospital.zhe2.dao.DrugInfo;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.dao.SicknessInfo;

/**
 * 定义列表点击时要触发的方法
 */
class DiagnosisItemClickListener implements AdapterView.OnItemClickListener {
    final DiagnosisToolBox toolBox;
    DiagnosisItemClickListener(DiagnosisToolBox toolBox)
    {
        this.toolBox = toolBox;
    }
    
    /**
     * 用来跳转到疾病或者药品详细信息的View
     */
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // position indexes the static lists directly, so they must be the same lists, in the same
        // order, that the adapter is showing.
        if (toolBox.source.equals("jibingku")) {
            Intent it = new Intent();
            it.putExtra("name", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position)).getName());
            it.putExtra("description", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position))
                    .getDescription());
            it.putExtra("symptom_description", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position))
                    .getSymptomDescription());
            it.putExtra("test", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position)).getTest());
            it.putExtra("cure", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position)).getCure());
            it.putExtra("prevention", ((DiseaseInfo) DiagnosisToolBox.diseaseList.get(position))
                    .getPrevention());
            it.setClass(toolBox, SicknessInfo.class);
            toolBox.startActivity(it);
        } else {
                // The numeric id is turned into a string by concatenating it with an empty string.
                String id1 = ((DrugInfo) DiagnosisToolBox.drugList.get(position)).getId() + "";
                // 添加Dialog提醒用户等待,当得到结果之后消去
                
                String name =  ((DrugInfo) DiagnosisToolBox.drugList.get(position)).getName();
                DiagnosisToolBox.logger.info("ID = "+id1);
                DiagnosisToolBox.logger.info("Name = "+name);
                toolBox.progressDialog.setMessage("请稍等。。。");
                // The dialog is shown before the request is made; DiagnosisMessageHandler
                // dismisses it in its status branches once a reply arrives.
                toolBox.progressDialog.show();
                ServiceApi.getMedications(id1, toolBox.handler);
        }
    }
}
