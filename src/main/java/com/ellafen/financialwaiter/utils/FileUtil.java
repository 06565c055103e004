/*
 * Turns a file or content Uri into a filesystem path string.
 */
package com.ellafen.financialwaiter.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * file:的路径，或content:里带的文件路径，都没有时返回null
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme comparison ignores case. Any other scheme, or a null one, falls through to
        // the final null.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column. A provider that lacks it gives -1 from
                // getColumnIndex, and query errors are printed and swallowed, so both cases end in
                // null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index != -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return inside try, so the cursor is
                // always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
