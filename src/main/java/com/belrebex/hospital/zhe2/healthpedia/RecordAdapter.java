/*
 * Turns a JSON array of registration records into ExtraInfo objects and shows them as list rows
 * with date, departments, type, status text and password. Which buttons a row exposes depends on
 * how the record's date compares with currentDate and on its numeric status. Each bind gives the
 * buttons new listeners that hold this adapter and the row's record, so clicks reach the
 * HealthPedia screen's loading dialog and handler.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.DialogHelper;

import com.belrebex.hospital.zhe2.dao.ExtraInfo;
import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list of ExtraInfo built once in the constructor; DeleteConfirmListener removes entries
	 * from it directly and then calls notifyDataSetChanged.
	 */
	List records;
	private String currentDate;
	HealthPedia healthPedia;
	/**
	 * Replaced by ViewRecordClickListener with a new DialogHelper on every cancel-button click.
	 */
	DialogHelper requester;
	public RecordAdapter(Context context,JSONArray records,ListView listView,HealthPedia healthPedia,String currentDate){
		this.healthPedia=healthPedia;
		this.currentDate = currentDate;
		inflater=LayoutInflater.from(context);
		try {
			// If any record lacks a required key, records is left empty,
			// because the exception is only printed here.
			this.records=setRecords(records);
		} catch (JSONException e) {
			e.printStackTrace();
			this.records=new ArrayList();
		}
	}

	/**
	 * Copies each JSON object into ExtraInfo under setter names that differ from the keys: date
	 * goes to place, departmentId to reason, id to status, password to fee, status to level,
	 * statusPrompt to sn, timeRange to title, type to time, and so on. Every key is read with
	 * getString or getInt, so one missing key throws and the whole array is discarded.
	 */
	private List setRecords(JSONArray records) throws JSONException{
		List list = new ArrayList();
		ExtraInfo extraInfo = null;
		for (int i=0;i<records.length();i++){
			JSONObject jo = records.getJSONObject(i);
			extraInfo = new ExtraInfo();
			extraInfo.setPlace(jo.getString("date"));		//挂号日期
			extraInfo.setDepartmentName(jo.getString("department"));		//具体科室
			extraInfo.setReason(jo.getString("departmentId"));
			extraInfo.setNote(jo.getString("departmentType"));		//一级科室
			extraInfo.setCompany(jo.getString("failedMsg"));
			extraInfo.setSource(jo.getString("hospitalName"));
			extraInfo.setStatus(jo.getString("id"));		//挂号记录Id
			extraInfo.setDoctorName(jo.getString("number"));
			extraInfo.setType(jo.getString("overdue"));		//是否过期
			extraInfo.setFee(jo.getString("password"));		//密码
			extraInfo.setRemark(jo.getString("scopePrompt"));
			extraInfo.setLevel(jo.getInt("status"));			//挂号记录状态
			extraInfo.setSn(jo.getString("statusPrompt"));		//挂号记录状态提示
			extraInfo.setTitle(jo.getString("timeRange"));		//时间段
			extraInfo.setTime(jo.getString("type"));
			list.add(extraInfo);
		}
		return list;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int i) {
		return records.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Item ids are just positions, so they shift after a row is removed.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View currentView;

		// A null entry yields a null view instead of a row.
		ExtraInfo record=(ExtraInfo)records.get(i);
		if(record==null){
			currentView=null;
		}
		else{
			Log.i("msg", "-------------当前挂号的ID: "+record.getId());
			RecordViewHolder  holder=null;
			// Rows are recycled: a layout is inflated and its child views cached in a
			// RecordViewHolder tag only when the list passes no old view.
			if(null==view){
				//给RecordViewHolder实例化进行填充
				holder=new RecordViewHolder(this);
				currentView=inflater.inflate(R.layout.record_listitems, null);
				//初始化记录列表中的控件
				holder.date=(TextView)currentView.findViewById(R.id.tvRecordDate);
				holder.department=(TextView)currentView.findViewById(R.id.tvRecordDepartment);
				holder.departmentType=(TextView)currentView.findViewById(R.id.tvDepartmentType);
				holder.recordType=(TextView)currentView.findViewById(R.id.tvRecordType);
				holder.status=(TextView)currentView.findViewById(R.id.tvStatus);
				holder.password=(TextView)currentView.findViewById(R.id.tvRecordPassWord);
				holder.cancelButton=(ImageView)currentView.findViewById(R.id.btncancel);
				holder.deleteButton=(ImageView)currentView.findViewById(R.id.btndelete);
				holder.positionImage=(ImageView)currentView.findViewById(R.id.get_position_image);
				currentView.setTag(holder);

			}
			else{
				currentView=view;
				holder=(RecordViewHolder)currentView.getTag();
			}
			try
			{
				//填充记录列表
				String dateStr=record.getPlace();
				// A date string exactly 13 characters long is passed through DateUtil.formatDate
				// before the weekday is added. Any other length is shown as is, followed by the
				// weekday and the scopePrompt text.
				if(dateStr.length()==13) {
					DateUtil dutil = new DateUtil();
					String formattedDate = dutil.formatDate(dateStr);
					String dayOfWeek  =  DateUtil.chineseWeekday(formattedDate);
					holder.date.setText(formattedDate+"    "+dayOfWeek);
				}
				else{
					String dayOfWeek  =  DateUtil.chineseWeekday(record.getPlace());
					holder.date.setText (record.getPlace()+"    "+ dayOfWeek +"     "+record.getRemark());
				}

				// The fields cross over: the department view gets departmentType and the
				// departmentType view gets department.
				holder.department.setText(record.getNote());
				holder.departmentType.setText(record.getDepartmentName());

				holder.recordType.setText(record.getTime());
				holder.status.setText(record.getSn());
				holder.password.setText(record.getFee());

				int  status_compare;
				int level  = record.getLevel();
				// Uses the DateUtil from the common package, not the one imported above, and
				// compares the raw date string rather than the formatted one against the date
				// passed to the constructor.
				status_compare = com.belrebex.hospital.zhe2.common.DateUtil.compareDates(dateStr, currentDate);

				// A zero or negative comparison shows only delete, whatever the status. Later
				// dates go by status: 0, 1, 5 or 6 hides all three controls, 3 shows the position
				// image and cancel button, and 2, 7 or 8 shows only delete. Any other status keeps
				// the visibilities the recycled view last had.
				if(status_compare == 0){
					holder.positionImage.setVisibility(View.GONE);
					holder.cancelButton.setVisibility(View.GONE);		//取消预约
					holder.deleteButton.setVisibility(View.VISIBLE);		//删除挂号记录
				}
				else if(status_compare < 0){
					//设置其他不可见，只显示一个删除按钮
					holder.positionImage.setVisibility(View.GONE);
					holder.cancelButton.setVisibility(View.GONE);
					holder.deleteButton.setVisibility(View.VISIBLE);
				}
				else if (level == 0 || level == 1 || level == 5 || level == 6){
					holder.positionImage.setVisibility(View.GONE);
					holder.cancelButton.setVisibility(View.GONE);		//取消预约
					holder.deleteButton.setVisibility(View.GONE);		//删除挂号记录
				}
				else if  (level == 3){
					holder.positionImage.setVisibility(View.VISIBLE);
					holder.cancelButton.setVisibility(View.VISIBLE);		//取消预约
					holder.deleteButton.setVisibility(View.GONE);		//删除挂号记录
				}
				else if (level == 2 || level == 7 || level == 8){
					holder.positionImage.setVisibility(View.GONE);
					holder.cancelButton.setVisibility(View.GONE);		//取消预约
					holder.deleteButton.setVisibility(View.VISIBLE);		//删除挂号记录
				}
				// Listeners are replaced on every bind so a recycled view acts on its current
				// record; the position image triggers the department search and the cancel button
				// opens the cancellation dialog.
				holder.positionImage.setOnClickListener(new CancelRecordClickListener(this,record));
				holder.cancelButton.setOnClickListener(new ViewRecordClickListener(this,record));
				holder.deleteButton.setOnClickListener(new DeleteRecordClickListener(this,record,i));
			}catch(Exception e){
				// A failure while filling, such as a null field, is printed and the partly filled
				// row is still returned.
				e.printStackTrace();
			}
		}
		return currentView;
	}


}
