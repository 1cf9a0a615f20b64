/*
 * Turns network responses posted to a Handler into rows for a pull-down list on the HealthSubject
 * activity, writing straight into that activity's fields (jsonItems, refreshData, adapter,
 * listView, pullList, progressDialog). The message's arg1 selects which of two requests the reply
 * belongs to and arg2 carries a status; only status 200 reads a JSONArray from obj and rebuilds
 * the list. Every path dismisses the activity's progress dialog, and non-200 statuses also end the
 * pull-to-refresh and show a short toast.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.dao.DetailItem;

import org.json.JSONArray;
import org.json.JSONException;

class SubjectResponseHandler extends Handler {
    final HealthSubject activity;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds this object; since handleMessage touches views, that must be the UI thread.
     */
    SubjectResponseHandler(HealthSubject activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both branches share the same error handling; the 3500 branch also calls setMore(true)
        // and rebinds the list even when the array is empty.
        if (msg.arg1 == 3400) {
            switch (msg.arg2) {
                case 200:
                    if (msg.obj != null) {
                        // obj must be a JSONArray on status 200, or this cast throws
                        // ClassCastException.
                        activity.jsonItems = (JSONArray) msg.obj;
                        if (activity.jsonItems.length() > 0) {
                            // The old rows are cleared only when the new array has at least one
                            // entry, so a null or empty reply leaves the previous rows in place.
                            activity.refreshData.clear();
                            for (int i = 0; i < activity.jsonItems.length(); i++) {
                                DetailItem item = new DetailItem();
                                try {
                                    // JSON keys go into DetailItem fields with different names:
                                    // title→type, time→dosage, comefrom→remark, content→unit,
                                    // thumbnailAddress→code, photoAddress→name. optString yields
                                    // an empty string for a missing key.
                                    item.setType(activity.jsonItems.getJSONObject(i).optString("title"));
                                    item.setDosage(activity.jsonItems.getJSONObject(i).optString("time"));
                                    item.setRemark(activity.jsonItems.getJSONObject(i).optString("comefrom"));
                                    item.setUnit(activity.jsonItems.getJSONObject(i).optString("content"));
                                    item.setCode(activity.jsonItems.getJSONObject(i).optString("thumbnailAddress"));
                                    item.setName(activity.jsonItems.getJSONObject(i).optString("photoAddress"));
                                    activity.refreshData.add(item);
                                    // The adapter is rebuilt and rebound on every iteration, so
                                    // with 3 entries it is built three times and the final one
                                    // holds all 3 rows.
                                    activity.adapter = new ConsultationAdapter(activity, activity.refreshData);
                                    activity.listView.setSelector(new ColorDrawable(0));
                                    activity.listView.setAdapter(activity.adapter);
                                    activity.pullList.onRefreshComplete();
                                    activity.adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs whether or not obj held data, so the dialog closes on every status-200
                    // reply.
                    activity.progressDialog.dismiss();
                    break;
                case 500:
                    // Error statuses dismiss the dialog and finish the refresh; only the toast
                    // text differs between 500, 661 and any other value.
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "服务器内部异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 661:
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "获取专题信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;

            }
        } else if (msg.arg1 == 3500) {
            switch (msg.arg2) {
                case 200:
                    if (msg.obj != null) {
                        activity.jsonItems = (JSONArray) msg.obj;
                        if (activity.jsonItems.length() > 0) {
                            activity.refreshData.clear();
                            for (int i = 0; i < activity.jsonItems.length(); i++) {
                                DetailItem item = new DetailItem();
                                try {
                                    item.setType(activity.jsonItems.getJSONObject(i).optString("title"));
                                    item.setDosage(activity.jsonItems.getJSONObject(i).optString("time"));
                                    item.setRemark(activity.jsonItems.getJSONObject(i).optString("comefrom"));
                                    item.setUnit(activity.jsonItems.getJSONObject(i).optString("content"));
                                    item.setCode(activity.jsonItems.getJSONObject(i).optString("thumbnailAddress"));
                                    item.setName(activity.jsonItems.getJSONObject(i).optString("photoAddress"));
                                    activity.refreshData.add(item);
                                    activity.adapter = new ConsultationAdapter(activity, activity.refreshData);
                                    activity.listView.setSelector(new ColorDrawable(0));
                                    activity.listView.setAdapter(activity.adapter);
                                    activity.pullList.onRefreshComplete();
                                    // Unlike the 3400 branch, this marks the list as having more
                                    // to load after each item is bound.
                                    activity.pullList.setMore(true);
                                    activity.adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With an empty array refreshData is not cleared, so the adapter is
                            // rebuilt over whatever rows were already there.
                            activity.adapter = new ConsultationAdapter(activity, activity.refreshData);
                            activity.listView.setSelector(new ColorDrawable(0));
                            activity.listView.setAdapter(activity.adapter);
                            activity.pullList.onRefreshComplete();
                            activity.pullList.setMore(true);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                    // Runs on every status-200 reply, including a null obj, so the pull-down
                    // indicator always finishes for this request kind.
                    activity.pullList.onRefreshComplete();
                    activity.progressDialog.dismiss();
                    break;
                case 500:
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "服务器内部异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 661:
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "获取专题信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    activity.progressDialog.dismiss();
                    activity.pullList.onRefreshComplete();
                    Toast.makeText(activity, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }
}
