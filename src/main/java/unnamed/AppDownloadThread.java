/*
 * Downloads one APK over HTTP into the downloader's temp file on its own thread, using a Range
 * header once the total size is known. download settles the URL, either directly for paths ending
 * in .apk or through resolveUrl, picks a direct or proxied connection, and streams the body
 * through a 128 KB buffer into the file. Progress reaches the downloader through setProgress and
 * the handler as message 1. A finished read posts 9, a failed size check posts 5, and other
 * failures reach onDownloadFailed. run only calls download, so start() must be called to get the
 * background thread.
 */
package unnamed;

import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class AppDownloadThread extends Thread {
    public static boolean enabled = false;
    private int curPosition = 0;
    private int endPosition;
    private boolean finished = false;
    private Handler handler;
    /**
     * curPosition and endPosition are the Range start and end; remaining is the byte offset
     * reached so far, 0 on a new thread and -1 after an exception.
     */
    private int remaining;
    private AppDownloader request;
    private String url;

    public AppDownloadThread(AppDownloader request2, Handler handler2, String url2) {
        request = request2;
        handler = handler2;
        url = url2;
    }

    private void sendMessage(int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        handler.sendMessage(message);
    }

    public void download() {
        HttpURLConnection httpConnection = null;
        RandomAccessFile raf = null;
        InputStream inputStream = null;
        try {
            if (url.endsWith(".apk")) {
                request.url = new URL(url);
            } else {
                request.url = resolveUrl();
                if (request.url == null) {
                    // The catch below reports this text through onDownloadFailed; resolveUrl
                    // returns null with no network or for a response code other than 200, 301 or
                    // 302.
                    throw new Exception("网络连接失败");
                }
            }
            URL target = new URL(request.url.toString());
            // network states 3 and 4 go through the HTTP proxy
            if (AppConstants.networkState != 3 && AppConstants.networkState != 4) {
                httpConnection = (HttpURLConnection) target.openConnection();
            } else {
                java.net.Proxy proxy;
                String host;
                int port;
                // From API level 13 the proxy comes from system properties; a missing port reads
                // as -1, which createUnresolved rejects with IllegalArgumentException, caught
                // below as a failure. A null host gives a direct connection.
                if (Build.VERSION.SDK_INT >= 13) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    port = Integer.getInteger("http.proxyPort", -1);
                } else {
                    host = Proxy.getHost(request.getContext());
                    port = Proxy.getPort(request.getContext());
                }
                if (host != null) {
                    proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
                    httpConnection = (HttpURLConnection) target.openConnection(proxy);
                } else {
                    httpConnection = (HttpURLConnection) target.openConnection();
                }
            }
            httpConnection.setConnectTimeout(AppConstants.connectTimeout);
            httpConnection.setReadTimeout(AppConstants.readTimeout);
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Accept", "*/*");
            httpConnection.setRequestProperty("Accept-Language", "zh-CN");
            httpConnection.setRequestProperty("Referer", request.getUrl());
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Accept-Encoding", "deflate");
            if (request.getFileSize() != 0) {
                // With a known size the request starts at remaining; if that already equals the
                // size it steps back 10 bytes so the range is not empty: fileSize 1000 and
                // remaining 1000 give bytes=990-1000.
                if (this.remaining == request.getFileSize()) {
                    this.remaining -= 10;
                }
                this.curPosition = this.remaining;
                this.endPosition = request.getFileSize();
                httpConnection.setRequestProperty("Range", new StringBuilder("bytes=").append(this.curPosition).append("-").append(this.endPosition).toString());
            }
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            //获取下载文件大小
            int fileSize;
            // An unknown size needs a 200 answer, whose Content-Length becomes the file size after
            // the free-space check; with a known size the response code is not checked before
            // reading.
            if (request.getFileSize() == 0) {
                if (httpConnection.getResponseCode() == 200) {
                    fileSize = httpConnection.getContentLength();
                    if (StorageUtil.isSpaceInsufficient(fileSize)) {
                        request.onSdCardFull();
                        sendMessage(5);
                        return;
                    }
                    request.setFileSize(fileSize);
                } else {
                    request.onDownloadFailed("网络连接失败");
                    sendMessage(5);
                    return;
                }
            }
            byte[] buffer = new byte[24576];
            int count = 0;
            //定义缓冲区 128KB
            ByteBuffer channelBuffer = ByteBuffer.allocate(131072);
            // rwd writes file content synchronously to storage; seeking to curPosition makes
            // writing start at the range start.
            raf = new RandomAccessFile(request.tempFile, "rwd");
            raf.seek((long) this.curPosition);
            FileChannel fc = raf.getChannel();
            inputStream = httpConnection.getInputStream();
            while (true) {
                // fileSize is reused here as the byte count of each read; -1 means the stream has
                // ended.
                fileSize = inputStream.read(buffer, 0, buffer.length);
                if (fileSize == -1) {
                    if (channelBuffer.position() > 0) {
                        channelBuffer.flip();
                        fc.write(channelBuffer);
                        channelBuffer.clear();
                        request.setProgress(this.remaining);
                    }
                    fc.close();
                    raf.close();
                    inputStream.close();
                    // A short download fails unless the size is -1, which getContentLength returns
                    // when the server gives none. This path calls onDownloadFailed without posting
                    // message 5.
                    if (this.remaining != request.getFileSize()) {
                        if (request.getFileSize() != -1) {
                            request.onDownloadFailed("网络连接失败");
                            return;
                        }
                    }
                    sendMessage(9);
                    this.finished = true;
                    return;
                }
                channelBuffer.put(buffer, 0, fileSize);
                this.remaining += fileSize;
                count++;
                // Flushing once 48 KB is buffered keeps the 128 KB buffer from overflowing: each
                // read adds at most 24576 bytes, so the fill peaks at 49151 + 24576 = 73727.
                if (channelBuffer.position() >= 49152) {
                    channelBuffer.flip();
                    fc.write(channelBuffer);
                    channelBuffer.clear();
                    request.setProgress(this.remaining);
                    // count is checked only at a flush, so message 1 goes out on the first flush
                    // after at least 100 reads, and then the count restarts.
                    if (count >= 100) {
                        sendMessage(1);
                        count = 0;
                    }
                }
            }
        } catch (Exception e) {
            // A full-storage error is reported with the SD-card-full text; other messages pass as
            // they are and may be null.
            this.remaining = -1;
            String errorMessage = e.getMessage() != null && e.getMessage().contains("No space left on device") ? "SD卡已满，无法完成下载" : e.getMessage();
            request.onDownloadFailed(errorMessage);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Returns null with no network (state -1), the Location target for 301 or 302, the original
     * URL for 200 and null for other codes. An IOException falls back to the original URL; a
     * redirect with no Location header throws MalformedURLException, itself an IOException, so it
     * falls back too.
     */
    public URL resolveUrl() {
        URL temp = null;
        HttpURLConnection httpConnection;
        try {
            if (AppConstants.networkState == -1) {
                return null;
            }
            temp = new URL(url);

            // network states 3 and 4 go through the HTTP proxy
            if (AppConstants.networkState != 3 && AppConstants.networkState != 4) {
                httpConnection = (HttpURLConnection) temp.openConnection();
            } else {
                java.net.Proxy proxy;
                String host;
                int port;
                if (Build.VERSION.SDK_INT >= 13) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    port = Integer.getInteger("http.proxyPort", -1);
                } else {
                    host = Proxy.getHost(request.getContext());
                    port = Proxy.getPort(request.getContext());
                }
                if (host != null) {
                    proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
                    httpConnection = (HttpURLConnection) temp.openConnection(proxy);
                } else {
                    httpConnection = (HttpURLConnection) temp.openConnection();
                }
            }
            httpConnection.setConnectTimeout(AppConstants.connectTimeout);
            httpConnection.setReadTimeout(AppConstants.readTimeout);
            httpConnection.setInstanceFollowRedirects(false);
            if (httpConnection.getResponseCode() == 301 || httpConnection.getResponseCode() == 302) {
                String url = httpConnection.getHeaderField("location");
                temp = new URL(url);
            } else if (httpConnection.getResponseCode() == 200) {
                temp = new URL(url);
            } else {
                temp = null;
            }
            httpConnection.disconnect();
        } catch (IOException e) {
            try {
                temp = new URL(url);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public void run() {
        download();
    }
}
