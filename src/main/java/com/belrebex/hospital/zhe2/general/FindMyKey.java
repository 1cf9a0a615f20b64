/*
 * Password-recovery screen driven by stepIndex, which survives recreation through the saved-state
 * bundle and chooses which layouts onResume shows. The user requests an SMS code for an
 * 11-character phone number (request code 3, with a 60-second countdown), submits phone and code
 * to look up accounts (code 1), then posts a new password for userPhone (code 2). All replies go
 * to FindMyKeyHandler through the shared handler field.
 */
package com.belrebex.hospital.zhe2.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.DialogHelper;
import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FindMyKey extends Activity {
    Button captchaButton, submitButton, confirmButton;
    TextView cancelView, cancelListView, regionView, codeInput, regCancelView;
    EditText phoneInput;
    Handler handler = new FindMyKeyHandler(this);
    /**
     * 1 shows the validation layout, 2 the list layout, 3 the new-password layout; see onResume.
     */
    int stepIndex;
    /**
     * userPhone is read but not assigned in this class, so it must hold the phone number before
     * submitNewPassword runs.
     */
    String newPassword, userPhone;
    RelativeLayout listLayout, validateLayout, newKeyLayout;
    DialogHelper progressDialog = new DialogHelper();

    /**
     * Click entry point taking the tapped view; delegates to sendVerificationCode.
     */
    public void onchonxinhuoqu(View view) {
        sendVerificationCode();
    }

    public void submitPhoneLookup() {
        String number = this.phoneInput.getText().toString();
        String code = this.codeInput.getText().toString();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("phoneNum", number);
            jsonData.put("code", code);
            // Checks run in order and stop at the first failure with a toast: phone non-empty,
            // exactly 11 characters, only digits or underscores; code non-empty, at least 6
            // characters, same character set. Example: phone 1380013800 has 10 digits and stops at
            // the length check. Only when all pass does it show the loading view, hide the
            // keyboard and send the lookup.
            if (this.phoneInput.getText().toString().equals("")) {
                Toast.makeText(this, "号码不能为空", 2000).show();
            } else if (this.phoneInput.getText().toString().length() != 11) {
                Toast.makeText(this, "号码必须11位", 2000).show();
            } else if (!Pattern.matches("^[0-9_]*", this.phoneInput.getText().toString())) {
                Toast.makeText(this, "号码只能为数字", 2000).show();
            } else if (this.codeInput.getText().toString().equals("")) {
                Toast.makeText(this, "号码不能为空", 2000).show();
            } else if (this.codeInput.getText().toString().length() < 6) {
                Toast.makeText(this, "请输入大于5位的密码", 2000).show();
            } else if (!Pattern.matches("^[0-9_]*", this.codeInput.getText().toString())) {
                Toast.makeText(this, "号码只能为数字", 2000).show();
            } else {
                this.progressDialog.showLoadingView("正在提交中……", this);
                UiUtil.hideKeyboard(this, this.phoneInput);
                HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/getUsersByPhone", jsonData, 1, this.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submitNewPassword() {
        EditText newPasswordView = (EditText) findViewById(R.id.editNewPawssword);
        EditText repeatPasswordView = (EditText) findViewById(R.id.editNewPawsswordTwice);
        this.newPassword = newPasswordView.getText().toString();
        String content = repeatPasswordView.getText().toString();
        // Length is checked before equality, so a short mismatching pair reports only the length
        // error; the keyboard is hidden afterwards on every path.
        if (this.newPassword.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", 2000).show();
        } else if (this.newPassword.equals(content)) {
            this.progressDialog.showLoadingView("正在提交中……", this);
            // The body is assembled by hand; JSONObject.quote supplies the surrounding quotes and
            // escapes, so ab"c becomes "ab\"c".
            HttpUtil.postAsync("https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(this.userPhone) + "/changepasswordbycode", "{\"password\":" + JSONObject.quote(newPasswordView.getText().toString()) + "}", 2, this.handler);
        } else {
            Toast.makeText(this, "两次密码输入不同，请重新输入", 2000).show();
        }
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(newPasswordView.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(repeatPasswordView.getWindowToken(), 0);
    }

    public void sendVerificationCode() {
        UiUtil.hideKeyboard(this, this.phoneInput);
        if (this.phoneInput.getText().toString().equals("")) {
            Toast.makeText(this, "号码不能为空", 2000).show();
        } else if (this.phoneInput.getText().toString().length() != 11) {
            Toast.makeText(this, "号码必须11位", 2000).show();
        } else if (Pattern.matches("^[0-9_]*", this.phoneInput.getText().toString())) {
            String url = "https://api.hospital.example:443/proxy/vericodes/" + this.phoneInput.getText();
            try {
                new JSONObject().put("hospitalName", "zheer");
                HttpUtil.getWithParams(url, null, 3, this.handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A 60000 ms countdown ticking every 1000 ms gives 60 ticks, and it starts even when
            // the request above threw.
            new FindKeyCodeTimer(this, 60000L, 1000L).start();
        } else {
            Toast.makeText(this, "号码只能为数字", 2000).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findmykey);
        this.validateLayout = (RelativeLayout) findViewById(R.id.ltMyCardValidate1);
        this.listLayout = (RelativeLayout) findViewById(R.id.showListView);
        this.newKeyLayout = (RelativeLayout) findViewById(R.id.setNewKey);
        this.captchaButton = (Button) findViewById(R.id.btnCaptcha);
        this.regCancelView = (TextView) findViewById(R.id.btnRegCancel);
        this.submitButton = (Button) findViewById(R.id.btnSubmit);
        this.cancelView = (TextView) findViewById(R.id.btn_cancel);
        this.confirmButton = (Button) findViewById(R.id.btn_submit);
        this.cancelListView = (TextView) findViewById(R.id.btn_cancel_list);
        this.phoneInput = (EditText) findViewById(R.id.tvPhone);
        this.codeInput = (TextView) findViewById(R.id.tvVeris);
        this.regionView = (TextView) findViewById(R.id.tvchonxinhuoqyu);
        this.codeInput.setEnabled(true);
        // A fresh start begins at step 1; onRestoreInstanceState runs after onCreate and can
        // replace it before onResume reads it.
        this.stepIndex = 1;
        this.cancelListView.setOnClickListener(new ShowListClickListener(this));
        this.regCancelView.setOnClickListener(new OpenMyCardClickListener(this));
        this.captchaButton.setOnClickListener(new RefreshClickListener(this));
        this.submitButton.setOnClickListener(new FindKeyClickListener(this));
        this.cancelView.setOnClickListener(new ConfirmNewKeyClickListener(this));
        this.confirmButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key "index" must match the one read in onRestoreInstanceState.
        outState.putInt("index", this.stepIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        this.stepIndex = savedInstanceState.getInt("index");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Values other than 1, 2 or 3 leave all layouts as they were; step 3 keeps the validation
        // layout visible beside the new-password layout.
        switch (this.stepIndex) {
            case 1:
                this.newKeyLayout.setVisibility(View.GONE);
                this.validateLayout.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.GONE);
                break;
            case 2:
                this.newKeyLayout.setVisibility(View.GONE);
                this.validateLayout.setVisibility(View.GONE);
                this.listLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.newKeyLayout.setVisibility(View.VISIBLE);
                this.validateLayout.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.GONE);
                break;
        }
        super.onResume();
    }
}
