/*
 * Lists records as clickable rows and also waits for two network replies, one with sub-departments
 * and one with doctors, before opening the department detail screen. handleDepartments and
 * handleDoctors each turn the JSONArray in a Message into beans and pass the list to a static
 * setter on DepartmentDetailActivity. Each then calls navigateIfReady, which counts replies in
 * replyCount. Only when the count reaches requiredCount does it call activity.pop(), reset the
 * count and start the activity, so the two replies may arrive in either order.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.dao.RecordBean;
import com.belrebex.hospital.zhe2.experts.BaseActivity;
import com.belrebex.hospital.zhe2.experts.DepartmentDetailActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    /**
     * Number of replies, one from each handler method, that must arrive before navigation.
     */
    private final int requiredCount = 2;
    /**
     * Shared by both handler methods; reset to zero after each navigation so the next pair of
     * replies starts over.
     */
    private int replyCount = 0;
    /**
     * One listener instance serves every row; it tells rows apart by the RecordBean that getView
     * stores as the view tag.
     */
    private View.OnClickListener itemClickListener = new DeptClickListener(this);
    BaseActivity activity;
    Handler handler = new DeptHandler(this);

    public CategoryAdapter(List items, BaseActivity a) {
        this.items = items;
        this.activity = a;
        inflater = LayoutInflater.from(a);
    }

    // Opens the detail screen once both the department and the doctor replies have arrived.
    private void navigateIfReady() {
        incrementCount();
        Log.i("count", "-----------请求得到的回复次数：" + replyCount);
        Log.i("count", "-----------需要达到的回复次数：" + requiredCount);
        // Example: the departments reply raises the count to 1 and nothing happens; the doctors
        // reply raises it to 2, so the screen opens and the count goes back to 0.
        if (replyCount == requiredCount) {
            activity.pop();
            // Reset before starting the activity so a later pair of replies is counted from zero.
            resetCount();
            Intent intent = new Intent(activity, DepartmentDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    final void handleDepartments(Message msg) {
        // The reply is used only when arg1 is 110, arg2 is 200 and obj is set; otherwise infoList
        // stays null and null is passed on, but the reply still counts toward navigation.
        boolean valid = (msg.arg1 == 110 && msg.arg2 == 200 && msg.obj != null);
        List infoList = null;
        if (valid) {
            infoList = new ArrayList();
            JSONArray jsonArray = (JSONArray) msg.obj;
            for (int i = 0; i < jsonArray.length(); i++) {
                RecordBean info = new RecordBean();
                // A malformed entry is logged and skipped and the loop goes on, so the list may be
                // shorter than the array.
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    info.setDetail(obj.getString("description"));
                    info.setRemark(obj.getString("departmentName"));
                    // remark gets the department name, which is the text getView shows; title gets
                    // the id and detail the description.
                    info.setTitle(obj.getString("departmentId"));
                    infoList.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored before navigateIfReady so the detail screen can read it when it starts.
        DepartmentDetailActivity.setSubDepartments(infoList);
        navigateIfReady();
    }

    final void handleDoctors(Message msg) {
        List infoList = null;
        Log.i("msg", "-----------******shift data doctor: " + msg.obj);
        // Only arg2 and obj are checked here, not arg1; an obj that is not exactly a JSONArray
        // returns at once, skipping both setExperts and navigateIfReady.
        boolean valid = (msg.arg2 == 200 && msg.obj != null);
        if (valid) {
            Log.i("msg", "-----------******shift data doctor: " + msg.obj.toString());
            if (msg.obj.getClass() != JSONArray.class) {
                return;
            }
            JSONArray jsonArray = (JSONArray) msg.obj;
            infoList = new ArrayList();

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    HealthRecord doctor = new HealthRecord();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // JSON keys go into HealthRecord fields with unrelated names;
                    // DoctorListAdapter later reads the name from education, the title from
                    // occupation, the description from marriage, and uses nation, which holds the
                    // id, for the photo address.
                    doctor.setDrugAllergies(obj.getJSONArray("scheduleForVersion"));
                    doctor.setAllergy(obj.getString("departmentId"));
                    doctor.setMarriage(obj.getString("description"));
                    doctor.setPhone(obj.getString("hospitalId"));
                    doctor.setNation(obj.getString("id"));
                    doctor.setBirthday(obj.getString("img"));
                    doctor.setEducation(obj.getString("name"));
                    doctor.setAddress(obj.getString("originalDepartmentId"));
                    doctor.setBloodType(obj.getString("prompt"));
                    doctor.setIdCard(obj.getString("scheduling"));
                    doctor.setName(obj.getString("sort"));
                    doctor.setGender(obj.getString("speciality"));
                    doctor.setOccupation(obj.getString("title"));
                    doctor.setTags(obj.getJSONArray("schedules"));

                    infoList.add(doctor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An invalid reply shows a toast, passes null to setExperts and still counts toward
            // navigation.
            UiUtil.showToast("没有医生的数据", activity);
        }
        DepartmentDetailActivity.setExperts(infoList);
        navigateIfReady();
    }

    final void incrementCount() {
        Log.i("count", "-----------请求得次数增加了1：" + replyCount);
        replyCount++;
    }

    final void resetCount() {
        Log.i("count", "-----------初始化请求的状态----------");
        replyCount = 0;
    }

    public int getCount() {
        // A null list and an empty list both give zero rows.
        boolean isEmpty = (items == null) || (items.size() == 0);
        return isEmpty ? 0 : items.size();
    }

    public Object getItem(int position) {
        boolean isEmpty = (items == null) || (items.size() == 0);
        // Null only when the list is null or empty; otherwise get is called unchecked, so position
        // must be in range.
        return isEmpty ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup root) {
        // Inflates a new row only when there is no recycled view to reuse.
        if (view == null)
            view = inflater.inflate(R.layout.listview_items, null);

        RecordBean pair = (RecordBean) getItem(position);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(pair.getRemark());

        // The bean is kept as the tag so the shared click listener knows which row was tapped.
        view.setTag(pair);
        view.setOnClickListener(itemClickListener);
        return view;
    }
}
