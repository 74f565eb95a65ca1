/*
 * Lets a user write feedback of up to 500 counted characters and post it to the server. initView
 * sets the title, attaches the click listener and adds a TextWatcher that trims overlong input. A
 * click on the send button passes the trimmed text to submitFeedback, which refuses empty text,
 * builds a JSON body from the stored login id and the message, and posts it asynchronously,
 * answering both outcomes with a toast. onResume and onPause forward to Umeng analytics so the
 * screen's sessions are counted.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/*************************************
 * 意见反馈
 **************************************/
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.edit_feedback)
    EditText edit_feedback;
    @Bind(R.id.btn_my_set_feedback_send)
    Button btn_my_set_feedback_send;

    /**
     * Starts this screen from any activity; the intent carries no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist when the base class's
        // onCreate runs.
        setContentView(R.layout.act_feedback_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        topview.setAppTitle("意见反馈");
        // The text field is registered too, but onClick has no case for its id, so clicks on it do
        // nothing.
        edit_feedback.setOnClickListener(this);
        btn_my_set_feedback_send.setOnClickListener(this);
        edit_feedback.addTextChangedListener(myTextWatcher);
    }

    @Override
    public void initData() {

    }

    //发表意见
    private void submitFeedback(String msg) {
        if (StringUtils.isEmpty(msg)) {
            TipsToast.showTips(this, "请输入反馈信息");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The user id comes from the preference stored under LogInId, so the body has exactly
            // two keys, user_id and msg.
            object.put("user_id", PsPre.getString("LogInId"));
            object.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/setting/feedback");
        // Only the fail path shows server text; success ignores data and msg, shows a fixed thanks
        // message and leaves the typed text in place.
        task.initPOST(false, object, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    TipsToast.showTips(FeedbackActivity.this, "反馈意见提交成功！谢谢您的支持");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(FeedbackActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Caps input at 500 by the length that StrUtil.getStringLength reports. beforeTextChanged
     * keeps the text reference, and afterTextChanged checks it after each edit.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        private CharSequence charSequence;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            charSequence = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edit_feedback.getSelectionStart();
            editEnd = edit_feedback.getSelectionEnd();
            if (StrUtil.getStringLength(charSequence.toString()) > 500) {
                TipsToast.showTips(FeedbackActivity.this, "你输入的字数已经超过了500限制！");
                // Removes the range from one before the selection start to the selection end. For
                // example, with the cursor at 501 after typing, it deletes 500..501, the last
                // typed character. This edit fires the watcher again, so a longer paste is cut one
                // character at a time until the check passes.
                s.delete(editStart - 1, editEnd);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the send button is handled. trim strips surrounding whitespace before the text is
        // checked and sent, so input of only spaces arrives as an empty string.
        switch (v.getId()) {
            case R.id.btn_my_set_feedback_send://发表意见
                submitFeedback(edit_feedback.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
