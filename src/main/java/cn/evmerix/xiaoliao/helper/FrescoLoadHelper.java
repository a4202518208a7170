/*
 * Loads a remote or local image into a Fresco SimpleDraweeView, asking the pipeline to decode it
 * at a given size. Both overloads take the same steps: skip an empty URL, build an ImageRequest
 * with resize options and local thumbnail previews, then build a controller that autoplays
 * animations and reuses the view's current controller.
 */
package cn.evmerix.xiaoliao.helper;

import android.net.Uri;

import cn.evmerix.base.util.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoLoadHelper {
    public static void load(SimpleDraweeView simpleDraweeView, final String url, int widthAndheight) {
        // An empty or null URL returns at once, so the view keeps whatever image it already shows.
        if (StringUtils.isEmpty(url))
            return;
        // The single size is used for both dimensions, so 200 asks Fresco to downsample the decode
        // to about 200×200 instead of full resolution.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(widthAndheight, widthAndheight))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        // Passing the view's old controller lets Fresco reuse it instead of allocating a new one,
        // which matters in recycled list rows.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Same steps as the square overload, but width and height can differ, for example 300 by 150.
     */
    public static void load(SimpleDraweeView simpleDraweeView, final String url, int width, int height) {
        if (StringUtils.isEmpty(url))
            return;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }
}
