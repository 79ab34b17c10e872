/*
 * A singleton tied to the application context that runs content-resolver queries and a recursive
 * folder walk, all on the calling thread. Every query goes through query, which turns a denied
 * permission into a null cursor and so into an empty list. Each loop closes its cursor in finally.
 * getAllContacts makes two passes: it loads the contacts keyed by id first, then merges the phone
 * rows into them. scan reports each file to the listener set with setOnScanListener.
 */
package com.melsaro.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.net.SuperGreen.manger.phone.bean.ContactBean;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.SuperGreen.manger.phone.bean.Music;
import com.net.SuperGreen.manger.phone.bean.Video;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads videos, music and files from the media store, and contacts from the contacts provider;
 * walks folders for the rubbish scan. Media rows whose file is gone are skipped, and media times
 * are given in milliseconds (the media store keeps seconds).
 */
public class MediaStoreQuery {

    /**
     * Runs on the thread that called scan, once for each file, in listing order.
     */
    public interface OnScanListener {
        /**
         * Called for every file the scan walks; bean is null when the file is not of a wanted type.
         */
        void onScan(String path, FileBean bean);
    }

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile MediaStoreQuery instance;

    /**
     * Holds the application context, so the singleton never keeps an activity alive.
     */
    private final Context context;
    /**
     * volatile so a listener set on one thread is seen by a scan running on another.
     */
    private volatile OnScanListener onScanListener;

    private MediaStoreQuery(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call wins, and contexts passed later are ignored.
     */
    public static MediaStoreQuery getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaStoreQuery.class) {
                if (instance == null) {
                    instance = new MediaStoreQuery(context);
                }
            }
        }
        return instance;
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    /**
     * Walks rootPath and its sub-folders on the calling thread. A file gets a bean when its
     * FileTypeUtils type is one of fileTypes, or when fileTypes holds -1 (every file).
     */
    public void scan(String rootPath, int... fileTypes) {
        // null when rootPath is not a folder or cannot be read, which ends this level quietly.
        File[] files = new File(rootPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Depth-first: a folder's whole contents are reported before the next entry at the
                // current level.
                scan(file.getAbsolutePath(), fileTypes);
                continue;
            }
            String path = file.getAbsolutePath();
            int type = FileTypeUtils.getFileType(path);
            FileBean bean = null;
            for (int wanted : fileTypes) {
                // With fileTypes {1, 4}, "a.apk" and "b.log" get beans but "c.txt" gets null. With
                // no fileTypes at all, every bean is null.
                if (wanted == type || wanted == -1) {
                    bean = new FileBean(file.getName(), path, file.length(), file.lastModified());
                    break;
                }
            }
            // Read once into a local, so a listener cleared during the walk is never called
            // through null.
            OnScanListener listener = onScanListener;
            if (listener != null) {
                listener.onScan(path, bean);
            }
        }
    }

    public List<Video> queryVideos() {
        List<Video> videos = new ArrayList<>();
        Cursor cursor = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows with a null path, or whose file no longer exists, are left out.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                // A thumbnail is decoded for each video as it is listed, and it is null when
                // decoding fails.
                videos.add(new Video(path,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)),
                        createThumbnail(path)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    public List<Music> queryMusic() {
        List<Music> musics = new ArrayList<>();
        Cursor cursor = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED});
        if (cursor == null) {
            return musics;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                // DATE_MODIFIED is stored in seconds; multiplying by 1000 gives milliseconds, so
                // 120 becomes 120000.
                musics.add(new Music(new File(path).getName(), path,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000));
            }
        } finally {
            cursor.close();
        }
        return musics;
    }

    /**
     * Files (no folders) of the media store: type 1 gives the apk files, -1 every file.
     */
    public List<FileBean> queryFiles(int type) {
        List<FileBean> files = new ArrayList<>();
        Cursor cursor = query(MediaStore.Files.getContentUri("external"), new String[]{
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED});
        if (cursor == null) {
            return files;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                // The filter works on the file name, so type 3 gives .tmp and .temp files and -1
                // skips it. A type that FileTypeUtils never returns, such as 2, gives an empty
                // list.
                if (type != -1 && FileTypeUtils.getFileType(path) != type) {
                    continue;
                }
                files.add(new FileBean(new File(path).getName(), path,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000));
            }
        } finally {
            cursor.close();
        }
        return files;
    }

    /**
     * Every contact with its phone numbers (spaces and dashes removed) and the pinyin initial of
     * its name.
     */
    public List<ContactBean> getAllContacts() {
        // LinkedHashMap keeps contacts in the provider's order and lets the phone rows find their
        // contact by id.
        Map<Long, ContactBean> contacts = new LinkedHashMap<>();
        Cursor cursor = query(ContactsContract.Contacts.CONTENT_URI, new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        if (cursor == null) {
            // Without read access to contacts, the phone numbers are not queried either.
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                ContactBean bean = new ContactBean();
                bean.id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                bean.name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                bean.phones = new ArrayList<>();
                bean.pinyin = initialOf(bean.name);
                contacts.put(bean.id, bean);
            }
        } finally {
            cursor.close();
        }

        // One row per number, so a contact with several numbers gets all of them, in row order.
        Cursor phones = query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
        if (phones != null) {
            try {
                while (phones.moveToNext()) {
                    ContactBean bean = contacts.get(phones.getLong(
                            phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                    String number = phones.getString(
                            phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Numbers of contacts missing from the first pass are dropped, as are empty
                    // numbers.
                    if (bean != null && !TextUtils.isEmpty(number)) {
                        // Removes whitespace and dashes, so "12-34 56" becomes "123456".
                        bean.phones.add(number.replaceAll("[\\s-]", ""));
                    }
                }
            } finally {
                phones.close();
            }
        }
        // Copies the values into a new list; a contact without numbers keeps an empty phones list.
        return new ArrayList<>(contacts.values());
    }

    /**
     * Deletes the raw contacts that make up the contact.
     */
    public void deleteContact(String contactId) {
        // Deleting every raw contact with this contact id removes the whole aggregated contact.
        // This call does not go through query's catch, so a SecurityException reaches the caller.
        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{contactId});
    }

    private Cursor query(Uri uri, String[] projection) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // No selection and no sort order: every row, in the provider's default order.
            return resolver.query(uri, projection, null, null, null);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static Bitmap createThumbnail(String path) {
        try {
            // MINI_KIND asks for the small thumbnail. A decoding error gives null instead of
            // failing the whole query.
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Upper-case first letter of the name, through its pinyin for a Chinese character; null when
     * there is no name or its first character gives no letter.
     */
    private static String initialOf(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        char first = name.trim().charAt(0);
        // For ASCII, letters are upper-cased while digits and symbols give null: "bob" gives "B"
        // and "9x" gives null.
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : null;
        }
        // For a Chinese character pinyin4j returns its readings, and the first letter of the first
        // reading is used. Characters it cannot read give null.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyins == null || pinyins.length == 0 || pinyins[0].isEmpty()) {
            return null;
        }
        return String.valueOf(Character.toUpperCase(pinyins[0].charAt(0)));
    }
}
