/*
 * Lists the device's contacts filtered by the category chosen through the "title" extra, lets the
 * user select entries and deletes them through MediaStoreQuery. Each onResume shows a progress
 * dialog, loads all contacts on a background thread, filters them by title, groups them by pinyin
 * and hands the groups to a new ContactsInfoRecAdapter on the UI thread. The delete button opens a
 * confirmation popup, and confirming first checks contact permissions. Deletion then runs either
 * right away or after the permission result. The check-all label is kept in step through
 * allChecked and the adapter's callback.
 */
package com.net.SuperGreen.ui.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.MediaStoreQuery;
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.ContactBean;
import com.net.SuperGreen.ui.home.adapter.ContactsInfoRecAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人分类Activity
 */
public class ContactsInfoActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;//标题栏
    @BindView(R.id.all_check)
    public TextView allCheck;//全选
    @BindView(R.id.toolbar)
    public Toolbar toolbar;//头标栏
    @BindView(R.id.rec)
    public RecyclerView rec;//recview

    /**
     * Created on the first delete request and reused after that; its isShowing state keeps a
     * second confirmation from opening.
     */
    public PopupDialogHelper popupDialog;
    /**
     * Localized category label; onResume compares it against the category strings to pick the
     * filter, and the confirmation popup uses it as its heading.
     */
    public String title;
    public ProgressDialog progressDialog;//进入后展示ProgressDialog 等联系人信息搜索完成后再展开RecView
    public ContactsInfoRecAdapter adapter;
    public List<ContactBean> contacts; // 通讯录信息
    /**
     * Keyed by each contact's pinyin value and rebuilt on every load; the adapter receives this
     * map directly.
     */
    public HashMap<String, List<ContactBean>> groupedContacts;
    /**
     * Mirrors the label on allCheck: true while it shows the cancel text. It is set by
     * toggleAllCheck and the adapter callback, and reset after a deletion.
     */
    public boolean allChecked;//是否全选
    /**
     * Read by the next onResume load, which joins this thread so the list is reread only after the
     * deletions finish.
     */
    public Thread deleteThread;//最近一次删除

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_info;
    }

    @Override
    public void initData() {
        setupToolbar();
        //收集的信息名
        int resId = getIntent().getIntExtra("title", 0);
        // An extra of 0, or a missing extra, falls back to the all-contacts category.
        title = getString(resId == 0 ? R.string.all_contacts : resId);
        //设置标题
        toolbarTitle.setText(title);
    }
    //是否全选
    private void toggleAllCheck() {
        if (!allChecked) {
            allCheck.setText("取消");
            allChecked = true;
        } else {
            allCheck.setText("全选");
            allChecked = false;
        }
        adapter.checkAll(allChecked);
    }
    //删除选项
    private void deleteSelected() {
        // 移除被选择的联系人列表项
        adapter.removeCheckedContacts();
        //开启子线程移除数据库的联系人
        deleteThread = new Thread(()->{
            // Uses the selectedIds snapshot taken in showDeleteDialog. Deletion runs off the UI
            // thread, one id at a time.
            for (String id:selectedIds) {
                MediaStoreQuery.getInstance(this).deleteContact(id);
            }
            //更新数据
            runOnUiThread(() -> {
                showToastMessage("清理成功");
                allCheck.setText("全选");//改为全选
                allChecked = false;

            });
        });
        // Only the latest delete thread is kept in deleteThread, so onResume waits for that one.
        deleteThread.start();
    }

    /**
     * 设置与标题
     */
    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Adds the status-bar height to the toolbar's top padding and keeps its other padding, so
        // the toolbar content sits below the status bar.
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick({R.id.all_check, R.id.del})
    public void onViewClicked(View view) {
        // One handler serves both buttons; the view id picks between toggling check-all and
        // opening the delete confirmation.
        switch (view.getId()) {
            case R.id.all_check://全选
                toggleAllCheck();
                break;
            case R.id.del://删除
                showDeleteDialog();
                break;
        }
    }
    /**
     * Ids checked at the moment the delete button was pressed; deleteSelected works from this
     * list, not from the adapter's later state.
     */
    public List<String> selectedIds;
    @SuppressLint("SetTextI18n")
    private void showDeleteDialog() {
        selectedIds = adapter.getCheckedIds();
        // With nothing checked, the button does nothing, so no popup and no permission request
        // appear.
        if (selectedIds.size() == 0) return;

        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }

        // The view is kept in a field so the permission callback can dismiss the same popup after
        // deleting.
        dialogView = LayoutInflater.from(this).inflate(R.layout.pop_del_file, null);
        TextView titleTv = dialogView.findViewById(R.id.title);
        TextView sizeTv = dialogView.findViewById(R.id.size);
        titleTv.setText(title + "清理");//表头显示
        // The count shown is the number of selected ids; for example, 3 checked contacts fill the
        // can_clean_contacts format with 3.
        sizeTv.setText(String.format(getString(R.string.can_clean_contacts), selectedIds.size()));//展示底部显示

        dialogView.findViewById(R.id.cancel).setOnClickListener(v -> popupDialog.dismiss(dialogView));
        dialogView.findViewById(R.id.ok).setOnClickListener(v -> {
            // When permissions are missing this returns false and the popup stays open; deletion
            // then continues from onRequestPermissionsResult.
            if (checkContactPermissions()) {
                deleteSelected();
                popupDialog.dismiss(dialogView);
            }
        });

        if (this.popupDialog == null) {
            this.popupDialog = PopupDialogHelper.create();
        }
        this.popupDialog.setContentView(dialogView)
                .show(dialogView);

    }

    public View dialogView;
    /**
     * Returns true when both contact permissions are held, or on versions before Android 6.0,
     * where they are granted at install. Otherwise it requests only the missing ones under code
     * 1024 and returns false.
     */
    private boolean checkContactPermissions() {
        List<String> reqPermissions = new ArrayList<>(); //需要请求的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWriteContacts = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
            if (checkWriteContacts != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.WRITE_CONTACTS);
            }
            int checkReadContacts = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (checkReadContacts != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.READ_CONTACTS);
            }
            if (reqPermissions.size() != 0) {
                String[] permissions = new String[reqPermissions.size()];
                reqPermissions.toArray(permissions);
                requestPermissions(permissions, 1024);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1024 matches the request in checkContactPermissions; any other code, a denial or an
        // empty result ends in the settings branch.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            deleteSelected();
            popupDialog.dismiss(dialogView);
        } else {
            showToastMessage("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }


    /**
     * 检测权限是否允许 （允许 or 拒绝）
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        // An empty result array (an interrupted request) returns false.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // One denial among several results is enough to fail; for example, write granted and
            // read denied returns false.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the permission dialog or the settings
        // page, so the list is reloaded from the store each time.
        showLoadingDialog();
        //加载
        new Thread(() -> {
            // A deletion started from the permission result runs alongside this resume: wait for
            // it, or the deleted contacts are read back.
            try {
                if (deleteThread != null) deleteThread.join();
            } catch (InterruptedException ignored) {
            }
            List<ContactBean> allContacts = MediaStoreQuery.getInstance(this).getAllContacts();
            // Only these five category titles are handled; each branch builds a fresh contacts
            // list from the full list.
            if (title.equals(getString(R.string.all_contacts))) {
                contacts = new ArrayList<>();
                contacts.addAll(allContacts);
            } else if (title.equals(getString(R.string.same_name))) {//相同名字
                // Counts extra occurrences per name: the first sighting stores 0 and each repeat
                // adds 1, so names seen once stay at 0. Contacts without a name are left out.
                HashMap<String, Integer> map = new HashMap<>();
                contacts = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {/**相同名字分类***/
                    ContactBean bean = allContacts.get(i);
                    if (bean.name != null) {
                        if (map.size() == 0) {
                            map.put(bean.name, 0);
                        } else if (map.containsKey(bean.name)) {
                            map.put(bean.name, map.get(bean.name) + 1);
                        } else {
                            map.put(bean.name, 0);
                        }
                    }
                }
                //分类放入 通讯录信息
                for (Map.Entry<String, Integer> ent : map.entrySet()) {
                    // A value of 1 or more means the name occurs at least twice. For example,
                    // names A, B, A give A=1 and B=0, so both A contacts are added and B is not.
                    // Group order follows HashMap iteration.
                    if (ent.getValue() >= 1) {
                        String name = ent.getKey();
                        for (ContactBean contact : allContacts) {
                            if (name.equals(contact.name)) {
                                contacts.add(contact);
                            }
                        }
                    }
                }
            } else if (title.equals(getString(R.string.same_number))) {//相同电话
                // Same counting as for names, keyed on each contact's first phone number only;
                // contacts with no phones are skipped.
                HashMap<String, Integer> map = new HashMap<>();
                contacts = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {
                    ContactBean bean = allContacts.get(i);
                    if (bean.phones != null && bean.phones.size() > 0) {
                        if (map.size() == 0) {
                            map.put(bean.phones.get(0), 0);
                        } else if (map.containsKey(bean.phones.get(0))) {
                            map.put(bean.phones.get(0), map.get(bean.phones.get(0)) + 1);
                        } else {
                            map.put(bean.phones.get(0), 0);
                        }
                    }
                }
                for (Map.Entry<String, Integer> ent : map.entrySet()) {
                    if (ent.getValue() >= 1) {
                        String number = ent.getKey();
                        for (ContactBean contact : allContacts) {
                            // Matches on the first number again, so two contacts that share only a
                            // second number are not grouped together.
                            if (contact.phones != null && contact.phones.size() > 0 && number.equals(contact.phones.get(0))) {
                                contacts.add(contact);
                            }
                        }
                    }
                }
            } else if (title.equals(getString(R.string.defect_name))) {//缺少名字
                contacts = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {
                    ContactBean contact = allContacts.get(i);
                    if (TextUtils.isEmpty(contact.name)) {
                        contacts.add(contact);
                    }
                }
            } else if (title.equals(getString(R.string.defect_number))) {//缺少电话
                contacts = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {
                    ContactBean contact = allContacts.get(i);
                    // A null phone list and an empty one both count as missing a number.
                    if (contact.phones == null || contact.phones.size() == 0) {
                        contacts.add(contact);
                    }
                }
            }
            // 根据首拼字母分类联系人列表
            groupedContacts = new HashMap<>();

            for (int i = 0; i < contacts.size(); i++) {
                ContactBean contact = contacts.get(i);
                // Contacts sharing a pinyin value land in one list, in their filtered order; a
                // null pinyin is a valid HashMap key and forms its own group.
                if (groupedContacts.containsKey(contact.pinyin)) {
                    List<ContactBean> clist = groupedContacts.get(contact.pinyin);
                    clist.add(contact);
                    groupedContacts.put(contact.pinyin, clist);
                } else {
                    List<ContactBean> newClist = new ArrayList<>();
                    newClist.add(contact);
                    groupedContacts.put(contact.pinyin, newClist);
                }
            }
            runOnUiThread(() -> {
                // A load that ends after onDestroy finds its views unbound and shows nothing.
                if (isDestroyed()) return;
                // The load dialog stays up until the data is ready; setupRecycler then replaces
                // the adapter, so row check marks from before the resume are not kept.
                progressDialog.cancel();
                setupRecycler();
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        // A load still running when the screen goes must not leave its dialog's window behind.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    //设置 RecyclerView 数据
    private void setupRecycler() {
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes the grouped map; its all-checked callback below keeps the check-all
        // label and flag in step when row selections change inside the adapter.
        adapter = new ContactsInfoRecAdapter(groupedContacts, this);
        rec.setAdapter(adapter);
        //监听
        adapter.setOnItemAllCheckClickListener(isCheckAll -> {
            if (isCheckAll) {
                allCheck.setText("取消");
                allChecked = true;
            } else {
                allCheck.setText("全选");
                allChecked = false;
            }
        });
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused on later resumes; the user cannot cancel it, so it
        // closes only when the load finishes or in onDestroy.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
