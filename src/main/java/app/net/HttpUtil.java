/*
 * Builds and runs the app's HTTP(S) requests and hands the results back to Android Handlers. Each
 * async method starts a new Thread running one task. The request tasks assemble headers and call
 * executeRequest, which opens the connection with openConnection and reads the reply. It turns the
 * reply into a JSONObject, JSONArray, raw string or null, and packs it into a Message with the
 * request id in arg1 and the HTTP status in arg2. The static sslConfig is built when the class is
 * first loaded, so its TLS defaults are in place before any connection opens.
 */
package app.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belrebex.hospital.zhe2.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    static final Logger logger = Logger.getInstance();
    /**
     * Its constructor installs the default HTTPS socket factory and hostname verifier for every
     * HttpsURLConnection in the process, during this class's initialisation.
     */
    static final SslConfig sslConfig = new SslConfig();
    // When set, the next opened connection logs its URL once.
    public static boolean logNextUrl = false;

    /**
     * Reads input stream then releases it
     *
     * @return string representation of stream's content
     */
    private static String readStream(InputStream in) {
        ByteArrayOutputStream baos;
        String content = "";
        byte[] buffer;
        try {

            baos = new ByteArrayOutputStream(1024);
            buffer = new byte[1024];
            int nread = 0;

            // Stops on a read of 0 or -1; the bytes are decoded as UTF-8 only after the whole body
            // is collected, so a multibyte character split across two reads stays intact.
            while ((nread = in.read(buffer)) > 0) {
                baos.write(buffer, 0, nread);
            }
            byte[] bytes = baos.toByteArray();
            content = new String(bytes, "UTF-8");

        } catch (Exception e) {
            // Any read failure ends here and the method returns the empty string; a null stream
            // lands here too, since in.read throws.
            logger.warn("Cannot read input stream. cause:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    logger.warn("Cannot close input stream. cause:" + e.getMessage());
                }
            }
        }
        return content;
    }

    /**
     * Opens http(s) connection with input request parameters
     */
    public static HttpURLConnection openConnection(String method, String path, Map header, String body) throws IOException {
        HttpURLConnection connection = null;
        OutputStream os = null;
        try {

            URL newURL = new URL(path);
            // Both branches get the connection from URL.openConnection; for https URLs it is an
            // HttpsURLConnection using the defaults sslConfig installed.
            if (path.startsWith("https")) {
                connection = (HttpsURLConnection) newURL.openConnection();
            } else {
                connection = (HttpURLConnection) newURL.openConnection();
            }
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // Timeouts are in milliseconds: 2 s to connect and 5 s per read; on expiry a
            // SocketTimeoutException propagates to the caller.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);

            // Output is enabled only for a body with non-whitespace text, so a blank body sends
            // nothing; the same test guards the write below.
            if (body != null && body.trim().length() > 0) {
                connection.setDoOutput(true);
            }
            if (header != null) {
                Log.i("info", "header==" + (header.keySet().toString()));
                Set keySet = header.keySet();
                Iterator iterator = keySet.iterator();
                for (; iterator.hasNext(); ) {
                    // Header keys and values must be Strings; any other type throws
                    // ClassCastException out of this method.
                    String key = (String) iterator.next();
                    String value = (String) header.get(key);
                    connection.setRequestProperty(key, value);
                }
            }
            String urlToPrint = connection.getURL().toString();
            if (logNextUrl) {
                Log.i("url", "----***123456>>>>url: " + urlToPrint);
                logNextUrl = false;
            }

            // Method and request properties must be set before connect(); setting a property
            // afterwards throws IllegalStateException.
            connection.connect();

            //Set Body data
            if (body != null && body.trim().length() > 0) {
                os = connection.getOutputStream();
                // getBytes() without a charset uses the platform default encoding, which on
                // Android is UTF-8.
                byte[] bytes = body.getBytes();
                os.write(bytes);
                os.flush();
            }
        } catch (Exception ex) {
            // Rethrows unchanged so callers see the original exception; the finally block still
            // closes the body stream.
            throw ex;
        } finally {
            if (os != null) {
                os.close();
            }
        }
        // Returned with the request sent but the response not yet read; the caller's
        // getResponseCode waits for it.
        return connection;
    }

    // Same as above, with a caller-chosen read timeout.
    public static HttpURLConnection openConnection(String method, String path, Map header, String body, int initialTimeOut) throws IOException {
        HttpURLConnection connection = null;
        OutputStream os = null;
        try {

            URL newURL = new URL(path);
            if (path.startsWith("https")) {
                connection = (HttpsURLConnection) newURL.openConnection();
            } else {
                connection = (HttpURLConnection) newURL.openConnection();
            }
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            connection.setConnectTimeout(2000);
            // Only the read timeout differs from the overload above; initialTimeOut is in
            // milliseconds, and 0 means wait indefinitely.
            connection.setReadTimeout(initialTimeOut);

            if (body != null && body.trim().length() > 0) {
                connection.setDoOutput(true);
            }
            if (header != null) {
                Log.i("info", "header==" + (header.keySet().toString()));
                Set keySet = header.keySet();
                Iterator iterator = keySet.iterator();
                for (; iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    String value = (String) header.get(key);
                    connection.setRequestProperty(key, value);
                }
            }
            String urlToPrint = connection.getURL().toString();
            if (logNextUrl) {
                Log.i("url", "----***123456>>>>url: " + urlToPrint);
                logNextUrl = false;
            }

            connection.connect();

            //Set Body data
            if (body != null && body.trim().length() > 0) {
                os = connection.getOutputStream();
                byte[] bytes = body.getBytes();
                os.write(bytes);
                os.flush();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return connection;
    }

    /**
     * ***********************Asynchronous Requests******************
     */


    public static void downloadBarcode(String url, int requestType, Handler handler) {
        logger.info("[GET] url : " + url);
        BarcodeDownloadTask task = new BarcodeDownloadTask(requestType, url, handler);
        // Each async call starts its own unpooled thread; the task's result reaches the caller
        // only as a Message sent to handler, processed on that handler's looper thread.
        Thread th = new Thread(task);
        th.start();
    }

    public static void downloadPhoto(String url, int requestType, String filename, JSONObject params, Handler handler) {
        PhotoDownloadTask task = new PhotoDownloadTask(requestType, params, url, filename, handler);
        Thread th = new Thread(task);
        th.start();
    }

    public static void deleteAsync(String url, String body, int requestType, Handler handler) {
        logger.info("[DELETE] url:" + url);
        DeleteRequestTask task = new DeleteRequestTask(requestType, url, body, handler);
        Thread th = new Thread(task);
        th.start();
    }

    public static void getWithParams(String url, JSONObject params, int requestType, Handler handler) {
        logger.info("[GET] url : " + url);
        GetRequestTask task = new GetRequestTask(params, url, requestType, handler);
        Thread th = new Thread(task);
        Log.e("netStart00", Calendar.getInstance().getTimeInMillis() + "");
        th.start();
    }

    public static void putAsync(String url, JSONObject params, String body, int requestType, Handler handler) {
        logger.info("[PUT] url:" + url);
        PutRequestTask task = new PutRequestTask(requestType, params, url, body, handler);
        Thread th = new Thread(task);
        th.start();
    }

    public static void postAsync(String url, String body, int requestType, Handler handler) {
        logger.info("[POST] url : " + url);
        PostRequestTask task = new PostRequestTask(requestType, url, body, handler);
        Thread th = new Thread(task);
        th.start();
    }

    public static void postJsonAsync(String url, JSONObject params, String body, int requestType, Handler handler) {
        logger.info("[POST] url : " + url);
        PostJsonRequestTask task = new PostJsonRequestTask(requestType, params, url, body, handler);
        Thread th = new Thread(task);
        th.start();
    }

    static boolean isJsonArray(String response) {
        // Checks only the first character, so a reply with whitespace before [ goes to the
        // JSONObject branch and, failing to parse, is passed on as a raw string.
        return response != null && response.startsWith("[");
    }

    /**
     * ****************************helper functions********************************
     */

    static Message executeRequest(String method, String url, Map map, String body, int responseId) {
        Message msg = new Message();
        String response = null;
        long start = System.currentTimeMillis();
        // Left at 500 whenever openConnection or getResponseCode throws, so in arg2 a network
        // failure looks the same as a server 500.
        int status = HttpURLConnection.HTTP_INTERNAL_ERROR;
        try {
            HttpURLConnection connection = HttpUtil.openConnection(method, url, map, body);
            status = connection.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                InputStream stream = connection.getInputStream();
                response = HttpUtil.readStream(stream);
            } else {
                // With a non-OK status and a declared length, the body is read from the error
                // stream.
                if (connection.getContentLength() > 0) {
                    InputStream errorStream = connection.getErrorStream();
                    response = HttpUtil.readStream(errorStream);
                } else if (method.equals("POST") || method.equals("PUT") || method.equals("DELETE") || method.equals("GET")) {
                    InputStream errorStream = connection.getErrorStream();
                    response = HttpUtil.readStream(errorStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Blank replies skip parsing: null for an empty string and the raw text otherwise, so
            // a reply of two spaces arrives as a two-space String.
            if (response != null && !response.trim().isEmpty()) {
                if (HttpUtil.isJsonArray(response)) {
                    JSONArray jsonArray = new JSONArray(response);
                    msg.obj = jsonArray;
                } else {
                    JSONObject jsonObj = new JSONObject(response);
                    msg.obj = jsonObj;
                }
            } else {
                if (TextUtils.isEmpty(response)) {
                    msg.obj = null;
                } else {
                    msg.obj = response;
                }

            }
        } catch (JSONException e) {
            // Text that is not valid JSON, such as an HTML error page, is passed on as the raw
            // String, so handlers must check the type of obj.
            e.printStackTrace();
            if (TextUtils.isEmpty(response)) {
                msg.obj = null;
            } else {
                msg.obj = response;
            }
        }
        // arg1 echoes the caller's request id so one handler can tell concurrent replies apart.
        msg.arg1 = responseId;
        msg.arg2 = status;
        long end = System.currentTimeMillis();
        logger.info("url:" + url + ", status:" + status + ", cost:" + (end - start));

        return msg;
    }
}
