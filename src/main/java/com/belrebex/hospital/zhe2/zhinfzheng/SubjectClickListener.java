/*
 * Handles a tap in the guide list. It records the tapped title on the activity, then either shows
 * the outpatient-process image or requests the text for that title. The image is taken from
 * BitmapCache when present; otherwise it is downloaded with request code 3. Text is requested with
 * code 2, and both paths end in JiuZhengXuzhiHandler, which switches the screen to the detail
 * view.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.common.BitmapCache;
import com.belrebex.hospital.zhe2.common.UrlEncoder;

import app.net.HttpUtil;

import org.json.JSONObject;

class SubjectClickListener implements AdapterView.OnItemClickListener {
    final JiuZhengXuzhiHandler handler;

    SubjectClickListener(JiuZhengXuzhiHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // guideTitle is set before any request because JiuZhengXuzhiHandler uses it as the
            // detail title.
            handler.activity.guideTitle = handler.activity.items.optString(position);
            // This is a ready-made success message for the code 3 branch. It is only sent on the
            // cache path, where no download is needed.
            Message message = Message.obtain();
            message.arg1 = 3;
            message.arg2 = 200;
            handler.activity.state = 103;
            if (handler.activity.guideTitle.equals("门诊流程")) {// 门诊流程以图片显示
                handler.activity.bitmap = BitmapCache.get(Environment.getExternalStorageDirectory() + "/photo/"
                        + handler.activity.guideTitle + ".jpg");
                if (handler.activity.bitmap != null) {
                    handler.activity.imageView.setImageBitmap(handler.activity.bitmap);
                    handler.activity.handler.sendMessage(message);// 已经从缓存中获取到了门诊流程图片
                } else {// 缓存中没有该图片
                    handler.activity.loadingDialog.showLoadingView("正在加载...",
                            handler.activity);
                    JSONObject jsobject = new JSONObject();
                    // guideTitle is passed twice: encoded as the title parameter, and raw as the
                    // photo name. The code 3 branch of JiuZhengXuzhiHandler builds its
                    // /photo/<name>.jpg path from the name it receives.
                    jsobject.put("title", UrlEncoder.encode(handler.activity.guideTitle));

                    HttpUtil.downloadPhoto("https://s1.api.example:443/proxy/hospitals/demo/getPhotoByTitleName", 3,
                            handler.activity.guideTitle, jsobject, handler.activity.handler);
                }
            } else {
                handler.activity.loadingDialog.showLoadingView("正在加载...",
                        handler.activity);
                JSONObject jsobject = new JSONObject();
                // Text guides are looked up by both the activity's subject and the tapped title,
                // each URL-encoded.
                jsobject.put("classification", UrlEncoder.encode(handler.activity.subject));
                jsobject.put("title", UrlEncoder.encode(handler.activity.guideTitle));

                HttpUtil.getWithParams("https://s1.api.example:443/proxy/hospitals/demo/getSeeInstructionsMessageBy",
                        jsobject, 2, handler.activity.handler);
            }
        } catch (Exception e) {
            // Any failure, including one from encoding or JSON building, is logged and the tap
            // goes no further.
            e.printStackTrace();
        }
    }

}
