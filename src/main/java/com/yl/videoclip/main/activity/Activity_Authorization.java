/*
 * Shows the authorization_text string resource in a scrolling TextView built in code, with no
 * layout file.
 */
package com.yl.videoclip.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yl.videoclip.R;

/**
 * 用户协议与隐私政策
 */
public class Activity_Authorization extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户协议与隐私政策");
        TextView textView = new TextView(this);
        // 16 dp converted to pixels, for example 48 px at density 3.0; the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.authorization_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
