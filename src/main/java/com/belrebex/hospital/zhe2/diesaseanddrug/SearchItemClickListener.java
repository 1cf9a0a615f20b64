/*
 * Handles taps on search results, choosing the action by the static Search.fromWhere. A disease
 * result opens SicknessInfo at once with the entry's fields. A drug result, or a laboratory result
 * in any other mode, shows the search's progress dialog and requests details from ServiceApi, with
 * the reply going to search.handler.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.dao.DiseaseInfo;
import com.belrebex.hospital.zhe2.dao.DrugInfo;
import com.belrebex.hospital.zhe2.dao.KeyValue;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.dao.SicknessInfo;

/**
 * 点击item之后的监听器,根据Key跳转到规定页面
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Search search;
    SearchItemClickListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
     // 根据fromwhere判断跳转
        if (Search.fromWhere.equals("jibingku")) {
            Intent it = new Intent();
            it.putExtra("name", ((DiseaseInfo) Search.diseaseResults.get(position)).getName());
            it.putExtra("description", ((DiseaseInfo) Search.diseaseResults.get(position))
                    .getDescription());
            it.putExtra("symptom_description", ((DiseaseInfo) Search.diseaseResults.get(position))
                    .getSymptomDescription());
            it.putExtra("test", ((DiseaseInfo) Search.diseaseResults.get(position)).getTest());
            it.putExtra("cure", ((DiseaseInfo) Search.diseaseResults.get(position)).getCure());
            it.putExtra("prevention", ((DiseaseInfo) Search.diseaseResults.get(position))
                    .getPrevention());
            it.setClass(search, SicknessInfo.class);
            search.startActivity(it);
        } else if (Search.fromWhere.equals("yaowuku")) { 
            //在这里也要联网加载数据
            String drugId = ((DrugInfo) Search.drugResults.get(position)).getId() + "";
            // 将ID传给Service
            
            
            // 显示进度条
            search.progressDialog.setMessage("请稍等。。。");
            search.progressDialog.show();
            ServiceApi.getMedications(drugId, search.handler);
        } else { 
            // Any mode other than the two libraries is treated as a laboratory search; for
            // example, index 12 is sent as "12".
            int labIndex = ((KeyValue) Search.labResults.get(position)).getIndex();
            String labIndex1 = labIndex + "";
            // 将Index传给Service显示详细的作用条件
            // 显示进度条
            search.progressDialog.setMessage("请稍等。。。");
            search.progressDialog.show();
            ServiceApi.getLaboratoryDetail(labIndex1, search.handler);
        }
    }

}
