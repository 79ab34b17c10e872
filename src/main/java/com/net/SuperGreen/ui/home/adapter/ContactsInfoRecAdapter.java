/*
 * Shows contacts grouped under a heading, one outer row per group key, with each row hosting its
 * own inner list of checkable contacts. The group lists live in a shared map and groupKeys fixes
 * the row order. The two must stay in step, because getItemCount reads the map while binding reads
 * the key list. A checkbox tap in any inner list recounts checks across all groups and reports
 * whether everything is selected, and tapping a row body opens that contact. checkAll,
 * getCheckedIds and removeCheckedContacts walk the same groups for bulk work.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.ContactBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsInfoRecAdapter extends RecyclerView.Adapter<ContactsInfoRecAdapter.ViewHolder> {

    public Context context;

    /**
     * Held by reference, and the constructor may rename a key in it, so the caller's map changes
     * too.
     */
    public HashMap<String, List<ContactBean>> groups;

    /**
     * Row order follows the map's key iteration order, which HashMap leaves unspecified.
     */
    public List<String> groupKeys = new ArrayList<>();

    public OnItemAllCheckClickListener allCheckListener;


    public ContactsInfoRecAdapter(HashMap<String, List<ContactBean>> groups, Context context) {
        this.groups = groups;
        this.context = context;
        groupKeys.addAll(groups.keySet());
        if (groupKeys.size() == 0) {
            return;
        }
        // 无分组的联系人放到 "#" 分组下
        int noKeyIndex = groupKeys.indexOf(null);
        // The null key is swapped for "#" in both groupKeys and the map, so later lookups by "#"
        // find the same list.
        if (noKeyIndex >= 0) {
            groupKeys.set(noKeyIndex, "#");
            List<ContactBean> list =groups.get(null);
            groups.remove(null);
            groups.put("#",list);
        }
    }


    /**
     * Collects the ids of checked contacts as strings, group by group in row order. Returns an
     * empty list when nothing is checked.
     */
    public List<String> getCheckedIds() {
        List<String> idStrs = new ArrayList<>();
        for (String key : groupKeys) {
            List<ContactBean> contacts = groups.get(key);
            for (ContactBean bean : contacts) {
                if (bean.isCheck) {
                    idStrs.add(bean.id + "");
                }
            }
        }
        return idStrs;
    }

    /**
     * Deletes checked contacts from the shared lists, then drops any group left empty from both
     * the map and the key list to keep them in step.
     */
    public void removeCheckedContacts( ) {
        for (int i = 0; i < groupKeys.size(); i++) {
            String key = groupKeys.get(i);
            List<ContactBean> contacts = groups.get(key);
            for(int j =0;j<contacts.size();j++) {
                ContactBean bean = contacts.get(j);
                if (bean.isCheck) {
                    contacts.remove(j);
                    // Steps back after a removal so the element shifted into slot j is not
                    // skipped. With checked contacts at 0 and 1, both are removed.
                    j--;
                }
            }
            if(contacts.size() == 0) {
                groups.remove(key);
                groupKeys.remove(i);
                // The same step back for groups, so the key shifted into slot i is still visited.
                i--;
            }
        }
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        public TextView tag;
        @BindView(R.id.rec)
        public RecyclerView rec;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String key = groupKeys.get(position);
        List<ContactBean> list = groups.get(key);
        // An empty key leaves the previous heading text on a recycled row.
        if (!TextUtils.isEmpty(key)) {
            viewHolder.tag.setText(key);
        }
        // Builds a fresh inner adapter on every bind, wrapping the group's list directly, so
        // checkbox toggles write into the shared beans.
        BaseRecyclerAdapter adapter = new ContactsInfoRecRecAdapter(list);
        viewHolder.rec.setLayoutManager(new LinearLayoutManager(context));
        adapter.addItemLayout(R.layout.item_clean_contacts_info, 0);
        viewHolder.rec.setAdapter(adapter);
        adapter.setOnItemChildClickListener((clickedAdapter, view, pos) -> {
            ContactBean bean = (ContactBean) clickedAdapter.getItem(pos);
            if(view.getId() == R.id.checkBox) {
                bean.isCheck = !bean.isCheck;
                // Counts across every group, not just this one, so the reported state covers the
                // whole list. Five contacts with five checked reports true.
                int total = 0;
                int checkedCount = 0;
                for (String groupKey : groupKeys) {
                    List<ContactBean> contacts = groups.get(groupKey);
                    for(ContactBean contact : contacts) {
                        total++;
                        if(contact.isCheck) {
                            checkedCount++;
                        }
                    }
                }
                // The listener must be set before any checkbox tap, because it is called without a
                // null check.
                allCheckListener.onAllCheckChanged(total == checkedCount);
            }else if(view.getId() == R.id.cons) {
                // Opens this contact's system contacts entry through a view intent built from its
                // id.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("content://com.android.contacts/contacts/" + bean.id));
                context.startActivity(intent);
            }

        });
    }

    @NonNull
    @Override
    public ContactsInfoRecAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clean_contacts_tag,
                viewGroup, false);
        return new ContactsInfoRecAdapter.ViewHolder(view);
    }

    /**
     * Sets every contact in every group, then rebinds all rows, which rebuilds the inner adapters
     * from the updated beans.
     */
    public void checkAll(boolean check) {
        for (String key : groupKeys) {
            List<ContactBean> contactBeans = groups.get(key);
            for (ContactBean bean : contactBeans) {
                bean.isCheck = check;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts map entries, which equals groupKeys.size() as long as both change together.
        return groups.size();
    }


    public void setOnItemAllCheckClickListener(OnItemAllCheckClickListener allCheckListener) {
        this.allCheckListener = allCheckListener;
    }

    public interface OnItemAllCheckClickListener {

        void onAllCheckChanged(boolean isAllCheck);
    }

}
