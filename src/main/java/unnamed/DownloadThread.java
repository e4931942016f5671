/*
 * Downloads a byte range of a remote file into a local file for a DownloadTask, reporting through
 * the task's fields and a handler. run calls downloadChunk only while this thread's version equals
 * task.startTime. downloadChunk resolves the real URL with resolveRedirect if the task has none,
 * and probes the total length if it is still 0. It then requests a Range and writes the body
 * through a buffered FileChannel, recording progress in the task. Transfer failures save progress
 * and either report a full disk or restart the task.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 下载文件中的某一部分的线程
 */
public class DownloadThread extends Thread {
	private File localFile; /* 保存文件 */
	private URL url; /* 下载路径 */
	private int startPos;
	private int endPos;
	private int threadIndex = -1; /* 当前线程ID */
	private boolean finished = false; /* 该线程是否完成下载 */
	public static boolean downloading = false; /* 下载器当前状态 */

	/* 尚未解析到资源真实URL地址时为 true */
	boolean waitingForUrl = true;
	/* 所属下载任务的启动时间 */
	long version;
	/* 线程已有的下载数据量 */
	private int minOffset;

	private DownloadTask task;
	private Handler handler;

	/**
	 * @param url            网络资源URL
	 * @param localFile      存储路径
	 * @param threadIndex    线程ID
	 * @param version 本次下载的起始时间
	 */
	public DownloadThread(DownloadTask task, URL url, File localFile,
	                      int threadIndex, long version, int minOffset, Handler handler) {
		this.url = url;
		this.localFile = localFile;
		this.threadIndex = threadIndex;
		this.task = task;
		this.version = version;
		this.minOffset = minOffset;
		this.handler = handler;
	}

	private void sendStateMessage(int state) {
		Message msg = handler.obtainMessage();
		msg.what = state;
		handler.sendMessage(msg);
	}

	private synchronized void probeContentLength(DownloadTask task) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(task.remoteUrl.toString());

			java.net.Proxy proxy = null;
			// For networkState 3 or 4 an HTTP proxy is used when a host is set; the host is read
			// from system properties from API 13 on and from android.net.Proxy before that.
			// Otherwise the connection is direct.
			if (AppConstants.networkState == 3
					|| AppConstants.networkState == 4) {
				int port = -1;
				String proxyHost;
				if (android.os.Build.VERSION.SDK_INT >= 13) {
					proxyHost = System.getProperty("http.proxyHost");
					port = Integer.getInteger("http.proxyPort", -1);
				} else {
					proxyHost = android.net.Proxy.getHost(task.context);
					port = android.net.Proxy.getPort(task.context);

				}
				if (proxyHost != null) {
					InetSocketAddress ad = InetSocketAddress.createUnresolved(proxyHost, port);
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, ad);

					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
			} else {
				conn = (HttpURLConnection) url.openConnection();

			}
			conn.setConnectTimeout(AppConstants.connectTimeout);
			
