/*
 * Shows contact statistics: the total number of contacts, contacts sharing a name, contacts
 * sharing their first phone number, contacts with no name and contacts with no number. On every
 * resume a loading dialog goes up and a background thread reads all contacts through
 * MediaStoreQuery and sorts them into four lists. The list sizes are then posted back to the UI
 * thread, which cancels the dialog and fills the five count views. Tapping a row opens
 * ContactsInfoActivity with that row's title string resource.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.MediaStoreQuery;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanFileContactsActivity extends BaseActivity {
    /**
     * These are filled by the matching binding class. The five TextViews receive the counts worked
     * out in onResume.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.all_contacts_count)
    public TextView allContactsCount;
    @BindView(R.id.same_name_count)
    public TextView sameNameCount;
    @BindView(R.id.same_number_count)
    public TextView sameNumberCount;
    @BindView(R.id.defect_name_count)
    public TextView defectNameCount;
    @BindView(R.id.defect_number_count)
    public TextView defectNumberCount;

    /**
     * Keeps the toolbar's left, right and bottom padding but sets its top padding to the status
     * bar height from DeviceUtils. The navigation icon closes the screen.
     */
    private void initToolbar() {
        StatusBarUtils.setStatusBar(this,  false,false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_file_contacts;
    }

    /**
     * Null until the first onResume. It is read only on the UI thread: by showLoading, the posted
     * result callback and onDestroy.
     */
    public ProgressDialog progressDialog;

    /**
     * One dialog is reused across resumes. It is not cancelable, so it stays up until the count
     * finishes and cancels it on the UI thread, or onDestroy dismisses it.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onDestroy() {
        // A count still running when the screen goes must not leave its dialog's window behind.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // Only sets up the toolbar. Counting happens in onResume, so the numbers are refreshed
        // every time the screen comes back to the front.
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Each resume starts a new thread. Two quick resumes can run two counts, and each one
        // cancels the same dialog and overwrites the texts when it finishes.
        new Thread(() -> {
            List<ContactBean> contactBeans = MediaStoreQuery.getInstance(this).getAllContacts();
            // Each map stores how many times a key was seen after its first sighting. The first
            // sighting puts 0 and each repeat adds 1, so a value of 1 or more marks a duplicate.
            final HashMap<String, Integer> nameRepeats = new HashMap<>();
            final HashMap<String, Integer> firstNumberRepeats = new HashMap<>();
            List<ContactBean> sameNameList = new ArrayList<>();
            List<ContactBean> sameNumberList = new ArrayList<>();
            List<ContactBean> defectNameList = new ArrayList<>();
            List<ContactBean> defectNumberList = new ArrayList<>();
            for (int i = 0; i < contactBeans.size(); i++) {
                // The defect checks are independent of each other and of the duplicate checks, so
                // one contact can land in several lists. TextUtils.isEmpty treats both null and
                // empty names as missing.
                if (TextUtils.isEmpty(contactBeans.get(i).name)) {
                    defectNameList.add(contactBeans.get(i));
                }
                if (contactBeans.get(i).phones == null || contactBeans.get(i).phones.size() == 0) {
                    defectNumberList.add(contactBeans.get(i));
                }

                // Only null names are skipped here, so empty names are still tallied. Two contacts
                // with an empty name therefore count both as same-name and as missing-name.
                if (contactBeans.get(i).name != null) {
                    if (nameRepeats.size() == 0) {
                        nameRepeats.put(contactBeans.get(i).name, 0);
                    } else {
                        if (nameRepeats.containsKey(contactBeans.get(i).name)) {
                            nameRepeats.put(contactBeans.get(i).name, nameRepeats.get(contactBeans.get(i).name) + 1);
                        } else {
                            nameRepeats.put(contactBeans.get(i).name, 0);
                        }
                    }
                }
                // Only the first phone number is compared. Contacts that share only a second or
                // later number are not counted as duplicates.
                if (contactBeans.get(i).phones != null && contactBeans.get(i).phones.size() > 0) {
                    if (firstNumberRepeats.size() == 0) {
                        firstNumberRepeats.put(contactBeans.get(i).phones.get(0), 0);
                    } else {
                        if (firstNumberRepeats.containsKey(contactBeans.get(i).phones.get(0))) {
                            firstNumberRepeats.put(contactBeans.get(i).phones.get(0),
                                    firstNumberRepeats.get(contactBeans.get(i).phones.get(0)) + 1);
                        } else {
                            firstNumberRepeats.put(contactBeans.get(i).phones.get(0), 0);
                        }
                    }
                }

            }

            // Every contact with a duplicated name is added, not just the extra ones. For example,
            // names A, A, B give A→1 and B→0, so both A contacts go in and sameNameList has size
            // 2.
            for (Map.Entry<String, Integer> entry : nameRepeats.entrySet()) {
                if (entry.getValue() >= 1) {
                    String key = entry.getKey();
                    for (ContactBean bean : contactBeans) {
                        if (key.equals(bean.name)) {
                            sameNameList.add(bean);
                        }
                    }
                }
            }

            // The same rule applies to first numbers. The null and size checks skip contacts with
            // no phones, which never entered the map.
            for (Map.Entry<String, Integer> contactBeanEntry : firstNumberRepeats.entrySet()) {
                if (contactBeanEntry.getValue() >= 1) {
                    String key = contactBeanEntry.getKey();
                    for (ContactBean bean : contactBeans) {
                        if (bean.phones != null && bean.phones.size() > 0 && key.equals(bean.phones.get(0))) {
                            sameNumberList.add(bean);
                        }
                    }
                }
            }
            runOnUiThread(() -> {
                // A count that ends after onDestroy finds its views unbound and shows nothing.
                if (isDestroyed()) return;
                progressDialog.cancel();
                // The total is the raw list size, so it includes contacts that also appear in the
                // other four counts.
                allContactsCount.setText("" + contactBeans.size());
                sameNameCount.setText("" + sameNameList.size());
                sameNumberCount.setText("" + sameNumberList.size());
                defectNameCount.setText("" + defectNameList.size());
                defectNumberCount.setText("" + defectNumberList.size());
            });
        }).start();
    }

    /**
     * One handler serves all five rows and picks the action by view id; an unlisted id does
     * nothing.
     */
    @OnClick({R.id.all_contacts, R.id.same_name, R.id.same_number, R.id.defect_name, R.id.defect_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_contacts:
                // The "title" extra carries the string resource id as an int, not the resolved
                // text.
                openActivity(ContactsInfoActivity.class, new Intent().putExtra("title",R.string.all_contacts));
                break;
            case R.id.same_name:
                openActivity(ContactsInfoActivity.class,new Intent().putExtra("title",R.string.same_name));
                break;
            case R.id.same_number:
                openActivity(ContactsInfoActivity.class,new Intent().putExtra("title",R.string.same_number));
                break;
            case R.id.defect_name:
                openActivity(ContactsInfoActivity.class,new Intent().putExtra("title",R.string.defect_name));
                break;
            case R.id.defect_number:
                openActivity(ContactsInfoActivity.class,new Intent().putExtra("title",R.string.defect_number));
                break;
            default:
                break;
        }
    }
}
