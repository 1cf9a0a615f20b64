/*
 * Handles a tap on the top-level department list. It reads the tapped department's id and name
 * from deptArray and stores the id in KeShiYiSheng.deptId and the position in pageIndex. It then
 * reloads the saved token into CardUiHelper.userCode, shows the name as the second-level title and
 * asks the owner for the second-level list.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONException;

class DoctorSelectListener implements AdapterView.OnItemClickListener {
    final KeShiYiShengHandler handler;

    DoctorSelectListener(KeShiYiShengHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {

        try {

            // getString throws JSONException when id is missing. The catch below then skips every
            // later step, including the loading dialog and the request.
            KeShiYiSheng.deptId = handler.owner.deptArray.optJSONObject(position).getString("id");
            handler.owner.pageIndex = position;
            ExpertsViewHelper.selectedTab = 101;
            // 获取存在本地的用户信息
            SharedPreferences sp = handler.owner.getSharedPreferences("State",
                    Context.MODE_PRIVATE);
            // The token is re-read from the private State preferences on each tap and is null when
            // none is stored.
            CardUiHelper.userCode = sp.getString("token", null);
            // 设置二级目录头名
            handler.owner.categoryTitle = handler.owner.deptArray.optJSONObject(position)
                    .getString("name");
            handler.owner.titleView.setText(handler.owner.categoryTitle);
            handler.owner.loadingDialog.showLoadingView("正在加载……", handler.owner.context);

            handler.owner.requestSecondList();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
