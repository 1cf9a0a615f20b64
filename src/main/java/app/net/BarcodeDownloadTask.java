/*
 * Downloads a barcode image on a worker thread and reports it to a Handler. run() sends a GET
 * through HttpUtil.openConnection. On status 200 it buffers the whole body and saves it through
 * CardUiHelper.saveFileToStorage in the barcodes folder, named after the current user name plus
 * .png. It then builds a small JSON reply naming that path, parses it into a JSON object and posts
 * it with requestId in arg1 and the HTTP status in arg2. Any other status, or a failure, posts a
 * null obj.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BarcodeDownloadTask implements Runnable {
    private final int requestId;
    private final String url;
    private final Handler handler;

    BarcodeDownloadTask(int requestId, String url, Handler handler) {
        this.requestId = requestId;
        this.url = url;
        this.handler = handler;
    }

    public void run() {
        String response = null;
        long start = System.currentTimeMillis();
        // Stays 500 if the connection fails before a response code is read; after that it keeps
        // the real code even if saving the file throws, so a 200 with a null obj is possible.
        int status = 500;
        try {
            Map headers = new HashMap();

            // Add the token to the header if required.
            if (CardUiHelper.userCode != null && CardUiHelper.isNotSuccessCode(requestId)) {
                headers.put("token", CardUiHelper.userCode);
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

                // CardUiHelper.userName is read when the thread runs, so the file takes the name
                // current at that moment.
                String filename = CardUiHelper.userName + ".png";
                CardUiHelper.saveFileToStorage(filename, "barcodes", binData, false);
                // For a user name of abc this yields {"flag":1,"picname":"barcodes/abc.png"},
                // which is parsed below as a JSONObject since it does not start with [.
                response = "{\"flag\":1,\"picname\":\"barcodes/" + filename + "\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.arg1 = requestId;
        msg.arg2 = status;
        Object jsonObj = null;
        if (response != null) {
            try {

                if (HttpUtil.isJsonArray(response)) {
                    JSONArray jsonArray = new JSONArray(response);
                    jsonObj = jsonArray;
                } else {
                    jsonObj = new JSONObject(response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        msg.obj = jsonObj;
        long end = System.currentTimeMillis();
        HttpUtil.logger.info("url:" + this.url + ", status:" + status + ", cost:" + (end - start));

        handler.sendMessage(msg);
    }
}
