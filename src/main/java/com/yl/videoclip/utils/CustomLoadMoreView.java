/*
 * Load-more footer for BaseQuickAdapter lists, supplying the view_load_more layout.
 */
package com.yl.videoclip.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.yl.videoclip.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }
}
