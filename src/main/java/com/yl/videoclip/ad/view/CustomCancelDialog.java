/*
 * Title-less dialog inflated from dialog_custom, showing a message with a confirm button and an
 * optional cancel button. Subclasses such as AuthorizationDialog reuse it and relabel the buttons
 * after construction.
 */
package com.yl.videoclip.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yl.videoclip.R;

/**
 * 提示框：确定回调 Listener，取消只关闭。
 */
public class CustomCancelDialog extends Dialog {

    public interface Listener {
        void callBack();
    }

    public CustomCancelDialog(Context context, String msg, Listener listener) {
        this(context, msg, true, listener);
    }

    public CustomCancelDialog(Context context, String msg, boolean showCancel, Listener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_content)).setText(msg);
        View tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Uses cancel() rather than dismiss() so that a listener set with setOnCancelListener
        // fires; Activity_Splash relies on this to finish when the user declines.
        tvCancel.setOnClickListener(v -> cancel());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The listener runs before the dialog is dismissed, and confirming never triggers the
            // cancel listener.
            listener.callBack();
            dismiss();
        });
    }
}
