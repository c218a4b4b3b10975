/*
 * Fixes the listing type to video, which the scanner handles in its default video branch.
 */
package com.yl.videoclip.video.activity;

/**
 * 本地视频
 */
public class Activity_VideoSacn extends Activity_ImageSacn {
    @Override
    protected String getType() {
        return "video";
    }
}
