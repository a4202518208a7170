// Stand-in for Bilibili boxing: the picker screen (built in code) listing the device's image or video files.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Lists the image (or video) files found through MediaStore and in the external storage, one row
 * each with thumbnail and name. Single image / video mode: a tap picks the file (and crops it first
 * when the config has a crop option). Multi image mode: a tap toggles the row, "确定" returns the
 * checked ones. The picked files go back under {@link Boxing#EXTRA_RESULT}; back returns no data.
 * Ids: title android:id/title, list android:id/list, empty text android:id/empty, confirm
 * android:id/button1; in each row the name android:id/text1 and the check box android:id/checkbox.
 */
public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PickerFragment()).commit();
        }
    }

    /**
     * The picker's content. A support Fragment, because the app's crop hook (uCrop) starts from one
     * and delivers its result to it.
     */
    public static class PickerFragment extends Fragment {
        private static final int REQUEST_CROP = 9086;
        private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};
        private static final String[] VIDEO_EXT = {"mp4", "3gp", "mkv", "webm", "mov"};
        /** Folder levels walked below each storage root. */
        private static final int MAX_DEPTH = 5;

        private BoxingConfig mConfig;
        private ArrayList<File> mFiles;
        private final ArrayList<File> mChecked = new ArrayList<>();
        private Button mConfirm;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = getActivity();
            mConfig = (BoxingConfig) getActivity().getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
            if (mConfig == null) {
                mConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
            }
            boolean video = mConfig.getMode() == BoxingConfig.Mode.VIDEO;
            mFiles = listMedia(context, video ? VIDEO_EXT : IMAGE_EXT, video);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            TextView title = new TextView(context);
            title.setId(android.R.id.title);
            title.setText(video ? "选择视频" : "选择图片");
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(12), 0, dp(12));
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The library's picker shows thumbnails in a grid with a switch between albums; this
            // stub lists every found file in one ListView, one row per file.
            ListView list = new ListView(context);
            list.setId(android.R.id.list);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TextView empty = new TextView(context);
            empty.setId(android.R.id.empty);
            empty.setText(video ? "没有找到视频" : "没有找到图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            list.setEmptyView(empty);
            list.setAdapter(new MediaAdapter());

            if (mConfig.getMode() == BoxingConfig.Mode.MULTI_IMG) {
                mConfirm = new Button(context);
                mConfirm.setId(android.R.id.button1);
                mConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWith(mChecked);
                    }
                });
                root.addView(mConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                updateConfirm();
            }
            return root;
        }

        /**
         * In the library's multi image mode a tap on an item opens a preview and its check box
         * does the selecting; here a tap on the row toggles it and there is no preview.
         */
        private void onRowClicked(File file, CheckBox checkBox) {
            if (mConfig.getMode() == BoxingConfig.Mode.MULTI_IMG) {
                if (mChecked.remove(file)) {
                    checkBox.setChecked(false);
                } else if (mChecked.size() >= mConfig.getMaxCount()) {
                    Toast.makeText(getActivity(), String.format(Locale.CHINA, "最多只能选择%d张", mConfig.getMaxCount()), Toast.LENGTH_SHORT).show();
                } else {
                    mChecked.add(file);
                    checkBox.setChecked(true);
                }
                updateConfirm();
                return;
            }
            if (mConfig.getMode() == BoxingConfig.Mode.SINGLE_IMG && mConfig.getCropOption() != null
                    && BoxingCrop.getInstance().hasCrop()) {
                BoxingCrop.getInstance().onStartCrop(getActivity(), this, mConfig.getCropOption(), file.getAbsolutePath(), REQUEST_CROP);
                return;
            }
            ArrayList<File> one = new ArrayList<>();
            one.add(file);
            finishWith(one);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CROP) {
                return;
            }
            // A failed or cancelled crop keeps the list open for another pick.
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null) {
                ArrayList<File> one = new ArrayList<>();
                one.add(new File(output.getPath()));
                finishWith(one);
            }
        }

        private void updateConfirm() {
            mConfirm.setText(String.format(Locale.CHINA, "确定(%d/%d)", mChecked.size(), mConfig.getMaxCount()));
            mConfirm.setEnabled(!mChecked.isEmpty());
        }

        private void finishWith(ArrayList<File> files) {
            ArrayList<BaseMedia> result = new ArrayList<>();
            for (File file : files) {
                if (mConfig.getMode() == BoxingConfig.Mode.VIDEO) {
                    result.add(new VideoMedia(file.getAbsolutePath()));
                } else {
                    result.add(new ImageMedia(file.getAbsolutePath()));
                }
            }
            Intent data = new Intent();
            data.putExtra(Boxing.EXTRA_RESULT, result);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        /**
         * Files known to MediaStore plus those found in the external storage and the app's external
         * files folder, newest first.
         */
        private static ArrayList<File> listMedia(Context context, String[] extensions, boolean video) {
            LinkedHashSet<File> found = new LinkedHashSet<>();
            Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).isFile()) {
                            found.add(new File(path));
                        }
                    }
                    cursor.close();
                }
            } catch (SecurityException e) {
                // No storage permission granted: only the folder walk below applies.
            }
            // The library's picker loads media through MediaStore queries alone; this stub also
            // walks the external storage and the app's files folder, so files MediaStore has not
            // indexed still show up.
            walk(Environment.getExternalStorageDirectory(), extensions, 0, found);
            walk(context.getExternalFilesDir(null), extensions, 0, found);
            ArrayList<File> files = new ArrayList<>(found);
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            return files;
        }

        private static void walk(File dir, String[] extensions, int depth, LinkedHashSet<File> found) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    if (depth < MAX_DEPTH) {
                        walk(child, extensions, depth + 1, found);
                    }
                } else if (hasExtension(child.getName(), extensions)) {
                    found.add(child.getAbsoluteFile());
                }
            }
        }

        private static boolean hasExtension(String name, String[] extensions) {
            String lower = name.toLowerCase(Locale.ROOT);
            for (String ext : extensions) {
                if (lower.endsWith("." + ext)) {
                    return true;
                }
            }
            return false;
        }

        private class MediaAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return mFiles.size();
            }

            @Override
            public Object getItem(int position) {
                return mFiles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                final File file = mFiles.get(position);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(6), dp(12), dp(6));

                int size = dp(64);
                ImageView thumb = new ImageView(context);
                thumb.setId(android.R.id.icon);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                BoxingMediaLoader.getInstance().displayThumbnail(thumb, file.getAbsolutePath(), size, size);

                TextView name = new TextView(context);
                name.setId(android.R.id.text1);
                name.setText(file.getName());
                name.setTextColor(Color.BLACK);
                name.setPadding(dp(12), 0, dp(12), 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                final CheckBox check = new CheckBox(context);
                check.setId(android.R.id.checkbox);
                check.setClickable(false);
                check.setFocusable(false);
                check.setChecked(mChecked.contains(file));
                check.setVisibility(mConfig.getMode() == BoxingConfig.Mode.MULTI_IMG ? View.VISIBLE : View.GONE);
                row.addView(check);

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClicked(file, check);
                    }
                });
                return row;
            }
        }
    }
}
