/*
 * Plays the path from the file_path extra in a full-screen VideoView with standard media controls;
 * intent_type only affects the title.
 */
package com.yl.videoclip.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放 file_path（本地路径或链接）；intent_type 为 "video" 或 "music"
 */
public class Activity_Video extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anything other than "music", including a missing extra, gets the video title.
        setTitle("music".equals(getIntent().getStringExtra("intent_type")) ? "音乐播放" : "视频播放");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        // Anchoring places the control bar over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("file_path"));
        // Playback is requested straight away, without waiting for the view to prepare.
        videoView.start();
    }
}
