/*
 * A test ContentProvider registered under both the media and contacts authorities, backed by a
 * static map from "authority/path" keys to lists of ContentValues. Tests fill tables with add
 * before starting an activity, the code under test reads them back through query, and delete
 * removes a contact together with its phone rows. insert, update and getType do nothing. The map
 * is static and shared by every registered instance, so register must run before each test to
 * clear it.
 */
package com.net.SuperGreen.files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the media store and the contacts provider: rows by "authority/path"; a delete by
 * contact id removes that contact and its phones.
 */
public class FakeProvider extends ContentProvider {
    /**
     * Values are stored as strings or nulls by add, so query returns text columns whatever type
     * the test passed in.
     */
    static final Map<String, List<ContentValues>> TABLES = new HashMap<>();
    static final String VIDEO = "media/external/video/media";
    static final String AUDIO = "media/external/audio/media";
    static final String FILES = "media/external/file";
    static final String CONTACTS = "com.android.contacts/contacts";
    static final String PHONES = "com.android.contacts/data/phones";

    static void register() {
        TABLES.clear();
        Robolectric.setupContentProvider(FakeProvider.class, "media");
        Robolectric.setupContentProvider(FakeProvider.class, "com.android.contacts");
    }

    /**
     * Takes alternating column names and values. A null value is stored with putNull; anything
     * else is stored via String.valueOf, so 42L becomes "42". An odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    static void add(String table, Object... keyValues) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] == null) {
                row.putNull((String) keyValues[i]);
            } else {
                row.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        List<ContentValues> rows = TABLES.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(table, rows);
        }
        rows.add(row);
    }

    /**
     * A table with no rows yet gives a new empty list that is not stored, so removing from it
     * changes nothing. A known table gives its live list, which the tests edit directly.
     */
    static List<ContentValues> rows(String table) {
        List<ContentValues> rows = TABLES.get(table);
        return rows == null ? new ArrayList<ContentValues>() : rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri.getAuthority() + uri.getPath())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column that the row lacks comes back as null in the cursor.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        for (String table : new String[]{CONTACTS, PHONES}) {
            String key = table.equals(CONTACTS) ? "_id" : "contact_id";
            for (Iterator<ContentValues> it = rows(table).iterator(); it.hasNext(); ) {
                if (args[0].equals(it.next().getAsString(key))) {
                    it.remove();
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
