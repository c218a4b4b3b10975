/*
 * Helpers for files under the VideoClip directory at the external storage root: a backup copy of
 * the gesture password in .pwd, and a recursive scan for files by extension. getFilePwd and
 * saveFilePwd use the same path. Read and write failures are printed and turned into empty results
 * or no-ops rather than thrown.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 外部存储上的文件：应用目录 VideoClip/ 下有收藏夹 favorite/、私密空间 .encrypt/ 和手势密码备份 .pwd
 */
public class FileUtil {

    public static File getAppDir(String name) {
        // Only builds the path; nothing is created on disk here.
        return new File(new File(Environment.getExternalStorageDirectory(), "VideoClip"), name);
    }

    /**
     * 备份在存储上的手势密码，没有时为空字符串
     */
    public static String getFilePwd(Context context) {
        File file = getAppDir(".pwd");
        // A missing file, or a directory at that path, gives an empty string.
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length, but one read may return fewer bytes, so only
            // length bytes are decoded; trim then drops surrounding whitespace and newlines.
            byte[] bytes = new byte[(int) file.length()];
            int length = in.read(bytes);
            return length > 0 ? new String(bytes, 0, length, StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveFilePwd(String pwd) {
        File file = getAppDir(".pwd");
        // mkdirs creates VideoClip if it is missing; its result is not checked, so a failure
        // surfaces as an IOException when the file is opened.
        file.getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so the new password fully replaces the old
        // one.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pwd.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 目录下（含子目录，跳过隐藏目录）扩展名符合的文件，按名称排序
     */
    public static List<File> scanFiles(File dir, String[] extensions) {
        List<File> files = new ArrayList<>();
        scan(dir, extensions, files);
        // Sorting is by bare name and case-sensitive, so "B.mp4" comes before "a.mp4"; the sort is
        // stable, so equal names from different folders keep their scan order.
        Collections.sort(files, Comparator.comparing(File::getName));
        return files;
    }

    private static void scan(File dir, String[] extensions, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // start directory yields an empty list.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Only directories whose names start with a dot, such as .encrypt, are skipped;
                // hidden files inside scanned folders still match.
                if (!child.getName().startsWith(".")) {
                    scan(child, extensions, files);
                }
            } else if (hasExtension(child, extensions)) {
                files.add(child);
            }
        }
    }

    public static boolean hasExtension(File file, String[] extensions) {
        // Only the file name is lowercased, so extensions must be given in lowercase with the dot:
        // ".mp4" matches "Clip.MP4".
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
