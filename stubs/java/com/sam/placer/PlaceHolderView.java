// Stand-in for the com.sam.placer view-holder library, written from this app's callers: a
// RecyclerView whose rows are plain "resolver" objects annotated with @Layout, @View, @Click,
// @Position and @Resolve (see com.sam.placer.annotations and ResolverBinder).
package com.sam.placer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlaceHolderView extends RecyclerView {

    private final List<Object> mResolvers = new ArrayList<>();
    private final ResolverAdapter mAdapter = new ResolverAdapter();
    /** True while RecyclerView.setLayoutManager runs: it calls removeAllViews() internally. */
    private boolean mSettingLayoutManager;

    public PlaceHolderView(Context context) {
        super(context);
        init(context);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
        setAdapter(mAdapter);
    }

    /** Adds a resolver (holder object) as the last row. */
    public PlaceHolderView addView(Object resolver) {
        mResolvers.add(resolver);
        mAdapter.notifyItemInserted(mResolvers.size() - 1);
        return this;
    }

    /** Removes every resolver from the list. */
    @Override
    public void removeAllViews() {
        if (mSettingLayoutManager || mResolvers == null) {
            // Called by RecyclerView itself while swapping layout managers: only drop child views.
            super.removeAllViews();
            return;
        }
        mResolvers.clear();
        refresh();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        mSettingLayoutManager = true;
        try {
            super.setLayoutManager(layout);
        } finally {
            mSettingLayoutManager = false;
        }
    }

    /** Re-binds every row. */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter<?> getViewAdapter() {
        return mAdapter;
    }

    /** The added resolvers, in row order. */
    public List<Object> getAllViewResolvers() {
        return new ArrayList<>(mResolvers);
    }

    private class ResolverAdapter extends RecyclerView.Adapter<RowHolder> {
        /** One view type per resolver class; the type is the index in this list. */
        private final List<Class<?>> mTypes = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mResolvers.size();
        }

        @Override
        public int getItemViewType(int position) {
            Class<?> type = mResolvers.get(position).getClass();
            int index = mTypes.indexOf(type);
            if (index < 0) {
                mTypes.add(type);
                index = mTypes.size() - 1;
            }
            return index;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = ResolverBinder.layoutOf(mTypes.get(viewType));
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            ResolverBinder.bind(mResolvers.get(position), holder.itemView, position);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
