/*
 * Connects a duplicate-file group holder to its layout. The constructor finds the total size text,
 * the item count text, the group checkbox, the nested list and the arrow icon by id and stores
 * them in the holder, failing if any is missing or has the wrong type. unbind clears all five
 * references, and a second call throws.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class RepeatFileListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    public RepeatFileListAdapter.GroupViewHolder target;

    @UiThread
    public RepeatFileListAdapter$GroupViewHolder_ViewBinding(RepeatFileListAdapter.GroupViewHolder target, View source) {
        this.target = target;

        // The holder field named size is backed by the all_size view.
        target.size = Utils.findRequiredViewAsType(source, R.id.all_size, "field 'size'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RepeatFileListAdapter.GroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.size = null;
        target.count = null;
        target.checkBox = null;
        target.rec = null;
        target.arrow = null;
    }
}
