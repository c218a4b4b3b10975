/*
 * Launch gate driven by the open_no_first preference. Once the flag is set, it goes straight to
 * the home screen. Otherwise it shows the startup agreement dialog: agreeing records the flag and
 * continues, while cancelling finishes the activity. toMain turns the global ad switch on before
 * opening Activity_Main.
 */
package com.yl.videoclip.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.custom.AuthorizationDialog;
import com.yl.videoclip.utils.SpManager;

/**
 * 启动页：首次启动先征求同意，同意后打开广告并进入首页，不同意则退出。
 */
public class Activity_Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpManager.startRead(this, Constant.SP_NAME).getBoolean("open_no_first", false)) {
            toMain();
            return;
        }
        AuthorizationDialog dialog = new AuthorizationDialog(this, "splash", new AuthorizationDialog.Listener() {
            @Override
            public void callBack() {
                // commit writes synchronously, so the flag is on disk before moving on.
                SpManager.startWrite(Activity_Splash.this, Constant.SP_NAME).putBoolean("open_no_first", true).commit();
                toMain();
            }
        });
        // The disagree button calls cancel() in CustomCancelDialog, and the back key also cancels
        // the dialog; both end the activity here.
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
    }

    private void toMain() {
        // The switch is a static field that starts false on each launch, so both paths set it
        // here.
        Constant.REQUEST_AD_SWITCH = true;
        startActivity(new Intent(this, Activity_Main.class));
        finish();
    }
}
