/*
 * RecyclerView adapter base: subclasses give one item layout and fill each row in onBindItem,
 * using a holder that caches child views by id. Binding also wires row clicks and long clicks to
 * an optional listener, reporting the position the row was bound at.
 */
package com.garnerix.passenger.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items;

    public BaseRecycleAdapter(List<T> items) {
        // The list is kept by reference, and its current size drives getItemCount.
        this.items = items;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cache of looked-up children; a lookup that finds nothing stores null, so the next call
         * searches again.
         */
        private Map<Integer, View> views;

        public BaseViewHolder(View itemView) {
            super(itemView);
            views = new HashMap<>();
        }

        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }

    public abstract int getItemLayoutId();

    protected abstract void onBindItem(BaseViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new BaseViewHolder(itemView);
    }

    /**
     * Click handlers are attached only when a listener is already set, so set it before rows are
     * bound; the position captured is the one from this bind.
     */
    public void bindViewHolder(BaseViewHolder holder, final int position) {
        onBindItem(holder, position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
