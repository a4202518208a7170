package cn.evmerix.xiaoliao.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part (Robolectric on the JVM): native libraries that the JVM lacks. Registered for the
 * launcher and every test through robolectric.properties; the app's own code is unchanged.
 */
public class HostShadows {

    /** MultiDex.install unpacks the APK, which a JVM process has not got; the JVM needs no secondary dex. */
    @Implements(className = "android.support.multidex.MultiDex")
    public static class ShadowMultiDex {
        @Implementation
        protected static void install(Context context) {
        }
    }

    /** SoLoader in its test mode: libraries load through System.loadLibrary. */
    @Implements(SoLoader.class)
    public static class ShadowSoLoader {
        @Implementation
        protected static void init(Context context, int flags) {
            SoLoader.setInTestMode();
        }
    }

    /** Fresco keeps encoded images in Java buffers instead of its native memory chunks. */
    @Implements(PoolFactory.class)
    public static class ShadowPoolFactory {
        @RealObject
        private PoolFactory realFactory;

        @Implementation
        protected MemoryChunkPool getMemoryChunkPool(int memoryChunkType) {
            return realFactory.getBufferMemoryChunkPool();
        }
    }

    /** gif-drawable's native library: nothing to load on the JVM. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader")
    public static class ShadowGifLibraryLoader {
        @Implementation
        protected static void loadLibrary() {
        }
    }

    /** gif-drawable's native decoder: plays a GIF file as its first frame, once. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        private static final Map<Long, Bitmap> FRAMES = new HashMap<>();

        @Implementation
        protected static synchronized long openFile(String path) {
            Bitmap frame = BitmapFactory.decodeFile(path);
            if (frame == null) {
                frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            long handle = FRAMES.size() + 1;
            FRAMES.put(handle, frame);
            return handle;
        }

        @Implementation
        protected static synchronized int getWidth(long handle) {
            return FRAMES.get(handle).getWidth();
        }

        @Implementation
        protected static synchronized int getHeight(long handle) {
            return FRAMES.get(handle).getHeight();
        }

        @Implementation
        protected static int getNumberOfFrames(long handle) {
            return 1;
        }

        @Implementation
        protected static synchronized long renderFrame(long handle, Bitmap buffer) {
            new Canvas(buffer).drawBitmap(FRAMES.get(handle), 0, 0, null);
            return 0;
        }
    }
}
