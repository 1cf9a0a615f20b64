/*
 * Downloads a photo on a worker thread, saves it through CardUiHelper.saveFileToStorage as the
 * given file name plus .jpg in the photo folder, and reports to the Handler. The GET carries the
 * token and a fixed hospitalName header when a user code exists and
 * CardUiHelper.isNotSuccessCode(requestId) holds, plus every entry of params. The posted Message
 * always carries fileName in obj, requestId in arg1 and the status in arg2, so the handler learns
 * the outcome only from arg2.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoDownloadTask implements Runnable {
    private final int requestId;
    private final JSONObject params;
    private final String url;
    private final String fileName;
    private final Handler handler;

    PhotoDownloadTask(int requestId, JSONObject params, String url, String fileName, Handler handler) {
        this.requestId = requestId;
        this.params = params;
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
    }

    public void run() {
        long start = System.currentTimeMillis();
        int status = 500;
        try {
            Map headers = new HashMap();
            if (CardUiHelper.userCode != null && CardUiHelper.isNotSuccessCode(requestId)) {
                headers.put("token", CardUiHelper.userCode);
                headers.put("hospitalName", "samplehospital");
            }
            if (params != null) {
                try {
                    Iterator iter = params.keys();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        String value = params.getString(key);
                        // Copied after the token headers, so a params key named token or
                        // hospitalName replaces them.
                        headers.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            HttpURLConnection connection = HttpUtil.openConnection("GET", this.url, headers, null);
            status = connection.getResponseCode();

            if (status == 200) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                int bytesRead = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }

                inputStream.close();
                byte[] binData = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                CardUiHelper.saveFileToStorage(this.fileName + ".jpg", "photo", binData, false);
                long end = System.currentTimeMillis();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, even one after a 200 when saving throws, is reported as 500, so an arg2
            // of 200 means saveFileToStorage returned without throwing.
            status = 500;
        }

        // Message.obtain takes a message from the global pool instead of allocating one.
        Message msg = Message.obtain();
        msg.arg1 = requestId;
        msg.arg2 = status;
        msg.obj = this.fileName;
        handler.sendMessage(msg);
    }
}
