/*
 * Reuses Activity_ImageSacn and only overrides getType to return "favorite".
 */
package com.yl.videoclip.main.activity;

import com.yl.videoclip.video.activity.Activity_ImageSacn;

/**
 * 收藏夹：存储上 VideoClip/favorite/ 里的文件
 */
public class Activity_Favorite extends Activity_ImageSacn {
    @Override
    protected String getType() {
        return "favorite";
    }
}
