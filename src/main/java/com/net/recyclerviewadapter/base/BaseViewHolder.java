/*
 * Wraps one inflated row of BaseRecyclerAdapter and offers setters that look up a child view by id
 * on every call and cast it to the widget type the setter needs. It keeps the adapter that created
 * it, so addOnClickListener can send child clicks to that adapter's dispatchChildClick.
 */
package com.net.recyclerviewadapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A row of {@link BaseRecyclerAdapter}; every setter returns the holder for chaining. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Held only so that child clicks can reach dispatchChildClick, which is package-private on the
     * adapter.
     */
    private final BaseRecyclerAdapter<?> adapter;

    public BaseViewHolder(@NonNull View itemView, BaseRecyclerAdapter<?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Like the other setters, it looks the view up again on each call; if the id names a view that
     * is not a TextView, the cast throws ClassCastException.
     */
    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ((ImageView) itemView.findViewById(viewId)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ((ImageView) itemView.findViewById(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        ((CompoundButton) itemView.findViewById(viewId)).setChecked(checked);
        return this;
    }

    /** Downloads the image at url into the view (Glide); a null url leaves it empty. */
    public BaseViewHolder loadImage(Context context, @IdRes int viewId, String url) {
        // The request goes through Glide.with(context), so the context passed in decides which
        // lifecycle the load follows.
        Glide.with(context).load(url).into((ImageView) itemView.findViewById(viewId));
        return this;
    }

    /** Clicks on these views go to the adapter's child-click listener, or else its item listener. */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            // The position is read at click time, so a reused row reports its current item. Every
            // id must exist in this row, or findViewById returns null and the call fails.
            itemView.findViewById(id).setOnClickListener(v -> adapter.dispatchChildClick(v, getAdapterPosition()));
        }
        return this;
    }
}
