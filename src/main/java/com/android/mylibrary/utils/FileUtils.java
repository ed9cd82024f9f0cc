/*
 * Deletes a single regular file by path; a directory or a missing path returns false and nothing
 * is removed.
 */
package com.android.mylibrary.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除单个文件，成功返回 true
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
