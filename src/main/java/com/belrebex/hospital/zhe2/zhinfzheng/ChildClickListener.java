/*
 * Handles a tap on a child row of the department list. It reads the row's "id" and "mark" from the
 * activity's groupList and stores the id as selectedCategoryId. It then checks LoginState in the
 * "State" preferences: 0 shows a login toast and opens the card screen, and 1 opens ZZuDepartment
 * for mark "0" or ZZuExperts for mark "1", passing the id as the "category" extra.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final DepartmentHandler owner;

	ChildClickListener(DepartmentHandler owner) {
		this.owner = owner;
	}

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Log.i("", "----------222222222222222222222222");
		owner.activity.selectedCategoryId = owner.activity.groupList
				.get(groupPosition).get(childPosition).get("id");
		String mark = owner.activity.groupList.get(groupPosition)
				.get(childPosition).get("mark");

		// An id of "0" is the value DepartmentExpandableAdapter labels as having no slots, so
		// tapping such a row does nothing.
		if (owner.activity.selectedCategoryId != null && !owner.activity.selectedCategoryId.equals("0")) {
			// 本地区 科室下的子项目
			if (mark.equals("0")) {

				SharedPreferences sp = owner.activity.getSharedPreferences("State",
						Context.MODE_PRIVATE);
				// 判断是否已经登录，没有登录，去登陆
				int state = sp.getInt("LoginState", 0);

				if (state == 0) {
					Log.i("q", "返回值=0，未登录状态");
					Toast toast = Toast.makeText(owner.activity, "请先登录", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					CardUiHelper.openMyCard(owner.activity);
				}
				// A mark other than "0" or "1" opens nothing, even when the user is logged in.
				if (state == 1) {
					// 跳转该页面
					Intent intent = new Intent(owner.activity,
							ZZuDepartment.class);
					intent.putExtra("category", owner.activity.selectedCategoryId);
					owner.activity.startActivity(intent);
				}

			}

			// 本地区 专家下的子项目
			else if(mark.equals("1")){
				SharedPreferences sp = owner.activity.getSharedPreferences("State",
						Context.MODE_PRIVATE);
				// 判断是否已经登录，没有登录，去登陆
				int state = sp.getInt("LoginState", 0);

				if (state == 0) {
					Log.i("q", "返回值=0，未登录状态");
					Toast toast = Toast.makeText(owner.activity, "请先登录", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					CardUiHelper.openMyCard(owner.activity);
				}
				if (state == 1) {
					Log.i("q", "---------------》》》》53345454--");
					{
						// 跳转该页面
						Intent intent = new Intent(owner.activity,
								ZZuExperts.class);
						intent.putExtra("category", owner.activity.selectedCategoryId);
						owner.activity.startActivity(intent);
					}
				}
			}
		}

		// Returning false leaves the event unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}

}
