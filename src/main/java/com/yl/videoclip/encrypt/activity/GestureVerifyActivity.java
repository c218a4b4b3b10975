/*
 * Checks a drawn gesture against the newest saved password. On a match it either starts
 * GestureEditActivity with the update type so a new password can be set, or opens the private
 * space.
 */
package com.yl.videoclip.encrypt.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 验证手势密码：正确后进入私密空间，修改密码时转去设置新密码
 */
public class GestureVerifyActivity extends BaseGestureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("验证手势密码");
        setTip(TYPE_UPDATE_PWD.equals(type) ? "请绘制原手势密码" : "请绘制手势密码");
    }

    @Override
    protected void onGestureDone(String gesture) {
        // With no saved password, queryGesturePwd returns null and equals(null) is false, so every
        // drawing is rejected.
        if (!gesture.equals(helper.queryGesturePwd(helper.getReadableDatabase()))) {
            setTip("手势密码错误，请重新绘制");
        } else if (TYPE_UPDATE_PWD.equals(type)) {
            Intent intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("type", TYPE_UPDATE_PWD);
            startActivity(intent);
            // Finishing here means going back from the edit screen does not return to
            // verification.
            finish();
        } else {
            toEncryptList();
        }
    }
}
