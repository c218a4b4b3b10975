/*
 * CustomCancelDialog subclass that picks its message by type, and for the startup type relabels
 * the cancel and confirm buttons as disagree and agree. Its own Listener is adapted to the
 * parent's through a method reference.
 */
package com.yl.videoclip.main.custom;

import android.content.Context;
import android.widget.TextView;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;

/**
 * 授权相关的确认框，文字由 type 决定："privacy" 权限说明，"authorizatio" 撤回授权，其余为启动时的用户协议与隐私政策。
 */
public class AuthorizationDialog extends CustomCancelDialog {

    public interface Listener {
        void callBack();
    }

    public AuthorizationDialog(Context context, String type, Listener listener) {
        // getMessage is static because it runs before the superclass constructor completes;
        // switching on a null type throws NullPointerException, so type must not be null.
        super(context, getMessage(type), listener::callBack);
        // Any other type, such as "splash", gets the agree and disagree labels.
        if (!"privacy".equals(type) && !"authorizatio".equals(type)) {
            ((TextView) findViewById(R.id.tv_cancel)).setText("不同意");
            ((TextView) findViewById(R.id.tv_confirm)).setText("同意");
        }
    }

    private static String getMessage(String type) {
        switch (type) {
            case "privacy":
                return "为了读取和管理您设备上的视频、音乐和照片，应用需要存储权限。点击确定将打开系统设置，您可以在那里查看或修改应用的权限。";
            case "authorizatio":
                return "撤回授权后，应用将关闭广告推荐，并在下次启动时重新征求您的同意。确定撤回授权吗？";
            default:
                return "欢迎使用视频剪辑！在使用前，请您阅读并同意《用户协议》和《隐私政策》。我们会申请存储权限以读取您设备上的视频、音乐和照片，并在应用中展示广告。您可以随时在设置中查看协议或撤回授权。";
        }
    }
}
