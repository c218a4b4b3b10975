// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (version 2 API, which is not served):
// the footer row's layout.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();
}
