/*
 * Shared screen for gesture passwords. It builds a 3x3 grid of numbered cells and records the
 * digits of tapped cells in order. When the done button is pressed, it clears the selection and
 * hands the recorded string to the subclass's onGestureDone. It also opens PublicSQLiteOpenHelper
 * for subclasses and closes it in onDestroy. The type extra it reads separates the password-update
 * flow from normal entry. toEncryptList opens the private space and ends this screen.
 */
package com.yl.videoclip.encrypt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.video.activity.Activity_ImageSacn;

/**
 * 手势密码的九宫格：依次点击格子连成手势，点确定提交。type 为 "setting_upPwd" 时是修改密码。
 */
public abstract class BaseGestureActivity extends Activity {
    protected static final String TYPE_UPDATE_PWD = "setting_upPwd";
    protected String type;
    protected PublicSQLiteOpenHelper helper;
    private TextView tvTip;
    private GridLayout grid;
    /**
     * Digits are appended in tap order, and each cell at most once, so tapping 1, 5, 9, 5 yields
     * "159"; the string is empty if nothing was tapped.
     */
    private final StringBuilder gesture = new StringBuilder();

    protected abstract void onGestureDone(String gesture);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        type = getIntent().getStringExtra("type");
        helper = new PublicSQLiteOpenHelper(this);
        tvTip = findViewById(R.id.tv_gesture_tip);
        grid = findViewById(R.id.gl_gesture);
        // 72 dp per cell converted to pixels, for example 216 px at density 3.0.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 9; i++) {
            TextView cell = new TextView(this);
            cell.setText(String.valueOf(i));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setBackgroundResource(R.drawable.bg_gesture_cell);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels, not dp.
            params.setMargins(12, 12, 12, 12);
            cell.setOnClickListener(v -> {
                // Already selected cells ignore further taps, which keeps repeated digits out of
                // the gesture.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    gesture.append(((TextView) v).getText());
                }
            });
            grid.addView(cell, params);
        }
        findViewById(R.id.tv_gesture_done).setOnClickListener(v -> {
            // The value is copied before clearing, so the subclass receives the drawn gesture
            // while the grid is already reset for the next attempt.
            String drawn = gesture.toString();
            clearGesture();
            onGestureDone(drawn);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    protected void setTip(String tip) {
        tvTip.setText(tip);
    }

    private void clearGesture() {
        gesture.setLength(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setSelected(false);
        }
    }

    /**
     * 进入私密空间
     */
    protected void toEncryptList() {
        Intent intent = new Intent(this, Activity_ImageSacn.class);
        intent.putExtra("type", "encrypt");
        startActivity(intent);
        // finish() ends the gesture screen, so going back from the private space does not return
        // to it.
        finish();
    }
}
