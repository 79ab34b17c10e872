/*
 * Binds each ContactBean to one row and shows placeholders where data is missing.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.ContactBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

/**
 * The contacts of one initial: name, first number and a check box; clicks on the box and the row
 * go to the group adapter.
 */
public class ContactsInfoRecRecAdapter extends BaseRecyclerAdapter<ContactBean> {

    public ContactsInfoRecRecAdapter(List<ContactBean> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        // Registered once per holder, not on every bind; both the check box and the row container
        // report clicks.
        baseViewHolder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ContactBean bean) {
        // A null or empty name, and a null or empty phone list, each show placeholder text; only
        // the first number appears. The check state is set on every bind, so a recycled row never
        // keeps the previous contact's mark.
        baseViewHolder.setText(R.id.name, TextUtils.isEmpty(bean.name) ? "（无姓名）" : bean.name)
                .setText(R.id.phone, bean.phones == null || bean.phones.isEmpty() ? "（无号码）" : bean.phones.get(0))
                .setChecked(R.id.checkBox, bean.isCheck);
    }
}
