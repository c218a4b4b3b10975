/*
 * Feedback form that sends nothing itself. On submit it checks that the trimmed feedback is not
 * empty, builds a plain-text ACTION_SEND with a subject and the text plus a contact line, opens
 * the system chooser, and closes.
 */
package com.yl.videoclip.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.yl.videoclip.R;
import com.yl.videoclip.utils.Toa;

/**
 * 问题反馈：内容交给系统的分享发送
 */
public class Activity_ProblemFeedback extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("问题反馈");
        EditText etFeedback = findViewById(R.id.et_feedback);
        EditText etContact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String feedback = etFeedback.getText().toString().trim();
            // Whitespace-only input is empty after trim, so it only shows a toast.
            if (TextUtils.isEmpty(feedback)) {
                Toa.to_msg("请输入反馈内容", this);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈");
            // The contact line is appended even when the contact field is empty.
            intent.putExtra(Intent.EXTRA_TEXT, feedback + "\n联系方式：" + etContact.getText().toString().trim());
            startActivity(Intent.createChooser(intent, "发送反馈"));
            // Finishes right after opening the chooser, so the form closes whether or not the user
            // actually sends.
            finish();
        });
    }
}
