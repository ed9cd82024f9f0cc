/*
 * Stores string values on disk, one file per key under the app cache's diskCache folder, each
 * named by the lowercase MD5 hex of the key's UTF-8 bytes. put writes through a temporary file and
 * renames it into place. getAsString reads the whole file back and returns null when nothing
 * usable is there. Both go through fileFor, so a key always maps to the same file.
 */
package com.android.mylibrary.cache;

import android.content.Context;

import com.android.mylibrary.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 磁盘缓存：每个 key 一个文件，放在应用缓存目录下，文件名为 key 的 MD5
 */
public class DiskLruCacheHelper {

    private static final String DIR_NAME = "diskCache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File directory;

    public DiskLruCacheHelper(Context context) throws IOException {
        directory = new File(context.getCacheDir(), DIR_NAME);
        // Throwing here means a constructed helper always has an existing directory to write into.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can not create " + directory);
        }
    }

    public void put(String key, String value) {
        File file = fileFor(key);
        // Writing to a sibling .tmp file first keeps readers from seeing a half-written value. A
        // failed write deletes the temp file and leaves any previous value untouched; a null value
        // throws NullPointerException before anything is opened.
        File tmp = new File(directory, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled in a loop because read may
            // return fewer bytes than asked. If the file ends early, only the bytes actually read
            // are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private File fileFor(String key) {
        // Hashing turns any key, including one with slashes, into a valid single file name.
        return new File(directory, MD5.toMd5(key.getBytes(UTF_8)));
    }
}
