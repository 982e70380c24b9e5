/*
 * Reads a bundled asset fully as UTF-8 text.
 */
package com.core.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The asset's text, or "" where it is missing.
     */
    public static String readAssetsTxtFile(Context context, String fileName) {
        // Any IOException, whether the asset is missing or a read fails, gives "" with a debug
        // log, so an empty asset and a missing one look the same.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            PL.d("no asset " + fileName);
            return "";
        }
    }
}
