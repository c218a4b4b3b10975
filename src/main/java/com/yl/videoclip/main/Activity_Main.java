/*
 * Home screen with a ViewPager2 of three fragments and three tab views. Tab clicks move the pager
 * through changeViewPager. The page-change callback marks only the tab at the selected position,
 * so tabs and pages stay in step whichever side starts the change. The order of the tabs array
 * must match the order of the fragment list. After setup it preloads feed ads through
 * Ad_Feeds_Utils.preAD.
 */
package com.yl.videoclip.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.main.adapter.MyFragmentStateAdapter;
import com.yl.videoclip.main.fragment.Fragment_Video_Clip;
import com.yl.videoclip.main.fragment.Fragment_Video_Local;
import com.yl.videoclip.main.fragment.Fragment_Video_Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：0 本地，1 剪辑，2 设置。
 */
public class Activity_Main extends FragmentActivity {
    private ViewPager2 viewPager;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        tabs = new View[]{findViewById(R.id.tv_tab_local), findViewById(R.id.tv_tab_clip), findViewById(R.id.tv_tab_setting)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local because the lambda cannot capture the changing loop
            // variable.
            final int position = i;
            tabs[i].setOnClickListener(v -> changeViewPager(position));
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_Video_Local());
        fragments.add(new Fragment_Video_Clip());
        fragments.add(new Fragment_Video_Setting());
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // Position 1, for example, selects tv_tab_clip and deselects the other two
                    // tabs.
                    tabs[i].setSelected(i == position);
                }
            }
        });
        // When launched from Activity_Splash, the ad switch has already been set to true before
        // this runs.
        Ad_Feeds_Utils.preAD(this);
    }

    public void changeViewPager(int position) {
        // Moving the pager fires onPageSelected, which then updates the tab selection.
        viewPager.setCurrentItem(position);
    }
}
