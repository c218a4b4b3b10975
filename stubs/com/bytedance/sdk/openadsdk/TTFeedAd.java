// Stand-in for the ad SDK's feed ad (the ad service is not rebuilt). Always express; render()
// reports success and then the show; the view is a plain block with the word 广告 and a close
// mark that stands for the user's dismissal (dislike).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final Context context;
    private final float widthDp;
    private final MediationNativeManager mediationManager = new MediationNativeManager();
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;

    TTFeedAd(Context context, float widthDp) {
        this.context = context;
        this.widthDp = widthDp;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog appears; the SDK shows its dislike dialog in
     * that activity, while this stub calls onSelected straight from the close mark's click.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public View getAdView() {
        if (adView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout block = new FrameLayout(context);
            block.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
            block.setLayoutParams(new FrameLayout.LayoutParams(
                    widthDp > 0 ? (int) (widthDp * density) : FrameLayout.LayoutParams.MATCH_PARENT, (int) (80 * density)));
            TextView word = new TextView(context);
            word.setText("广告");
            word.setTextColor(Color.BLACK);
            block.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.BLACK);
            close.setPadding(24, 8, 24, 8);
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
            block.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
            adView = block;
        }
        return adView;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener != null) {
                View view = getAdView();
                renderListener.onRenderSuccess(view, widthDp, 80, true);
                renderListener.onAdShow();
            }
        });
    }
}
