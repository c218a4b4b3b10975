/*
 * Lets the user play a video from a typed address and lists previously played addresses stored
 * through a greenDAO HistoryPlayDao. Every resume reloads all history rows, reverses them and
 * rebuilds the list. With no rows the list is hidden and a feed ad fills the container instead;
 * otherwise a list ad may be slotted in as the second row. A valid address is saved to history and
 * opened in the video activity after an interstitial ad callback. History rows reopen according to
 * their stored type, or can be deleted after a confirmation dialog.
 */
package com.yl.videoclip.main.fragment.clip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_FeedsList_Utils;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.fm.adapter.HistoryPlayAdapter;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.video.activity.Activity_Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fragment_URL_Play extends BaseFragment {


    EditText etUrl;
    ImageView ivUrlStart;
    RecyclerView recyclerView;
    private HistoryPlayAdapter mAdapter;
    private List<HistoryPlay> history_list;
    private List<UrlBean> new_list;
    private HistoryPlayDao historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();
    int width = 28;
    FrameLayout mFeedContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_url_play;
    }

    @Override
    public void initData(View view) {
        mFeedContainer = view.findViewById(R.id.feed_container);
        etUrl = view.findViewById(R.id.et_url);
        ivUrlStart = view.findViewById(R.id.iv_url_start);
        recyclerView = view.findViewById(R.id.recycler_view);
        ivUrlStart.setOnClickListener(this::onClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"video_clip_feed");
        // Reading history in onResume means an address saved by to_start shows up when the user
        // comes back from the player.
        history_list = historyPlayDao.queryBuilder().list();
        initRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feeds_Utils.cancelTag("url_play");
    }

    private void initRecyclerView() {
        new_list = new ArrayList<>();
        // Reverses the query result in place before it is copied, so the list shows rows in the
        // opposite of query order.
        Collections.reverse(history_list);
        if (history_list != null && history_list.size() > 0) {
            mFeedContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Copies only name, type and url into UrlBeans, so that ad rows of the same bean type
            // can share the list.
            for (int i = 0; i < history_list.size(); i++) {
                UrlBean bean = new UrlBean();
                bean.setName(history_list.get(i).getName());
                bean.setType(history_list.get(i).getType());
                bean.setUrl(history_list.get(i).getUrl());
                new_list.add(bean);
            }
            mAdapter = new HistoryPlayAdapter(R.layout.item_history_play, getActivity(), new HistoryPlayAdapter.Listener() {
                @Override
                public void success() {
                    recyclerView.scrollToPosition(0);
                }
            });
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
            mAdapter.setNewData(new_list);
            // All rows are loaded at once, so paging is ended immediately after the data is set.
            mAdapter.loadMoreEnd();
            initOnClick(mAdapter);
            boolean showListAd = false;
            // showListAd is false for an empty app id and true for an id of seven characters or
            // fewer; for a longer id it is true unless the last character is 0. For example, an
            // eight-character id ending in 0 keeps the list ad off.
            String appId = Constant.CSJ_APPID;
            if (!TextUtils.isEmpty(appId)) {
                if (appId.length() > 7) {
                    String lastStr = appId.substring(appId.length() - 1);
                    if (lastStr.equals("0")) {
                        showListAd = false;
                    } else {
                        showListAd = true;
                    }
                } else {
                    showListAd = true;
                }
            } else {
                showListAd = false;
            }

            // The list ad is requested only when ADUtils allows the GMNativeAd placement, the
            // device is online and showListAd holds; its result goes to add_list_ad.
            if (new ADUtils("GMNativeAd",getActivity()).isAdAllowed() &&
                    AppUtil.connectStatus(MyApplication.getContext()) && showListAd) {
                new Ad_FeedsList_Utils().get_ad(getActivity(), 20, new Ad_FeedsList_Utils.ListenerAD() {
                    @Override
                    public void success(TTFeedAd tfa) {
                        add_list_ad(tfa);
                    }
                }, "url_play");
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            mFeedContainer.setVisibility(View.VISIBLE);
            // Uses the url_play tag that onPause cancels.
            Ad_Feeds_Utils.show_ad(getActivity(), mFeedContainer, 20, "url_play");
        }
    }


    /**
     * Inserts the ad at index 1 so it sits below the first history row. This runs only from the
     * non-empty branch, so index 1 is never past the end, and with a single row the ad becomes the
     * last item. The list scrolls to the top whether or not an ad arrived.
     */
    private void add_list_ad(TTFeedAd tfa) {
        if (tfa != null) {
            UrlBean bean = new UrlBean();
            bean.setType("ad");
            bean.setmGMNativeAd(tfa);
            new_list.add(1, bean);
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    private void initOnClick(HistoryPlayAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_url_name:
                        //跳转到——选择
                        toHistoryUrl(position, mAdapter);
                        break;
                    case R.id.iv_del:
                        new CustomCancelDialog(getActivity(), "确认删除历史记录? ", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                try {
                                    // Deletes every stored row whose name matches this item's
                                    // name, then removes the item by position; if the delete
                                    // throws, the row stays visible.
                                    historyPlayDao.queryBuilder().where(HistoryPlayDao.Properties.Name.eq(mAdapter.getData().get(position).getName())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    mAdapter.remove(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_url_start:
                //开始播放
                to_start();
                break;
        }
    }

    private void to_start() {
        final String url = etUrl.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            // Accepts only input that begins with https and ends with .mp4, with case counting;
            // the single & still yields true only when both tests pass.
            if (url.startsWith("https") & url.endsWith(".mp4")) {
                // The video activity is started in the callback whatever the boolean reports,
                // while insertDB below runs at once, so the address is saved before playback
                // begins.
                new Ad_Screen_Utils().showInterFullAd(getActivity(), new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean b) {
                        Intent intent = new Intent(getActivity(), Activity_Video.class);
                        intent.putExtra("intent_type", "video");
                        intent.putExtra("file_path", url);
                        startActivity(intent);
                    }
                });
                insertDB(url, "video_url");

            } else {
                Toast.makeText(getActivity(), "暂不支持此类型地址,请填写正确的视频地址,'https'开头和'.mp4'结尾", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Input that is empty after trimming shows a dialog whose callback clears the field.
            new CustomCancelDialog(getActivity(), "视频地址不能为空", false, new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    etUrl.setText("");
                }
            }).show();
        }

    }

    /**
     * 插入到数据库
     *
     * @param url
     * @param type
     */
    private void insertDB(String url, String type) {
        LogK.e("url=" + url + "  type=" + type);
        // Looks up existing rows by url, so an address already in history is not inserted twice.
        List<HistoryPlay> history_list = historyPlayDao.queryBuilder().where(HistoryPlayDao.Properties.Url.eq(url)).build().list();
        if (history_list == null || history_list.size() == 0) {
            LogK.e("history_list=" + history_list + " history_list.size()=" + history_list.size());
            HistoryPlay historyPlay = new HistoryPlay();
            // Name and url both hold the address, which is why deleting by name in the list
            // removes the rows for that address.
            historyPlay.setName(url);
            historyPlay.setType(type);
            historyPlay.setUrl(url);
            historyPlayDao.insert(historyPlay);
        }
    }

    /**
     * 按类型打开历史记录中的链接
     */
    private void toHistoryUrl(int position, HistoryPlayAdapter adapter) {
        final String type = adapter.getData().get(position).getType();
        final String url = adapter.getData().get(position).getUrl();
        // Only video_url and web_url rows reopen, each after the screen-ad callback whatever its
        // boolean reports; any other type, including the ad type set in add_list_ad, gets a toast.
        switch (type) {
            case "video_url":
                new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean b) {
                        Intent intent = new Intent(getActivity(), Activity_Video.class);
                        intent.putExtra("intent_type", "video");
                        intent.putExtra("file_path", url);
                        startActivity(intent);
                    }
                });
                break;
            case "web_url":
                new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean b) {
                        Intent intent = new Intent(getActivity(), Activity_WebView.class);
                        intent.putExtra("s_url", url);
                        startActivity(intent);
                    }
                });
                break;

            default:
                Toa.to_msg("暂不支持此播放链接！请输入选择链接地址", getActivity());
                break;
        }
    }
}
