package com.ixtetix.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    /**
     * The file in the app's cache folder that writeCache appends to, one record a line.
     */
    public static final String CACHE_FILE = "request_cache.txt";

    public interface FileCallback {
        void onSuccess();

        void onFailure();
    }

    public static void writeCache(Context context, String body) {
        // Opened in append mode, so the file grows by one line per call.
        try (FileWriter writer = new FileWriter(new File(context.getCacheDir(), CACHE_FILE), true)) {
            writer.write(body + "\n");
        } catch (IOException e) {
            LogUtils.error("writeCache: " + e);
        }
    }

    /**
     * Saves the bitmap as a PNG in the public Pictures folder, named after its URL, and tells the
     * media scanner so the gallery shows it.
     */
    public static void saveBitmapToGallery(FragmentActivity activity, String url, Bitmap bitmap, FileCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The same URL always maps to the same name and overwrites the earlier file. A hash of 255
        // gives "ff.png"; a negative hash gives eight hex digits.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".png");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("cannot encode " + url);
                }
            }
            // Without this broadcast, the gallery wouldn't list the file until its next scan.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            callback.onSuccess();
        } catch (IOException e) {
            LogUtils.error("saveBitmapToGallery: " + e);
            // An IOException at any step ends up here, so onSuccess is never reached after a
            // failure.
            callback.onFailure();
        }
    }
}
