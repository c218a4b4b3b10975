/*
 * Two-step gesture setup: the first valid drawing is held in first, and the second drawing must
 * match it. Any short or mismatching drawing resets to the first step. On a match, the password
 * replaces the database row and is also written to the storage backup file. It then either
 * finishes (update flow) or opens the private space.
 */
package com.yl.videoclip.encrypt.activity;

import android.os.Bundle;

import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.Toa;

/**
 * 设置手势密码：绘制两次一致后保存，替换旧密码
 */
public class GestureEditActivity extends BaseGestureActivity {
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置手势密码");
        setTip("请绘制手势密码，至少连接4个点");
    }

    @Override
    protected void onGestureDone(String gesture) {
        // Fewer than four digits, such as "123", is rejected and also discards any first drawing
        // already held.
        if (gesture.length() < 4) {
            first = null;
            setTip("至少连接4个点，请重新绘制");
        } else if (first == null) {
            first = gesture;
            setTip("请再次绘制手势密码");
        } else if (!first.equals(gesture)) {
            first = null;
            setTip("两次绘制不一致，请重新绘制");
        } else {
            // Replace deletes every row before inserting, so only this password remains in the
            // table.
            helper.replaceGestureInfo(helper.getWritableDatabase(), gesture, "8");
            FileUtil.saveFilePwd(gesture);
            if (TYPE_UPDATE_PWD.equals(type)) {
                Toa.to_msg("手势密码修改成功", this);
                finish();
            } else {
                toEncryptList();
            }
        }
    }
}
