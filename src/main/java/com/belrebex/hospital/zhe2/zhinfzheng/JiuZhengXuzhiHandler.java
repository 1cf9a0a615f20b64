/*
 * Updates JiuZhengXuzhiActivity from network replies, with arg1 naming the request and arg2 the
 * status. Code 1 fills the guide list with titles and installs SubjectClickListener. Code 2 shows
 * a text guide, and code 3 shows an image guide read from external storage. Codes 2 and 3 both
 * hide contentLayout and reveal scrollView, switching from the list to the detail view; they
 * differ in whether tvContent or imageView is made visible. For every code, 650 and 500 get fixed
 * toasts, and other statuses fall back to the reply's message field.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊须知Handler
 */
class JiuZhengXuzhiHandler extends Handler {
    final JiuZhengXuzhiActivity activity;

    JiuZhengXuzhiHandler(JiuZhengXuzhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                switch (msg.arg2) {
                    case 200:
                        activity.loadingDialog.dismissLoadingView();

                        try {
                            // The body is converted to text and parsed again, so msg.obj may be
                            // any object whose toString is a JSON array. The array is kept as
                            // activity.items, from which SubjectClickListener reads titles by
                            // position.
                            if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                                JSONArray json = new JSONArray(msg.obj.toString());
                                activity.items = json;
                                activity.adapter = new JsonListAdapter(activity, json);
                                activity.initView.setAdapter(activity.adapter);
                            }

                            // The listener is installed whether or not the reply had rows.
                            activity.initView.setOnItemClickListener(new SubjectClickListener(this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 650 and 500 get fixed messages without reading the body.
                    case 650:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("参数格式错误");
                        activity.toast.show();
                        break;
                    case 500:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("请稍后重试");
                        activity.toast.show();
                        break;
                    default:
                        activity.loadingDialog.dismissLoadingView();
                        // For other statuses, a non-empty body is read as a JSONObject and its
                        // message field is shown; otherwise the network-failure text appears.
                        if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                            JSONObject json2 = (JSONObject) msg.obj;
                            activity.toast.setText(json2.optString("message"));
                        } else {
                            activity.toast.setText("连接网络失败，请检查网络");
                        }
                        activity.toast.show();
                        break;
                }
                break;
            case 2:
                switch (msg.arg2) {
                    case 200:
                        activity.loadingDialog.dismissLoadingView();
                        try {
                            // content2 stays null for a missing or "[]" body. The view still
                            // switches to detail mode, but tvContent keeps whatever text it
                            // already had.
                            JSONArray content2 = null;
                            if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                                content2 = new JSONArray(msg.obj.toString());
                            }

                            // Hiding the list layout and showing the scroll view moves the screen
                            // from the guide list to a single guide.
                            activity.contentLayout.setVisibility(View.GONE);
                            activity.scrollView.setVisibility(View.VISIBLE);

                            TextView title = (TextView) activity.findViewById(R.id.tvTitle);
                            // The title comes from activity.guideTitle, which SubjectClickListener
                            // set before the request, not from the reply.
                            title.setText(activity.guideTitle);
                            TextView textView = (TextView) activity.findViewById(R.id.tvContent);
                            textView.setVisibility(View.VISIBLE);
                            if (content2 != null) {
                                // Only the first array element is shown; for ["text A","text B"]
                                // the view shows "text A".
                                textView.setText(content2.optString(0));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 650:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("参数格式错误");
                        activity.toast.show();
                        break;
                    case 500:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("请稍后重试");
                        activity.toast.show();
                        break;
                    default:
                        activity.loadingDialog.dismissLoadingView();
                        if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                            JSONObject json2 = (JSONObject) msg.obj;
                            activity.toast.setText(json2.optString("message"));
                        } else {
                            activity.toast.setText("连接网络失败，请检查网络");
                        }
                        activity.toast.show();
                        break;
                }
                break;
            case 3:
                switch (msg.arg2) {
                    case 200:
                        // Image mode uses the same view switch as code 2, except that tvContent is
                        // hidden and imageView is shown.
                        activity.contentLayout.setVisibility(View.GONE);
                        activity.scrollView.setVisibility(View.VISIBLE);
                        activity.imageView.setVisibility(View.VISIBLE);
                        TextView title2 = (TextView) activity.findViewById(R.id.tvTitle);
                        title2.setText(activity.guideTitle);
                        TextView textView2 = (TextView) activity.findViewById(R.id.tvContent);
                        textView2.setVisibility(View.GONE);
                        activity.loadingDialog.dismissLoadingView();
                        // msg.obj is a name without extension, and the bitmap is read from
                        // <external storage>/photo/<name>.jpg. When obj is null, as in
                        // SubjectClickListener's cached-bitmap path, the image already set on
                        // imageView stays.
                        if (msg.obj != null) {
                            String path = (String) msg.obj;
                            // BitmapFactory.decodeFile returns null when the file is absent or
                            // cannot be decoded, and that null is what imageView receives.
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/photo/" + path + ".jpg");
                            activity.imageView.setImageBitmap(bitmap);
                        }
                        break;
                    case 650:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("参数格式错误");
                        activity.toast.show();
                        break;
                    case 500:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("请稍后重试");
                        activity.toast.show();
                        break;
                    default:
                        activity.loadingDialog.dismissLoadingView();
                        if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                            JSONObject json2 = (JSONObject) msg.obj;
                            activity.toast.setText(json2.optString("message"));
                        } else {
                            activity.toast.setText("连接网络失败，请检查网络");
                        }
                        activity.toast.show();
                        break;
                }
                break;
        }

    }
}
