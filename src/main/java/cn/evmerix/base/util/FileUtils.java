package cn.evmerix.base.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Copies the stream to the file at path, replacing its content. The stream is left open.
     */
    public static void Stream2File(InputStream is, String path) throws IOException {
        FileOutputStream os = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            os.close();
        }
    }
}
