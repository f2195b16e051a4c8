// Stand-in for BRVAH 2.x (com.chad.library.adapter.base): only the members this app calls.
// Java rather than Kotlin because the app overrides onItemClick with nullable as well as non-null
// parameters and uses getOnItemClickListener/setOnItemClickListener as a property: only a Java
// declaration serves both.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Shows the list it is given (the same instance, so callers change it in place and notify). */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private final List<T> items;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean ended;
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data != null ? data : new ArrayList<T>();
    }

    /** Binds one row; the app's overrides take both arguments as nullable. */
    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, position < items.size() ? items.get(position) : null);
        // Load-more: the last row coming into view asks for the next page (once until the load ends).
        if (loadMoreEnabled && !ended && !loading && loadMoreListener != null && position == getItemCount() - 1) {
            loading = true;
            final RequestLoadMoreListener listener = loadMoreListener;
            new Handler(Looper.getMainLooper()).post(listener::onLoadMoreRequested);
        }
    }

    /** Makes the holder class named as K in the subclass's declaration, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> c = getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != BaseQuickAdapter.class) c = c.getSuperclass();
        Type type = c.getGenericSuperclass();
        try {
            if (type instanceof ParameterizedType) {
                Type k = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (k instanceof Class && k != BaseViewHolder.class) {
                    Constructor<?> constructor = ((Class<?>) k).getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(view);
                }
            }
            return (K) new BaseViewHolder(view);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no (View) constructor for the view holder of " + getClass(), e);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Turns load-more on with this listener (the RecyclerView is the one showing this adapter). */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        ended = false;
        loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) ended = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Turns the rows' opening animation off; there is none here, and it ends no running load. */
    public void closeLoadAnimation() {
    }

    /** A page came in: more may follow (this also lifts an earlier loadMoreEnd). */
    public void loadMoreComplete() {
        loading = false;
        ended = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    /** No more pages: no further requests until loadMoreComplete or setEnableLoadMore(true). */
    public void loadMoreEnd() {
        loading = false;
        ended = true;
    }

    /** Load-more off now; back on after layout unless every row already fits on screen. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null) return;
        recyclerView.post(() -> {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            boolean allShown = false;
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                allShown = getItemCount() > 0 && llm.findFirstCompletelyVisibleItemPosition() == 0
                        && llm.findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
            }
            if (!allShown) loadMoreEnabled = true;
        });
    }
}
