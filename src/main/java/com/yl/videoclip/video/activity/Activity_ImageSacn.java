/*
 * Lists files whose names end in one of a set of extensions and opens the chosen one for playing.
 * onCreate reads the type string, sets the title and scan root from it, has FileUtil scan that
 * root into the files field, and fills a ListView with the names in the same order. Because list
 * positions line up with files, a row click maps straight back to its file, and play hands video
 * and music files to Activity_Video. Subclasses override getType to fix the type instead of
 * reading the intent.
 */
package com.yl.videoclip.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yl.videoclip.R;
import com.yl.videoclip.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 type 列出存储上的文件：photo 照片；video_upend、video_clip、video_zip、video_pts 视频；encrypt 私密空间。
 * 视频和音乐点击后播放，图片只列出。
 */
public class Activity_ImageSacn extends Activity {
    public static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".webm"};
    public static final String[] MUSIC = {".mp3", ".aac", ".wav", ".flac", ".m4a", ".ogg"};
    public static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    /**
     * Passed for the encrypt and favorite folders in place of an extension list.
     */
    private static final String[] ALL = {""};

    /**
     * Filled once in onCreate; its indices must match the ListView rows, because the click
     * listener looks files up by row position.
     */
    private List<File> files;

    /**
     * Returns null when the intent has no type extra; onCreate copes with that.
     */
    protected String getType() {
        return getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        // String.valueOf turns a null type into the text "null" rather than throwing, so a missing
        // extra reaches the default video branch instead of failing in the switch.
        String type = String.valueOf(getType());
        File storage = Environment.getExternalStorageDirectory();
        switch (type) {
            case "photo":
                setTitle("照片");
                files = FileUtil.scanFiles(storage, IMAGE);
                break;
            case "music":
                setTitle("音乐");
                files = FileUtil.scanFiles(storage, MUSIC);
                break;
            case "encrypt":
                setTitle("私密空间");
                // The encrypt and favorite cases scan app folders rather than the storage root.
                files = FileUtil.scanFiles(FileUtil.getAppDir(".encrypt"), ALL);
                break;
            case "favorite":
                setTitle("我的收藏");
                files = FileUtil.scanFiles(FileUtil.getAppDir("favorite"), ALL);
                break;
            // Any other type, including "video", the video_* types and "null", scans storage for
            // video files; only the title changes, for example "video_zip" gives the compression
            // title.
            default:
                setTitle(getVideoTitle(type));
                files = FileUtil.scanFiles(storage, VIDEO);
                break;
        }

        // Names are added in the order of files, which keeps each row index equal to its file
        // index.
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.list_view);
        // The empty view shows in place of the list when the scan finds nothing.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> play(files.get(position)));
    }

    /**
     * Maps each video_* type to its own title; any other string, such as "video", gets the general
     * video title.
     */
    private static String getVideoTitle(String type) {
        switch (type) {
            case "video_upend":
                return "视频翻转";
            case "video_clip":
                return "视频剪辑";
            case "video_zip":
                return "视频压缩";
            case "video_pts":
                return "视频调速";
            default:
                return "视频";
        }
    }

    private void play(File file) {
        // Video extensions are checked first, then music; any other file, such as an image, yields
        // null, and the click does nothing.
        String intentType = FileUtil.hasExtension(file, VIDEO) ? "video" : FileUtil.hasExtension(file, MUSIC) ? "music" : null;
        if (intentType != null) {
            Intent intent = new Intent(this, Activity_Video.class);
            // These are the two extras that Activity_Video reads.
            intent.putExtra("intent_type", intentType);
            intent.putExtra("file_path", file.getAbsolutePath());
            startActivity(intent);
        }
    }
}
