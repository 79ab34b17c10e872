/*
 * Drives a RecyclerView from a list the caller owns. Each row is inflated from the layout
 * registered for its view type and bound through the subclass's convert, and clicks come back
 * through two optional listeners. onCreateViewHolder wires the whole-row click to
 * dispatchItemClick and then calls onViewHolderCreated, so a subclass can register child views.
 * BaseViewHolder routes those child clicks to dispatchChildClick, which falls back to the item
 * listener when no child listener is set. getItemViewType is not overridden here, so unless a
 * subclass overrides it every row asks for view type 0, and that type needs a layout before the
 * first row is created.
 */
package com.net.recyclerviewadapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.sdk.ItemType;

import java.util.List;

/**
 * The app's own list adapter: keeps the list it is given (callers change it and notify), one layout
 * per view type, a bind hook and a hook for the child views whose clicks it reports.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The exact list passed to the constructor, kept by reference. setData, addData and clearData
     * change it in place; a caller who edits it directly must notify the adapter itself.
     */
    private final List<T> data;
    /**
     * Maps each view type to a layout resource id. A later addItemLayout for the same type
     * replaces the earlier layout, and SparseIntArray.get gives 0 for a type that was never added.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    /** Binds one item to its row. */
    public abstract void convert(@NonNull BaseViewHolder holder, T item);

    /** Called once for each new row: register child views with {@link BaseViewHolder#addOnClickListener}. */
    public void onViewHolderCreated(@NonNull BaseViewHolder holder) {
    }

    public void addItemLayout(@LayoutRes int layoutId, int viewType) {
        layouts.put(viewType, layoutId);
    }

    public void setItemTypes(List<ItemType> itemTypes) {
        for (ItemType type : itemTypes) {
            addItemLayout(type.layoutId, type.viewType);
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Clears before copying, so passing getData() itself empties the list first and leaves it
     * empty.
     */
    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // The old size is read before adding so that the notified range starts where the new items
        // land; for example, 3 items plus 2 new ones notifies an insertion at 3 with a count of 2.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view, this);
        // The position is read when the click happens, not when the holder is created, because
        // holders are reused for other rows. A row that is being removed or is not yet laid out
        // gives NO_POSITION, which dispatchItemClick ignores.
        view.setOnClickListener(v -> dispatchItemClick(v, holder.getAdapterPosition()));
        // Runs after the row click is wired and before the holder is returned, so child listeners
        // are attached once per inflated row rather than on every bind.
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    /** A registered child view was clicked: the child listener gets it, or else the item listener. */
    void dispatchChildClick(View view, int position) {
        // Drops clicks on a row whose adapter position is not yet known, so neither listener ever
        // receives NO_POSITION.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        } else {
            dispatchItemClick(view, position);
        }
    }

    /**
     * With no item listener set, row clicks and child clicks that fell back here are dropped.
     */
    private void dispatchItemClick(View view, int position) {
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerAdapter<T> adapter, View view, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseRecyclerAdapter<T> adapter, View view, int position);
    }
}
