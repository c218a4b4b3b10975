/*
 * One banner item holding a drawable resource id; getTestData builds a new three-item list,
 * banners 01 to 03, on each call.
 */
package com.yl.videoclip.main.bean;

import com.yl.videoclip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图的一项
 */
public class DataBean {
    /**
     * Public field read directly by ImageAdapter.
     */
    public int imageRes;

    public DataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * 0 私密空间，1 照片，2 视频剪辑
     */
    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.image_banner_01));
        list.add(new DataBean(R.mipmap.image_banner_02));
        list.add(new DataBean(R.mipmap.image_banner_03));
        return list;
    }
}
