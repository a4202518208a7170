package cn.evmerix.xiaoliao.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingActivity;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.xiaoliao.bean.MediaBean;

/**
 * 选图选视频（Boxing）、图片压缩、视频取首帧做封面、大图预览。
 * 选择结果在onActivityResult里用Boxing.getResult(data)取出。
 */
public class PhotoPickerHelper {
    /**
     * Longest side, in pixels, of a compressed image.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;
    /**
     * Size of the square a single picked image is cropped to.
     */
    private static final int CROP_SIZE = 800;

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    /**
     * Opens the picker; a single image is cropped to a square first. count is the most images
     * that can be picked in MULTI_IMG mode.
     */
    public static void chooseMedia(Activity activity, int requestCode, int count, Mode mode) {
        Boxing.of(createConfig(activity, count, mode, true)).withIntent(activity, BoxingActivity.class)
                .start(activity, requestCode);
    }

    /**
     * As chooseMedia(Activity...), with the result delivered to the fragment.
     */
    public static void chooseMedia(Fragment fragment, int requestCode, int count, Mode mode) {
        Boxing.of(createConfig(fragment.getActivity(), count, mode, true))
                .withIntent(fragment.getActivity(), BoxingActivity.class).start(fragment, requestCode);
    }

    /**
     * Opens the picker; a single image comes back as picked, without cropping.
     */
    public static void chooseMediaWithoutCrop(Activity activity, int requestCode, int count, Mode mode) {
        Boxing.of(createConfig(activity, count, mode, false)).withIntent(activity, BoxingActivity.class)
                .start(activity, requestCode);
    }

    private static BoxingConfig createConfig(Context context, int count, Mode mode, boolean crop) {
        switch (mode) {
            case MULTI_IMG:
                return new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(count);
            case VIDEO:
                return new BoxingConfig(BoxingConfig.Mode.VIDEO);
            default:
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                if (crop) {
                    File dest = new File(getDir(context, "crop"), System.currentTimeMillis() + ".png");
                    config.withCropOption(new BoxingCropOption(Uri.fromFile(dest))
                            .withMaxResultSize(CROP_SIZE, CROP_SIZE));
                }
                return config;
        }
    }

    /**
     * Compressed copies of the picked images (JPEG, longest side at most 1280 px), in pick order.
     * An image that cannot be decoded is given back with its own path.
     */
    public static String[] getCompressImg(Context context, List<BaseMedia> medias) {
        List<String> paths = getCompressImgForList(context, medias);
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * Same as getCompressImg, as a list.
     */
    public static List<String> getCompressImgForList(Context context, List<BaseMedia> medias) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            paths.add(compress(context, medias.get(i).getPath(), i));
        }
        return paths;
    }

    private static String compress(Context context, String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > COMPRESS_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(getDir(context, "compress"), System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            writeJpeg(bitmap, out, COMPRESS_QUALITY);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Takes the first picked video, saves a frame of it as a JPEG of the given quality (0-100) to
     * use as its cover, and shows that frame in preview. Returns the video path and the frame
     * path, or null when nothing was picked or no frame could be read.
     */
    public static MediaBean getVideoAndSetPreview(List<BaseMedia> medias, Activity activity, ImageView preview, int quality)
            throws IOException {
        if (medias == null || medias.isEmpty()) {
            return null;
        }
        String videoPath = medias.get(0).getPath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            throw new IOException("无法读取视频：" + videoPath, e);
        } finally {
            retriever.release();
        }
        if (frame == null) {
            return null;
        }
        File out = new File(getDir(activity, "preview"), System.currentTimeMillis() + ".jpg");
        writeJpeg(frame, out, quality);
        preview.setImageBitmap(frame);
        return new MediaBean(videoPath, out.getAbsolutePath());
    }

    /**
     * Shows the images (remote URLs or local paths) full screen, starting at position; swipe to
     * move between them, tap to close.
     */
    public static void preViewPhoto(Activity activity, final List<String> photos, int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String photo = photos.get(position);
                image.setImageURI(photo.startsWith("http") ? Uri.parse(photo) : Uri.fromFile(new File(photo)));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    private static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), "picker/" + name);
        dir.mkdirs();
        return dir;
    }

    private static void writeJpeg(Bitmap bitmap, File out, int quality) throws IOException {
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            stream.close();
        }
    }
}
