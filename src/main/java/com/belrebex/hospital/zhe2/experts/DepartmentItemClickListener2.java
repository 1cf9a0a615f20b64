/*
 * Handles a tap on a department row. It copies the row's id, name and description from the
 * screen's mainArray into static fields on Experts and updates the title views. It then shows a
 * loading dialog, requests the expert list through ExpertsViewHelper, and asks for that
 * department's child departments, with the reply delivered to the screen's handler under request
 * code 5.
 */
package com.belrebex.hospital.zhe2.experts;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONObject;

class DepartmentItemClickListener2 implements AdapterView.OnItemClickListener {
    final Experts experts;

    DepartmentItemClickListener2( Experts experts) {
        this.experts = experts;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            this.experts.searchLayout.setVisibility(View.GONE);
            // position indexes mainArray directly, so rows must be in mainArray order; a missing
            // key makes getString throw, and the catch below skips every later step, including
            // both requests.
            Experts.departmentId = this.experts.mainArray.getJSONObject(position).getString("id");
            this.experts.savedTitle = this.experts.mainArray.getJSONObject(position).getString("name");
            Experts.departmentTitle = this.experts.savedTitle;
            Experts.introduction = this.experts.mainArray.getJSONObject(position).getString("description");
            this.experts.titleText.setText(this.experts.savedTitle);
            this.experts.loadingDialog.showLoadingView("正在加载……", this.experts.context);
            ((TextView) this.experts.findViewById(R.id.department)).setText(Experts.departmentTitle);
            HttpUtil.logNextUrl = true;
            ExpertsViewHelper.showExperts(this.experts);
            JSONObject json = new JSONObject();
            json.put("parentId", Experts.departmentId);
            json.put("hospitalName", "zheer");
            Log.i("msg", "***>>>>id: " + Experts.departmentId + ", name: zheer");
            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/getParentDepartmentByParentId", json, 5, this.experts.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
