/*
 * BaseQuickAdapter for play-history rows backed by UrlBean. convert switches one item view between
 * two looks. A normal row shows its name and a delete button, with clicks registered on the
 * adapter. A row of type "ad" hides those, shows the ad container, and asks Ad_FeedsList_Utils to
 * render the row's feed ad under the tag "url_play".
 */
package com.yl.videoclip.fm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_FeedsList_Utils;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;

/**
 * 播放记录：普通行显示名称和删除，"ad" 行显示信息流广告，展示后回调 Listener
 */
public class HistoryPlayAdapter extends BaseQuickAdapter<UrlBean, BaseViewHolder> {
    private final Context context;
    private final Listener listener;

    public interface Listener {
        void success();
    }

    public HistoryPlayAdapter(int layoutResId, Context context, Listener listener) {
        super(layoutResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UrlBean item) {
        // Rows are recycled, so visibility is set in both directions on every bind; otherwise
        // views hidden for an ad row would stay hidden when the view is reused for a normal row.
        boolean isAd = "ad".equals(item.getType());
        helper.getView(R.id.tv_url_name).setVisibility(isAd ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_del).setVisibility(isAd ? View.GONE : View.VISIBLE);
        FrameLayout flAd = helper.getView(R.id.fl_ad);
        flAd.setVisibility(isAd ? View.VISIBLE : View.GONE);
        if (isAd) {
            new Ad_FeedsList_Utils().just_show_ad(context, flAd, item.getmGMNativeAd(), "url_play", new Ad_FeedsList_Utils.Listener() {
                @Override
                public void success(boolean b) {
                    listener.success();
                }
            });
        } else {
            // addOnClickListener registers child ids, so name and delete taps reach the adapter's
            // item-child click listener.
            helper.setText(R.id.tv_url_name, item.getName())
                    .addOnClickListener(R.id.tv_url_name)
                    .addOnClickListener(R.id.iv_del);
        }
    }
}
