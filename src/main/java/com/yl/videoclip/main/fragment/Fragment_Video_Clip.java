/*
 * Hosts two child pages in a ViewPager2 with swiping turned off, so the two image buttons are the
 * only way to move between them. Each button's click handler selects a page by its fixed index in
 * the adapter list.
 */
package com.yl.videoclip.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.main.adapter.MyFragmentStateAdapter;
import com.yl.videoclip.main.fragment.clip.Fragment_Clip;
import com.yl.videoclip.main.fragment.clip.Fragment_URL_Play;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Video_Clip extends BaseFragment {
    ViewPager2 viewPager;
    ImageView ivClip;
    ImageView ivUrl;

    @Override
    public void initData(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        ivClip = view.findViewById(R.id.iv_clip);
        ivClip.setOnClickListener(this::onClick);

        ivUrl = view.findViewById(R.id.iv_url);
        ivUrl.setOnClickListener(this::onClick);

        // Page order is load-bearing. Index 0 is Fragment_Clip and index 1 is Fragment_URL_Play,
        // and the indices passed to setCurrentItem in onClick assume exactly this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_Clip());
        fragments.add(new Fragment_URL_Play());
        viewPager.setAdapter(new MyFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), fragments));
        viewPager.registerOnPageChangeCallback(pagerChangeListener());

        // With user input disabled, the pager cannot be swiped, so every page change comes from
        // onClick calling setCurrentItem.
        viewPager.setUserInputEnabled(false);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_clip;
    }

    /**
     * Maps each button id to a page index: iv_url to 1 and iv_clip to 0. Any other id falls
     * through to default and changes nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_url:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_clip:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    private ViewPager2.OnPageChangeCallback pagerChangeListener(){
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        };
    }
}
