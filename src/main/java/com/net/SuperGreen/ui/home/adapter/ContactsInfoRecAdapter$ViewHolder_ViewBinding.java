/*
 * Connects a contact group holder to its layout. The constructor looks up the tag text view and
 * the nested list by id and stores them in the holder, failing if either is missing or has the
 * wrong type. unbind releases both references.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class ContactsInfoRecAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ContactsInfoRecAdapter.ViewHolder target;

    @UiThread
    public ContactsInfoRecAdapter$ViewHolder_ViewBinding(ContactsInfoRecAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsInfoRecAdapter.ViewHolder target = this.target;
        // The first unbind clears the target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag = null;
        target.rec = null;
    }
}
