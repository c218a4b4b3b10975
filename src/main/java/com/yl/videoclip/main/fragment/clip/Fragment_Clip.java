/*
 * Presents four video tools, each of which first asks for write-storage permission and, once its
 * request code comes back to onPermissionsResult, opens the shared scan activity with a different
 * type extra. On every resume it may place a feed ad in the feed container and then decides
 * whether to show a full-screen ad. That decision reads a last-shown timestamp and a per-day count
 * from the app's shared preferences. A successful full-screen ad writes both values back and
 * clears loadFeed for ten seconds, so a resume inside that window skips the feed ad.
 */
package com.yl.videoclip.main.fragment.clip;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.utils.DateUtils;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.video.activity.Activity_ImageSacn;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *   视频处理-功能
 */
public class Fragment_Clip extends BaseFragment {

	RelativeLayout rlVideoClipSize,rlVideoClipTime,rlVideoClipZip,rlVideoClipPts;
	FrameLayout mFeedContainer;
	/**
	 * Minimum gap, in minutes, between full-screen ads on the same day; it is also the fallback
	 * gap when the computed gap cannot be parsed, which lets an ad through.
	 */
	int intervalMinutes = 5;
	/**
	 * Cleared after a full-screen ad succeeds and set again by a delayed task ten seconds later;
	 * onResume only loads the feed ad while it is true.
	 */
	boolean loadFeed = true;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_clip;
	}

	@Override
	public void initData(View view) {
		rlVideoClipSize = view.findViewById(R.id.rl_video_clip_size);
		rlVideoClipSize.setOnClickListener(this::onClick);
		rlVideoClipTime = view.findViewById(R.id.rl_video_clip_time);
		rlVideoClipTime.setOnClickListener(this::onClick);
		rlVideoClipZip = view.findViewById(R.id.rl_video_clip_zip);
		rlVideoClipZip.setOnClickListener(this::onClick);
		rlVideoClipPts = view.findViewById(R.id.rl_video_clip_pts);
		rlVideoClipPts.setOnClickListener(this::onClick);
		mFeedContainer = view.findViewById(R.id.feed_container);


	}

	@Override
	public void onResume() {
		super.onResume();
		if (loadFeed) {
			initFeedAd();
		}
		initDataAd();
	}

	/**
	 * 判断是否满足获取广告条件
	 */
	private void initDataAd() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SharedPreferences sp = SpManager.startRead(getActivity(), Constant.SP_NAME);
		// The default "0" is only one character long, so on a first run the length check below
		// fails and the ad is shown straight away.
		String last_date_timeStamp = sp.getString("last_date_timeStamp", "0");
		int this_date_count = sp.getInt("this_date_count", 0);
		Date curDate = new Date();
		String today = sdf.format(curDate);
		// curDate first holds now so that today can be built from it; if the stored stamp does not
		// parse, it stays at now instead of the last-shown time.
		try {
			curDate = sdf.parse(last_date_timeStamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String gapText = DateUtils.gapMin(curDate, new Date());
		// A non-numeric gap leaves this at the interval, so the same-day branch treats the
		// interval as already reached.
		int gapMinutes = intervalMinutes;
		try {
			gapMinutes = Integer.parseInt(gapText);
		} catch (Exception e) {
			e.printStackTrace();
		}


		SharedPreferences.Editor editor = SpManager.startWrite(getActivity(), Constant.SP_NAME);
		if (last_date_timeStamp.length() > 10) {
			// The first ten characters are the yyyy-MM-dd part, so this compares calendar days.
			// The same-day branch needs fewer than 10000 ads today and a gap of at least 5
			// minutes; for example, a parsed gap of 3 shows nothing while a gap of 7 shows the ad.
			if (!today.substring(0, 10).equals(last_date_timeStamp.substring(0, 10))) {
				//时间不在同一天，恢复 次数
				editor.putInt("this_date_count", 0);
				editor.commit();
				initScreenAd();
			} else if (this_date_count < 10000) {
				//同一天内，满足设置的时间间隔
				if (gapMinutes >= intervalMinutes) {
					initScreenAd();
				}
			}
		} else {
			initScreenAd();
		}
	}

	private void initScreenAd() {
		MobclickAgent.onEvent(getActivity(), "video_clip_CQP");
		new Ad_Screen_Utils(getActivity(), true, Constant.CSJ_AD_Screen_01, new Ad_Screen_Utils.CQP_Load_Success() {
			@Override
			public void success(boolean b) {
				// Only a successful load updates the stamp and the count, so a failed ad neither
				// restarts the interval nor counts toward the daily cap.
				if (b) {
					try {
						SharedPreferences sp = SpManager.startRead(getActivity(), Constant.SP_NAME);
						int this_date_count = sp.getInt("this_date_count", 0);
						SharedPreferences.Editor editor = SpManager.startWrite(getActivity(), Constant.SP_NAME);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						editor.putString("last_date_timeStamp", sdf.format(new Date()));
						editor.putInt("this_date_count", this_date_count + 1);
						editor.commit();
						loadFeed = false;
						new Handler(Looper.myLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								loadFeed = true;
							}
						}, 10000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the feed ad that initFeedAd requested under the same clip tag.
		Ad_Feeds_Utils.cancelTag("clip");
	}

	private void initFeedAd() {
		Ad_Feeds_Utils.show_ad(getActivity(), mFeedContainer, 20, "clip");

	}

	/**
	 * Each tile maps to its own request code, 1001 to 1004, which onPermissionsResult turns back
	 * into the matching screen.
	 */
	@OnClick({R.id.rl_video_clip_size, R.id.rl_video_clip_time, R.id.rl_video_clip_zip,R.id.rl_video_clip_pts})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_video_clip_size:
				//翻转
				requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
				break;
			case R.id.rl_video_clip_time:
				//视频剪辑
				requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true);
				break;
			case R.id.rl_video_clip_zip:
				//视频压缩
				requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true);
				break;
			case R.id.rl_video_clip_pts:
				//视频调速
				requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true);
				break;
		}
	}

	@Override
	protected void onPermissionsResult(int requestCode) {
		super.onPermissionsResult(requestCode);
		switch (requestCode) {
			case 1001:
				toVideoSize();
				break;
			case 1002:
				toVideoTime();
				break;
			case 1003:
				toVideoZip();
				break;
			case 1004:
				toVideoPts();
				break;
		}
	}

	/**
	 * 视频翻转
	 */
	private void toVideoSize() {
		// The four launchers differ only in the type extra the scan activity receives; this one
		// sends video_upend.
		Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
		intent.putExtra("type", "video_upend");
		startActivity(intent);
	}

	/**
	 * 视频剪辑
	 */
	private void toVideoTime() {
		Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
		intent.putExtra("type", "video_clip");
		startActivity(intent);
	}

	/**
	 * 视频压缩
	 */
	private void toVideoZip() {
		Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
		intent.putExtra("type", "video_zip");
		startActivity(intent);
	}

	/**
	 *  视频调速
	 */
	private void toVideoPts() {
		Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
		intent.putExtra("type", "video_pts");
		startActivity(intent);
	}

}
