/*
 * Home screen with four entry tiles, an image banner and a feed ad container. Each tile tap, and
 * banner positions 0 and 1, calls requestPermission for write storage with a distinct request
 * code. onPermissionsResult then turns that code into a screen launch, so a code used in onClick
 * or toBannerItem must have a matching case there. The field type carries the clicked banner
 * position from the banner listener to toBannerItem. The feed ad is shown under the tag "home" on
 * each resume and cancelled under the same tag on each pause.
 */
package com.yl.videoclip.main.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.activity.GestureVerifyActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.activity.Activity_Favorite;
import com.yl.videoclip.main.adapter.ImageAdapter;
import com.yl.videoclip.main.bean.DataBean;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.PermissionHelp;
import com.yl.videoclip.video.activity.Activity_ImageSacn;
import com.yl.videoclip.video.activity.Activity_MusicScan;
import com.yl.videoclip.video.activity.Activity_VideoSacn;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class Fragment_Video_Local extends BaseFragment {
    RelativeLayout rlVideo;
    RelativeLayout rlMusic;
    RelativeLayout rlPhoto;
    RelativeLayout rlFavorite;
    FrameLayout mFeedContainer;
    ImageView ivBanner;
    Banner banner;
    ImageView ivVideo;
    LinearLayout llBg02;
    RelativeLayout rlBanner;
    ImageView ivBg;
    /**
     * Last banner position clicked. It is written by the banner listener just before toBannerItem
     * reads it, and keeps its value between clicks.
     */
    private int type = 0;

    @Override
    public void initData(View view) {
        rlVideo = view.findViewById(R.id.rl_video);
        rlVideo.setOnClickListener(this::onClick);
        rlMusic = view.findViewById(R.id.rl_music);
        rlMusic.setOnClickListener(this::onClick);
        rlPhoto = view.findViewById(R.id.rl_photo);
        rlPhoto.setOnClickListener(this::onClick);
        rlFavorite = view.findViewById(R.id.rl_favorite);
        rlFavorite.setOnClickListener(this::onClick);

        mFeedContainer = view.findViewById(R.id.feed_container);
        ivBanner = view.findViewById(R.id.iv_banner);
        rlBanner = view.findViewById(R.id.rl_banner);
        ivVideo = view.findViewById(R.id.iv_video);
        banner = view.findViewById(R.id.banner);
        llBg02 = view.findViewById(R.id.ll_bg_02);
        ivBg = view.findViewById(R.id.iv_bg);

        // The alternative background is applied for every package name except the one compared
        // here; for that package the layout's own background stays. getActivity() is dereferenced,
        // so this relies on the fragment being attached when initData runs.
        if (!"com.diguashipin.bfqapp".equals(getActivity().getPackageName())) {
            ivBg.setBackground(getResources().getDrawable(R.mipmap.image_main_bg_02));
        }

        // The positions the banner later reports to OnBannerClick index into this data list, which
        // is why toBannerItem can switch on them directly.
        banner.setAdapter(new ImageAdapter(DataBean.getTestData()));
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The banner position is stored so that toBannerItem can map it to an action. Only
                // positions 0 to 2 do anything.
                type = position;
                toBannerItem();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "feed_home" event is sent on every resume, not once per creation, so returning from
        // a launched screen counts again.
        MobclickAgent.onEvent(getActivity(), "feed_home");

        // Each resume goes back to the first banner item; in the looping banner that is the start
        // position, since position 0 holds a copy of the last item.
        banner.setCurrentItem(banner.getStartPosition());
        // The ad is tagged "home", and onPause cancels that same tag. The two strings must stay
        // identical for the cancel to reach this request.
        Ad_Feeds_Utils.show_ad(getActivity(), mFeedContainer, 20, "home");
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feeds_Utils.cancelTag("home");
        LogK.e("Ad_Feeds_Utils.cancelTag(\"home\");");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_local;
    }

    /**
     * Only the video and music tiles run preAD before asking for permission. Photo and favorite go
     * straight to requestPermission. Codes 1001 to 1004 here line up with the first four cases of
     * onPermissionsResult.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video:
                preAD();
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1001, true);
                break;
            case R.id.rl_music:
                preAD();
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1002, true);
                break;
            case R.id.rl_photo:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1003, true);
                break;
            case R.id.rl_favorite:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1004, true);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the code given to requestPermission. Codes 1001 to 1004 come from the tiles, while
     * 1005 and 1006 come from banner positions 0 and 1. Codes 1003 and 1006 both open the photo
     * scan. Any other code does nothing.
     */
    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);

        switch (requestCode) {
            case 1001:
                toVideo();
                break;
            case 1002:
                toMusic();
                break;
            case 1003:
                toPhoto();
                break;
            case 1004:
                toFavorite();
                break;
            case 1005:
                toEncrypt();
                break;
            case 1006:
                toPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Called only for the video and music taps, before the permission request itself is made.
     */
    private void preAD() {
        //提前检查存储权限
        PermissionHelp.justCheckPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
    }

    private void toBannerItem() {
        switch (type) {
            case 0:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1005, true);
                break;
            case 1:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1006, true);
                break;
            // Position 2 needs no permission; it switches the main activity's pager to index 1.
            // The cast requires the host to be Activity_Main, otherwise a ClassCastException is
            // thrown.
            case 2:
                ((Activity_Main) getActivity()).changeViewPager(1);
                break;
            default:
                break;
        }
    }

    private void toVideo() {
        Intent intent = new Intent(getActivity(), Activity_VideoSacn.class);
        startActivity(intent);
    }

    private void toMusic() {
        Intent intent = new Intent(getActivity(), Activity_MusicScan.class);
        startActivity(intent);
    }

    /**
     * Both code 1003 (photo tile) and code 1006 (banner position 1) land here. The scan screen
     * receives the "type" extra set to "photo".
     */
    private void toPhoto() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "photo");
        startActivity(intent);
    }

    /**
     * Chooses between three gesture screens. If queryGestureTableCount reports stored gesture
     * data, the verify screen opens. Otherwise, if FileUtil holds a non-empty file password, that
     * password is inserted into the gesture table and the verify screen opens, so the next call
     * takes the first branch. If neither exists, the edit screen opens with type "home".
     */
    private void toEncrypt() {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        if (publicSQLiteOpenHelper.queryGestureTableCount(db)) {
            Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(getActivity()))) {
                // getFilePwd is called a second time here, and the value from this second call is
                // the one inserted, along with the fixed value "8".
                publicSQLiteOpenHelper.insertGestureInfo(db, FileUtil.getFilePwd(getActivity()), "8");
                Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            }
        }
        // startActivity returns without waiting for the launched screen, so the helper is closed
        // right after the launch on every branch.
        publicSQLiteOpenHelper.close();
    }

    private void toFavorite() {
        Intent intent = new Intent(getActivity(), Activity_Favorite.class);
        startActivity(intent);
    }
}
