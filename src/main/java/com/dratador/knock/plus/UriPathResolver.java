/*
 * Turns an image Uri into a file path, with at most one provider query.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind an image Uri from the gallery or the crop: a file Uri carries its path, a
 * content Uri is asked for the file in its data column.
 */
class UriPathResolver {

    /** The path of the file, or null when the provider names none. */
    static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        // query returns null when the provider fails, and an empty cursor leaves path null; the
        // cursor is closed in both of those cases.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // If the result has no data column, this throws instead of returning null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

}
