/*
 * Robolectric UI tests that drive real activities: the contacts overview, the grouped contact list
 * and the duplicate-file screen. setUp registers FakeProvider again with empty tables and seeds
 * six contacts, which the contacts screens read through the contacts authority. The click, text
 * and waitFor helpers come from FileCleanTest: they click views, drain the main looper and poll
 * until background work has posted its results. The tall screen qualifier gives the lists room to
 * lay out every row as a child view, which the view-tree searches below depend on.
 */
package com.net.SuperGreen.files;

import static com.net.SuperGreen.files.FileCleanTest.click;
import static com.net.SuperGreen.files.FileCleanTest.confirmDelete;
import static com.net.SuperGreen.files.FileCleanTest.text;
import static com.net.SuperGreen.files.FileCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.home.ui.CleanFileActivity;
import com.net.SuperGreen.ui.home.ui.CleanFileContactsActivity;
import com.net.SuperGreen.ui.home.ui.ContactsInfoActivity;
import com.net.SuperGreen.ui.home.ui.RepeatFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 7: contacts overview and clean, duplicate files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ContactsAndDuplicatesTest {
    /**
     * Both permissions are granted together because the list test deletes contacts as well as
     * reading them.
     */
    private static final String[] CONTACT_PERMS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Before
    public void setUp() {
        // register clears every table first, so rows from an earlier test never carry over.
        FakeProvider.register();
        // "Peter" comes first, so the nameless contact is not the first group key (bucket 0)
        contact(1, "Peter", "136 0000 0000");
        // This nameless contact is expected to give the one defect name. 王五 below has no phone and
        // gives the one defect number.
        contact(2, null, "13700000000");
        // The three 138 numbers differ only by spaces and dashes, and the overview expects them to
        // count as shared, for a same-number count of 3. The two 张三 give the same-name count of 2.
        contact(3, "张三", "138 0000 0000");
        contact(4, "张三", "13800000000");
        contact(5, "李四", "138-0000-0000");
        contact(6, "王五");
    }

    /**
     * Writes one contacts row, plus one phones row per number, linked by CONTACT_ID. With no
     * numbers, as for 王五, only the contacts row exists.
     */
    private static void contact(long id, String name, String... phones) {
        FakeProvider.add(FakeProvider.CONTACTS, ContactsContract.Contacts._ID, id, ContactsContract.Contacts.DISPLAY_NAME, name);
        for (String phone : phones) {
            FakeProvider.add(FakeProvider.PHONES, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        }
    }

    /**
     * Depth-first search that collects every view with the id, the root included, in tree order.
     * The tests rely on that order to pair names with checkboxes by index.
     */
    private static List<View> find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /**
     * Casts every match to TextView, so the id must only be used on text views.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : find(root, id, new ArrayList<>())) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    @Test
    public void overviewAsksForContactsAndCountsEachKind() throws Exception {
        CleanFileActivity files = Robolectric.buildActivity(CleanFileActivity.class).setup().get();
        click(files.findViewById(R.id.file_contacts));
        // The test expects this request code and uses it again in onRequestPermissionsResult
        // below.
        assertEquals(1024, shadowOf(files).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(files).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_CONTACTS));
        // Takes this entry off the queue so that the next getNextStartedActivity returns the
        // screen opened after the grant.
        shadowOf(files).getNextStartedActivity(); // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMS);
        files.onRequestPermissionsResult(1024, CONTACT_PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(CleanFileContactsActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CleanFileContactsActivity> c = Robolectric.buildActivity(CleanFileContactsActivity.class, next).setup();
        CleanFileContactsActivity a = c.get();
        // Counting finishes in the background, so the test waits for the total and only then
        // checks the other four counts.
        waitFor(() -> "6".equals(a.allContactsCount.getText().toString()));
        assertEquals("2", a.sameNameCount.getText().toString());
        assertEquals("3", a.sameNumberCount.getText().toString());
        assertEquals("1", a.defectNameCount.getText().toString());
        assertEquals("1", a.defectNumberCount.getText().toString());

        FakeProvider.rows(FakeProvider.CONTACTS).remove(4); // 李四 goes: one fewer with a shared number
        // Pausing and resuming makes the activity count again against the changed rows, so the
        // total drops from 6 to 5.
        c.pause().resume();
        waitFor(() -> "5".equals(a.allContactsCount.getText().toString()));
        assertEquals("2", a.sameNumberCount.getText().toString());

        click(a.findViewById(R.id.same_name));
        // The title extra carries a string resource id; 0 is read back when it is missing.
        assertEquals(R.string.same_name, shadowOf(a).getNextStartedActivity().getIntExtra("title", 0));
    }

    @Test
    public void leavingDuringTheCountClosesItsDialog() throws Exception {
        // Stops at resume without the rest of setup, so the loading dialog of the running count is
        // the latest dialog.
        ActivityController<CleanFileContactsActivity> c = Robolectric.buildActivity(CleanFileContactsActivity.class).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        c.pause().stop().destroy(); // e.g. a rotation while the count runs
        assertFalse(loading.isShowing());
        // Drains the main looper for about 25 × 20 ms = 500 ms so that any late result posted by
        // the count runs; the test fails only if one of those posts throws.
        for (int i = 0; i < 25; i++) { // the late count must not touch the unbound views
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void contactsListGroupsByInitialAndDeletesTheTicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMS);
        ContactsInfoActivity a = Robolectric.buildActivity(ContactsInfoActivity.class,
                new Intent().putExtra("title", R.string.all_contacts)).setup().get();
        // Six checkboxes means every seeded contact has a row laid out.
        waitFor(() -> find(a.rec, R.id.checkBox, new ArrayList<>()).size() == 6);
        assertEquals("全部联系人", a.toolbarTitle.getText().toString());
        List<String> tags = texts(a.rec, R.id.tag);
        // Only the set of tags is checked, not their order on screen. Sorted, they are # for the
        // nameless contact, L for 李四, P for Peter, W for 王五, and a single Z shared by the two 张三.
        tags.sort(null);
        assertEquals(Arrays.asList("#", "L", "P", "W", "Z"), tags);

        List<String> names = texts(a.rec, R.id.name);
        List<View> boxes = find(a.rec, R.id.checkBox, new ArrayList<>());
        // Names and boxes come from the same tree walk, so one index pairs each name with its own
        // box.
        click(boxes.get(names.indexOf("王五")));
        click(boxes.get(names.indexOf("Peter")));
        click(a.findViewById(R.id.del));
        // Goes up from the OK button to the dialog's root view, so the size text can be looked up
        // anywhere in the popup.
        View pop = ShadowDialog.getLatestDialog().findViewById(R.id.ok).getRootView();
        assertEquals("将删除 2 个联系人", text(pop, R.id.size));
        click(pop.findViewById(R.id.ok));
        waitFor(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> left = new ArrayList<>();
        for (ContentValues row : FakeProvider.rows(FakeProvider.CONTACTS)) left.add(row.getAsString("_id"));
        // FakeProvider.delete removed contacts 1 and 6 by id; the rest remain in insertion order.
        assertEquals(Arrays.asList("2", "3", "4", "5"), left);
        waitFor(() -> find(a.rec, R.id.checkBox, new ArrayList<>()).size() == 4);

        // Ticking all rebinds the rows afterwards, so the test polls until no box is left
        // unticked.
        click(a.allCheck);
        waitFor(() -> {
            for (View box : find(a.rec, R.id.checkBox, new ArrayList<>())) if (!((CheckBox) box).isChecked()) return false;
            return true;
        });
    }

    /**
     * Writes the content as UTF-8 bytes, so for ASCII text the file size equals the string length,
     * for example 5 bytes for hello.
     */
    private static File write(String rel, String content) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), rel);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void duplicatesAreGroupedByContentAndSmartSelectKeepsOneCopy() throws Exception {
        // Three copies of a 5-byte file and two of a 7-byte file. o.txt differs only in case, so
        // it is not a duplicate, and the two empty files are expected to form no group.
        File[] hello = {write("a/x.txt", "hello"), write("b/y.txt", "hello"), write("c/d/z.txt", "hello")};
        File[] world = {write("p.bin", "world!!"), write("q/q.bin", "world!!")};
        File other = write("o.txt", "HELLO");
        write("e1", "");
        write("e2", "");

        RepeatFileActivity a = Robolectric.buildActivity(RepeatFileActivity.class).setup().get();
        // textView13 shows the group count once the scan is done, and the two rows are the two
        // duplicate groups.
        waitFor(() -> a.textView13.getVisibility() == View.VISIBLE && a.rec.getChildCount() == 2);
        assertEquals("2组", a.textView13.getText().toString());
        List<String> counts = texts(a.rec, R.id.count);
        counts.sort(null);
        assertEquals(Arrays.asList("（2项）", "（3项）"), counts);

        // one copy of the opened group ticked and unticked
        a.rec.setItemAnimator(null);
        // Rows are looked up by their count text because the order of the groups is not fixed.
        View group = a.rec.getChildAt(texts(a.rec, R.id.count).indexOf("（3项）"));
        click(group);
        RecyclerView inner = group.findViewById(R.id.rec);
        waitFor(() -> inner.getChildCount() == 3);
        click(inner.getChildAt(1).findViewById(R.id.checkBox));
        // One ticked copy of hello adds its 5 bytes to the clean button.
        assertEquals("立即清理（5B）", a.cleanButton.getText().toString());
        // Ticking rebinds the inner list, so the test waits for its three rows before clicking the
        // same one again.
        waitFor(() -> inner.getChildCount() == 3);
        click(inner.getChildAt(1).findViewById(R.id.checkBox));
        assertEquals("立即清理（0B）", a.cleanButton.getText().toString());

        click(a.allCheck);
        // Smart select keeps one copy per group: 2 × 5 + 1 × 7 = 17 bytes.
        assertEquals("立即清理（17B）", a.cleanButton.getText().toString());
        click(a.cleanButton);
        assertEquals("17B", confirmDelete(a, "重复文件清理", "17B"));
        int helloLeft = 0, worldLeft = 0;
        for (File f : hello) if (f.exists()) helloLeft++;
        for (File f : world) if (f.exists()) worldLeft++;
        // Exactly one copy of each group survives the delete, and the upper-case file is left
        // alone.
        assertEquals(1, helloLeft);
        assertEquals(1, worldLeft);
        assertTrue(other.exists());
    }
}
