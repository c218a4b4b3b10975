// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (version 2 API, which is not
// served): a RecyclerView adapter over a list, one row layout, child clicks and a load-more footer.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no header, footer or empty views, so adapter positions equal data indexes.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_LOAD_MORE = 0x00000222;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnd;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Notifies only the removed row; BRVAH's remove also notifies a range change for the rows
     * after it.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * 没有更多数据：列表末尾显示加载更多视图的结束状态
     */
    public void loadMoreEnd() {
        if (loadMoreView != null && !loadMoreEnd) {
            loadMoreEnd = true;
            notifyItemInserted(data.size());
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + (loadMoreEnd ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_LOAD_MORE : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOAD_MORE ? loadMoreView.getLayoutId() : layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return (K) new BaseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            convert(holder, data.get(position));
        }
    }
}
