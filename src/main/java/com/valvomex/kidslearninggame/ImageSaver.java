/*
 * Writes a bitmap into the device's shared pictures. It inserts a MediaStore row with the title,
 * the description and the PNG type, then streams a full-quality PNG into the row's content URI and
 * returns that URI.
 */
package com.valvomex.kidslearninggame;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture into the device's pictures through the MediaStore.
 */
public class ImageSaver {

    public static Uri save(ContentResolver resolver, Bitmap bitmap, String title, String description) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        // The current time in milliseconds keeps display names apart; for example, title drawing
        // at millisecond count 5 gives drawing5.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }
}