			// The task's downloaded-bytes value serves as the total length. It is filled only on
			// HTTP 200, and any failure is just logged, leaving it 0.
			if (task.getDownloadedBytes() == 0) {
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					task.setDownloadedBytes(conn.getContentLength());
				} else {
					throw new Exception("server no response ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}

	/* 下载 */
	public void downloadChunk() {
		if (AppConstants.networkState == -1) {
			return;
		}

		// One resolveRedirect call yields the next Location, the URL itself on 200, the current
		// URL on an IOException, or null. With progressPercent 3 it repeats until a 200 clears
		// waitingForUrl, or until it returns null or the same URL object, as after an IOException.
		// If no 200 was seen, nothing is downloaded. Otherwise the first result is used as is.
		if (task.remoteUrl == null) {
			/* 尚未解析下载地址 */
			task.remoteUrl = resolveRedirect();
			if (task.resource.progressPercent == 3) {
				/* 循环直到解析出真实地址或解析失败 */
				URL lastUrl = null;
				while (waitingForUrl && task.remoteUrl != null
						&& task.remoteUrl != lastUrl) {
					lastUrl = task.remoteUrl;
					task.remoteUrl = resolveRedirect();
				}
				if (waitingForUrl) {
					task.remoteUrl = null;
				}
			}
			if (task.remoteUrl == null || task.resource == null) {
				return;
			}
			task.resource.appDownloadUrl = task.remoteUrl.toString();
		}

		if (task.getDownloadedBytes() == 0) {
			probeContentLength(task);
		}
		
		int totalLength = task.getDownloadedBytes();

		// With divisor 1 and thread 0 the range is the whole file, moved forward by minOffset:
		// total 1000 and minOffset 400 give startPos 400, endPos 1000 and the header
		// bytes=400-1000.
		int chunkSize = totalLength / 1;
		startPos = threadIndex * chunkSize;
		int initStartPos = startPos;
		endPos = chunkSize * (threadIndex + 1);
		if (threadIndex == 0) {
			endPos = totalLength;
		}
		if (startPos < minOffset) {
			startPos = minOffset;
		}
		PlaceholderChecks
				.checkRoute(
						"DownloadThread//doRequestDownLoadFile()",
						"线程" + threadIndex + "正在下载 开始位置 : " + startPos
								+ "结束位置 " + endPos);
		// A start at or past a known end sends message 9 without connecting; an endPos of 0 still
		// goes on to request.
		if (startPos >= endPos && endPos > 0) {
			PlaceholderChecks.checkRoute(
					"DownloadThread//doRequestDownLoadFile()", "线程"
							+ threadIndex + "已经下载完成");
			finished = true;
			sendStateMessage(9);
			return;
		}
		/* 打开连接开始下载 */
		HttpURLConnection conn = null;
		InputStream inStream = null;
		RandomAccessFile threadfile = null;
		try {
			localFile = task.prepareTempFile(task.remoteUrl.toString());
			URL url = new URL(task.remoteUrl.toString());

			java.net.Proxy proxy = null;
			// Same proxy choice as in probeContentLength.
			if (AppConstants.networkState == 3
					|| AppConstants.networkState == 4) {
				int port = -1;
				String proxyHost;
				if (android.os.Build.VERSION.SDK_INT >= 13) {
					proxyHost = System.getProperty("http.proxyHost");
					port = Integer.getInteger("http.proxyPort", -1);
				} else {
					proxyHost = android.net.Proxy.getHost(task.context);
					port = android.net.Proxy.getPort(task.context);

				}
				if (proxyHost != null) {
					InetSocketAddress ad = InetSocketAddress.createUnresolved(proxyHost, port);
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, ad);
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(AppConstants.connectTimeout);
			conn.setReadTimeout(AppConstants.readTimeout);
			// Redirects are not followed here; only resolveRedirect handles them.
			conn.setInstanceFollowRedirects(false);
			
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			// The url field used here may already have been replaced by resolveRedirect with the
			// last Location.
			conn.setRequestProperty("Referer", this.url.toString());
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			conn.setRequestProperty("Connection", "Keep-Alive");

			inStream = conn.getInputStream();
			// 服务器未按Range返回部分内容时，从文件开头写入完整内容
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				startPos = 0;
			}
			task.sendProgressUpdate(task.getDownloadedBytes());

			// A 128 KiB buffer filled by 24 KiB reads and written out at 72 KiB never overflows:
			// it holds at most 73727 + 24576 = 98303 bytes before a write.
			ByteBuffer writeBuffer = ByteBuffer.allocate(131072);

			byte[] b = new byte[24576];
			int offset = 0;

			// The channel shares this file's pointer, so its writes start at the seek position.
			threadfile = new RandomAccessFile(localFile,
					"rwd");
			threadfile.seek(startPos);
			FileChannel channel = threadfile.getChannel();

			int startTemp = startPos;
			// The loop also stops once task.startTime no longer equals this thread's version.
			while ((offset = inStream.read(b, 0, b.length)) != -1
					&& version == task.startTime) {
				/* 保存并更新进度 */
				writeBuffer.put(b, 0, offset);

				startTemp += offset;
				// setThreadProgress gets the byte count past the part's start after every read,
				// while threadProgress gets the absolute position only when buffered data is
				// written.
				task.setThreadProgress(threadIndex, startTemp - initStartPos);

				/* 如果缓存区剩余空间小于预设值 */
				if (writeBuffer.position() >= 73728) {
					/*
					 * 重要 reset()和flip()这两个函数都会重置mark=-1, 导致用reset方法出错
					 */
					((Buffer) writeBuffer).flip();
					channel.write(writeBuffer);
					((Buffer) writeBuffer).clear();
					task.threadProgress[threadIndex] = startTemp;
					sendStateMessage(1);
				}
			}

			// 写入剩余数据
			if (writeBuffer.position() > 0) {
				/*
				 * 重要 reset()和flip()这两个函数都会重置mark=-1, 导致用reset方法出错
				 */
				((Buffer) writeBuffer).flip();
				channel.write(writeBuffer);
				((Buffer) writeBuffer).clear();
				task.threadProgress[threadIndex] = startTemp;
				writeBuffer = null;
			}

			channel.close();
			threadfile.close();
			inStream.close();

			// Done only if the stream ended at or past the end: start 400, end 1000 and 600 bytes
			// read give 1000. A loop stopped by a version change keeps offset above -1 and stays
			// unfinished.
			if (startTemp >= endPos && offset == -1) {
				PlaceholderChecks
						.checkRoute("DownloadThread//doRequestDownLoadFile()",
								"线程" + threadIndex + "下载完成" + "文件当前下载大小:"
										+ task.getTotalProgress() + "总大小："
										+ task.getDownloadedBytes());
				finished = true;
				sendStateMessage(9);
			}
		} catch (Exception e) {
			// Any failure clears this part's done flag and saves progress. A full disk is reported
			// as state 6, and anything else restarts the task.
			task.threadDone[threadIndex] = false;
			task.saveProgress();
			if (e.getMessage() != null
					&& e.getMessage().contains("No space left on device")) {
				task.sendStateMessage(6, "sd卡空间不足");
			} else {
				task.restart();
				e.printStackTrace();
			}
		}  finally {
			// The streams were already closed on success; this covers the error path.
			FileUtil.closeQuietly(threadfile);
			FileUtil.closeQuietly(inStream);
			// 关闭连接
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/* 地址解析 - 跟随重定向得到资源真实URL地址 */
	public URL resolveRedirect() {
		URL tempURL = null;
		if (AppConstants.networkState == -1) {
			return tempURL;
		}

		try {
			URL url = new URL(this.url.toString());

			java.net.Proxy proxy = null;
			HttpURLConnection conn = null;
			// Same proxy choice as in probeContentLength.
			if (AppConstants.networkState == 3
					|| AppConstants.networkState == 4) {
				int port = -1;
				String proxyHost;
				if (android.os.Build.VERSION.SDK_INT >= 13) {
					proxyHost = System.getProperty("http.proxyHost");
					port = Integer.getInteger("http.proxyPort", -1);
				} else {
					proxyHost = android.net.Proxy.getHost(task.context);
					port = android.net.Proxy.getPort(task.context);

				}
				if (proxyHost != null) {
					InetSocketAddress ad = InetSocketAddress.createUnresolved(proxyHost, port);
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, ad);
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setConnectTimeout(AppConstants.connectTimeout);
			conn.setReadTimeout(AppConstants.readTimeout);
			conn.setInstanceFollowRedirects(false);

			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_MOVED_PERM
					|| code == HttpURLConnection.HTTP_MOVED_TEMP) {
				String temp = conn.getHeaderField("location");
				tempURL = new URL(temp);
				this.url = tempURL;
			} else if (code == HttpURLConnection.HTTP_OK) {
				waitingForUrl = false;
				tempURL = this.url;
				int contentLength = conn.getContentLength();
				if(contentLength > 0){
					task.setDownloadedBytes(contentLength);
				}
			}
			conn.disconnect();
		} catch (IOException e) {
			tempURL = this.url;
			e.printStackTrace();
		}

		return tempURL;
	}

	@Override
	public void run() {
		// A thread created for an earlier start of the task does nothing.
		if (this.version == task.startTime) {
			downloadChunk();
		}
	}

}
