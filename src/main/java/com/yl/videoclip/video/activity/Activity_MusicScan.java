/*
 * Fixes the listing type to music, ignoring any type extra.
 */
package com.yl.videoclip.video.activity;

/**
 * 本地音乐
 */
public class Activity_MusicScan extends Activity_ImageSacn {
    @Override
    protected String getType() {
        return "music";
    }
}
