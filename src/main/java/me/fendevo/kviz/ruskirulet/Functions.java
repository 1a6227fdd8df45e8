/*
 * Reads a whole asset file into a String. It copies the bytes in 4096-byte chunks into an
 * in-memory buffer and decodes them as UTF-8 only at the end, so a multi-byte character split
 * across two chunks still decodes correctly. The stream is closed even when reading fails.
 */
package me.fendevo.kviz.ruskirulet;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Functions {

    /**
     * Reads a whole file from the assets folder as UTF-8 text.
     */
    public String jsonToStringFromAssetFolder(String fileName, Context context) throws IOException {

        InputStream inputStream = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
