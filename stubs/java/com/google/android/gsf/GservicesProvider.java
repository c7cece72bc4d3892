package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for Google Services Framework's content://com.google.android.gsf.gservices provider (a
 * part of the device, not rebuilt here). A query answers one row (key, value) for each key in its
 * selection arguments; "android_id" is a decimal number made once per process, as a device gets
 * its own, and any other key has no value. Register it for that authority, as the device has it.
 */
public class GservicesProvider extends ContentProvider {
    /**
     * This id is random for each process, so unlike a real device it changes between runs. Tests
     * must read it from the provider rather than hard-code it.
     */
    private static final String ANDROID_ID =
            Long.toString(ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        if (selectionArgs != null) {
            for (String key : selectionArgs) {
                cursor.addRow(new Object[]{key, "android_id".equals(key) ? ANDROID_ID : null});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
