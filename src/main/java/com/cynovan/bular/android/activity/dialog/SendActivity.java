/*
 * Lets the user write a comment on a topic and posts it to the server. The topic arrives as JSON
 * in the "info" intent extra and is parsed once in onCreate. Tapping the right button checks the
 * text and calls addComment. That posts the topic id and the trimmed text to comment/addComment,
 * and finishes with result 1 only when the server answers "00000". The left button finishes with
 * result 0 without sending.
 */
package com.cynovan.bular.android.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseActivity;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.topic.AddCommentRequest;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;

public class SendActivity extends BaseActivity {

    /**
     * Read again on every send tap, so the text sent is whatever is in the field at that moment.
     */
    private EditText inputEditText;

    /**
     * Stays null when the extra is missing or fails to parse; addComment then does nothing at all.
     */
    private TopicInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById lookups need it.
        setContentView(R.layout.send_layout);
        getData();
        initView();
    }

    private void initView() {
        inputEditText = (EditText) findViewById(R.id.input_comment);
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "   " trims to "", shows a prompt and
                // sends no request.
                if (ToolUtil.isEmpty(inputEditText.getText().toString()
                    .trim())) {
                    Toast.makeText(mContext, "请输入你的评论内容", Toast.LENGTH_LONG)
                        .show();
                } else {
                    addComment();
                }
            }
        });

        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 0 lets the caller tell a cancel apart from the 1 set after a successful
                // post.
                setResult(0);
                finish();
            }
        });
    }

    private void getData() {
        String json = getIntent().getStringExtra("info");
        try {
            // A parse failure is swallowed here and leaves info null.
            info = JSON.parseObject(json, TopicInfo.class);
        } catch (Exception e) {
        }
    }

    private void addComment() {
        if (info != null) {
            // A logged-out user is sent to LoginActivity while this screen stays open, so the
            // typed text survives and can be sent after logging in.
            if (!UserInfoMannage.getInstance().hasLogined()) {
                Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }

            else {
                AddCommentRequest request = new AddCommentRequest();
                request.objectId = info.id;
                // Trimmed the same way as the emptiness check, so the text sent matches what
                // passed that check.
                request.content = inputEditText.getText().toString().trim();
                HttpUtilNew.getInstance().post("comment/addComment",
                    JSON.toJSONString(request), new HttpCallback() {

                        @Override
                        public void onSuccess(String responseContent) {
                            try {
                                JSONObject jo = JSON
                                    .parseObject(responseContent);
                                // The status sits in a nested "responseCode" JSON string. Any
                                // exception while parsing it or reading its code falls to the
                                // catch and shows the parse-error toast.
                                ResponseCode res = JSON.parseObject(
                                    jo.getString("responseCode"),
                                    ResponseCode.class);
                                // Any code other than "00000" shows the server's message and keeps
                                // the screen open, so the user can retry without retyping.
                                if ("00000".equals(res.code)) {
                                    Toast.makeText(mContext, "发表评论成功",
                                        Toast.LENGTH_LONG).show();
                                    setResult(1);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, res.message,
                                        Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(mContext, "解析异常",
                                    Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onNetError(int statusCode,
                            String errorMessage) {
                            // On a network failure only a toast is shown; the activity and its
                            // input stay as they were.
                            Toast.makeText(mContext, "网络异常",
                                Toast.LENGTH_LONG).show();
                        }
                    });
            }
        }
    }
}
