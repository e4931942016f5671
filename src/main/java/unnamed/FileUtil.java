/*
 * Collects file helpers: storage path fragments to append to the external storage root, URL-based
 * file naming, stream copying, and writing bitmaps as PNG files. copyFile moves a file by copying
 * then deleting the source, while copyStream and saveBitmap close the streams they are given or
 * create, so callers must not reuse those streams afterward.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public static String imagePath = "/.examplesoft/image/";
    public static String headPath = "/.examplesoft/head/";
    public static String downloadCachePath = "/examplesoft_download/";
    public static String downloadPath = "/.examplesoft/download/";
    /**
     * Read once at class load; the paths above start with a slash so they concatenate directly
     * onto this root.
     */
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    public static String getFileName(String urlStr) {
        if (urlStr == null || "".equals(urlStr.trim())) {
            return null;
        }

        return urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
    }

    public static String buildFileName(String fileName, String urlStr) {
        if (urlStr == null || "".equals(urlStr.trim()) || fileName == null || "".equals(fileName)) {
            return null;
        }
        String affix = urlStr.substring(urlStr.lastIndexOf("."), urlStr.length());
        fileName += affix;

        return fileName;
    }

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream srcFis = new FileInputStream(sourceFile);
        BufferedInputStream bin = new BufferedInputStream(srcFis);

        FileOutputStream destFos = new FileOutputStream(targetFile);
        BufferedOutputStream bout = new BufferedOutputStream(destFos);

        byte[] buffer = new byte[32768];
        int size;

        while ((size = bin.read(buffer)) != -1) {
            bout.write(buffer, 0, size);
        }

        bout.flush();
        FileUtil.clearBuffer(buffer);

        bin.close();
        bout.close();
        destFos.close();
        srcFis.close();

        // The source is deleted only after the full copy, making this a move; an exception while
        // copying skips the deletion.
        if (sourceFile.exists()) {
            sourceFile.delete();
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        BufferedInputStream bin = new BufferedInputStream(input);
        BufferedOutputStream bout = new BufferedOutputStream(output);

        byte[] buffer = new byte[1024];
        int size;

        while ((size = bin.read(buffer)) != -1) {
            bout.write(buffer, 0, size);
        }

        bout.flush();
        // Closing the buffered wrappers also closes the caller's input and output streams.
        bin.close();
        bout.close();
    }

    public static void closeQuietly(Closeable output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Intentionally does nothing.
    public static void clearBuffer(byte[] buf) {
    }

    public synchronized static boolean saveBitmap(String fileDir, String fileName, Bitmap bitmap) {
        if ("".equals(fileDir) || "".equals(fileName) || bitmap == null) {
            return false;
        }
        boolean result = false;

        BufferedOutputStream bos = null;
        try {
            // A null directory makes the File constructor throw, which the catch below turns into
            // a false result.
            File headDir = new File(fileDir);
            if (!headDir.exists()) {
                headDir.mkdirs();
            }
            File file = new File(headDir, fileName);
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bos);
        }

        return result;
    }

    public static boolean fileExists(String dir, String fileName) {
        return dir == null || fileName == null || "".equals(dir.trim())
                || "".equals(fileName.trim()) ? false : new java.io.File(
                dir, fileName).exists();
    }
}
