/*
 * Shows the app's modal dialogs and one shared loading spinner. getInstance creates a single
 * helper that callers reuse, so progressDialog is the one spinner for all screens.
 * showLoadingView, and its aliases show and showLoading, close any spinner still open before
 * creating a new one; dismiss and dismissLoadingView close it and clear the field. Each confirm
 * dialog is built with AlertDialog.Builder, and its buttons and back-key handling go to small
 * listener objects that receive this helper and, where needed, the activity or handler.
 */
package app.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * 对话框
 *
 */
@SuppressLint("HandlerLeak")
public class DialogHelper {
    /**
     * Created on the first getInstance call and kept afterwards; nothing in this class resets it.
     */
    private static DialogHelper instance;
    /**
     * Null when no spinner is showing; showLoadingView replaces it rather than stacking a second
     * one.
     */
    private ProgressDialog progressDialog;
    private DownloadManager downloadManager = null;
    long downloadId = 0;


    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * The positive button finishes the activity through FinishActivityListener; the negative
     * button goes to ShowRecordsListener and key events to BookingDialogKeyListener.
     */
    public void showBookingCodeDialog(String bookingCode, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("预约已提交，请耐心等待预约结果");
        builder.setMessage("预约取号密码：" + bookingCode);
        builder.setPositiveButton("关闭", new FinishActivityListener(this,activity));
        builder.setNegativeButton("我的挂号记录", new ShowRecordsListener(this,activity));
        builder.setOnKeyListener(new BookingDialogKeyListener(this));
        builder.create().show();
    }

    public void showCancelConfirmDialog(final String id, final Activity activity, final Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示！");
        builder.setMessage("确定取消吗？");
        // The listener keeps the id and handler for the cancel request made on confirm.
        builder.setPositiveButton("确定", new ConfirmCancelListener(this,id, handler, activity));
        builder.setNegativeButton("取消", new QueuingState(this));
        builder.setOnKeyListener(new CancelDialogKeyListener(this));
        builder.create().show();
    }

    public void showLoadingView(String message, Context context) {
        Log.i("q", "showLoadingView");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        // Cancelable lets the user close the spinner with the back key; the field still holds it
        // until the next show or dismiss call.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /** The form most screens call for the loading spinner. */
    public void show(String message, Context context) {
        showLoadingView(message, context);
    }

    public void showLoading(String message, Context context) {
        showLoadingView(message, context);
    }

    public void dismiss() {
        dismissLoadingView();
    }

    public void showUpdateDialog(String title, String message, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("安装更新", new InstallUpdateListener(this,activity));
        builder.setNegativeButton("取消安装", new SkipInstallListener(this));
        builder.setOnKeyListener(new UpdateDialogKeyListener(this));

        builder.create().show();
    }

    public void dismissLoadingView() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showReturnOrContinueDialog(String title, String message, final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("返回", new ReturnListener(this,activity));
        builder.setNegativeButton("继续", new ContinueListener(this));
        builder.setOnKeyListener(new ReturnDialogKeyListener(this));
        builder.create().show();
    }

}
