/*
 * Banner adapter that binds each DataBean's drawable resource id into the holder's ImageView.
 */
package com.yl.videoclip.main.adapter;

import android.widget.ImageView;

import com.yl.videoclip.main.bean.DataBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class ImageAdapter extends BannerImageAdapter<DataBean> {

    public ImageAdapter(List<DataBean> list) {
        super(list);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
        // CENTER_CROP scales the image to cover the view while keeping its aspect ratio, and trims
        // the overflow.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(data.imageRes);
    }
}
