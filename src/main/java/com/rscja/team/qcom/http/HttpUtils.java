/*
 * Wraps HttpURLConnection for four jobs: a GET that returns the body, a form-encoded POST, a file
 * download, and a multipart file upload. Each job turns its outcome into an HttpResult holding a
 * success flag, a text message and, on success, the bytes received. Network exceptions become
 * failed results instead of being thrown. Download and upload report progress through a callback
 * at most about once a second, plus once at the end. Both loops poll a shared volatile cancel flag
 * after each chunk.
 */
package com.rscja.team.qcom.http;

import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

public class HttpUtils {

    private final String logTag = "HttpUtils";

    /**
     * Written by cancel() and read by the download and upload loops on another thread. It is never
     * cleared, so after one cancel every later download or upload on this instance stops after its
     * first chunk.
     */
    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    /**
     * Uses a 5000 ms timeout for both connecting and reading.
     */
    public HttpResult get(String urlString) {
        return getWithTimeout(urlString, 5000);
    }

    /**
     * On a non-200 status the message is the status code as text, and the data is null.
     */
    public HttpResult getWithTimeout(String urlString, int timeout) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);

            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");

            // 开放获取重定向的URL
            conn.setInstanceFollowRedirects(false);
            // Automatic redirects are turned off so that a 302 answer reaches the check below and
            // can be followed by hand.
            conn.connect();
            int responseCode = conn.getResponseCode();
            String msg = conn.getResponseMessage();

            // 请求重定向
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 重新定向后的地址
                urlString = conn.getHeaderField("Location");
                // Only a 302 is followed, and only once. The new connection keeps the default
                // redirect setting, so any further redirect on that hop is left to
                // HttpURLConnection.
                conn.disconnect();
                // 再次访问该地址
                url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod("GET");
                conn.connect();
                responseCode = conn.getResponseCode();
                msg = conn.getResponseMessage();
            }



            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                // Fixed 4 MiB buffer: a body longer than 4,194,304 bytes is cut off at that size,
                // with no error.
                byte[] bytes = new byte[1024 * 1024 * 4];
                // 读取直到流结束或缓冲区已满
                int length = 0;
                int read;
                try {
                    // A single read() may return fewer bytes than asked for, so the loop keeps
                    // reading until end of stream or a full buffer.
                    while (length < bytes.length && (read = in.read(bytes, length, bytes.length - length)) != -1) {
                        length += read;
                    }
                } finally {
                    in.close();
                }
                // Trims to the bytes actually read; for example, a 700-byte body gives a
                // 700-element array.
                bytes = Arrays.copyOfRange(bytes, 0, length);
                HttpResult result = new HttpResult(true, "success", bytes);
                return result;
            } else {
                // A code of 0 is reported as -10.
                if (responseCode == 0) {
                    responseCode = -10;
                }
                HttpResult result = new HttpResult(false, responseCode + "", null);
                return result;
            }

        } catch (MalformedURLException e) {
            return new HttpResult(false, "MalformedURLException", null);
        } catch (ConnectException e) {
            return new HttpResult(false, "连接服务器失败", null);
        } catch (SocketTimeoutException e) {
            return new HttpResult(false, "服务器响应超时", null);
        } catch (IOException e) {
            return new HttpResult(false, "IOException", null);
        } finally {
            // Runs on every path, including the returns above, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uses a fixed 30-second timeout. The body is sent only when postData is non-null and
     * non-empty. On a non-200 answer the message is the server's reason phrase rather than the
     * code.
     */
    public HttpResult post(String urlString, byte[] postData) {
        HttpURLConnection conn;
        try {
            URL url = new URL(urlString);

            conn = (HttpURLConnection) url.openConnection();

            int timeout = 30000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // 设置通用请求属性
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is set before getOutputStream(), because opening the output stream
            // starts the request and headers can no longer change.
            if (postData != null && postData.length > 0) {
                conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
                // 获取URLConnection对象对应的输出流
                OutputStream out = conn.getOutputStream();
                // 发送请求参数
                out.write(postData);
            }

            // 根据ResponseCode判断连接是否成功
            conn.connect();

            // getResponseCode() finishes sending the request and reads the status line. The
            // earlier connect() does nothing if the output stream already opened the connection.
            int responseCode = conn.getResponseCode();
            String msg = conn.getResponseMessage();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                byte[] buffer = new byte[1024];
                // available() is only an initial capacity hint; the ByteArrayOutputStream grows as
                // needed.
                ByteArrayOutputStream outStream = new ByteArrayOutputStream(in.available());
                int len;
                while ((len = in.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                byte[] data = outStream.toByteArray();
                in.close();
                outStream.close();

                HttpResult res = new HttpResult(true, "success", data);
                return res;
            } else {
                return new HttpResult(false, msg, null);
            }

        } catch (MalformedURLException e) {
            return new HttpResult(false, "MalformedURLException", null);
        } catch (ConnectException e) {
            return new HttpResult(false, "连接服务器失败", null);
        } catch (SocketTimeoutException e) {
            return new HttpResult(false, "服务器响应超时", null);
        } catch (IOException e) {
            return new HttpResult(false, "IOException", null);
        }
    }

    /**
     * Streams the response both into targetFile and into memory, so the returned data is the whole
     * file. Cancelling through cancel() ends the loop after the current 4096-byte chunk.
     */
    public HttpResult download(String url, String targetFile, IDownLoadProgress_qcom progress) {

        HttpURLConnection conn = null;
        RandomAccessFile fos = null;
        InputStream is = null;
        ByteArrayOutputStream stream = null;
        HttpResult result;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set here. Reads keep the connection's default read
            // timeout.
            conn.setConnectTimeout(5 * 1000);
            int code = conn.getResponseCode();
            LogUtility_qcom.myLogDebug(logTag, "DownloadThread==> conn.getResponseCode()==" + code);
            // Any status other than 200 is a failure, including other 2xx codes. The code is put
            // into the message.
            if (code != 200) {
                LogUtility_qcom.myLogDebug(logTag, "请求下载服务器失败!");
                try {
                    // 关闭连接
                    conn.disconnect();
                } catch (Exception ex) {
                }
                return new HttpResult(false, "下载失败,连接服务器出错! conn.getResponseCode():" + code, null);
            }
            // getContentLength() gives -1 when the server sends no length. That value then goes to
            // the progress callback as the total.
            int fileTotallen = conn.getContentLength();
            // 连接到服务器并发送HTTP GET请求
            is = conn.getInputStream();
            byte[] b = new byte[4096];
            int downLen = 0;
            int len = 0;
            // chunk counts bytes read since the last progress callback; downLen counts the running
            // total.
            int chunk = downLen;
            LogUtility_qcom.myLogDebug(logTag, "---开始下载---");
            stream = new ByteArrayOutputStream(is.available());
            // Mode "rw" does not truncate an existing file, so it is emptied first. Every chunk is
            // also kept in memory in stream for the returned result.
            fos = new RandomAccessFile(targetFile, "rw");
            fos.setLength(0);
            long start = System.currentTimeMillis();
            // Each block read is written to the file and to the memory copy before progress and
            // cancel are checked.
            while ((len = is.read(b)) != -1) {
                downLen += len;
                chunk += len;
                LogUtility_qcom.myLogDebug(logTag, "总长度:" + fileTotallen + ",已经完成的文件downLen=" + downLen);
                // 将本次读取的字节数据写到文件中
                fos.write(b, 0, len);
                stream.write(b, 0, len);
                //设置下载进度，1秒钟才刷新一次
                long end = System.currentTimeMillis();
                // Throttles the callback to once per second or more. For example, reads at 0.4 s,
                // 0.9 s and 1.3 s give one call at 1.3 s, with chunk equal to the sum of those
                // three reads, and chunk is then reset.
                if (end - start > 1000 && progress != null) {
                    start = end;
                    progress.getProgress(fileTotallen, downLen, chunk);
                    chunk = 0;
                }
                // A cancel is only noticed between reads, so at least one chunk is always written
                // first.
                if (cancelled) {
                    // TODO: 下载出错记得删除临时文件
                    try {
                        // 关闭文件输出流
                        fos.close();
                        // 关闭输入流
                        is.close();
                        // 关闭连接
                        conn.disconnect();
                    } catch (Exception ex) {
                    }
                    if (progress != null) {
                        progress.getProgress(fileTotallen, downLen, chunk);
                    }
                    // A cancel can still count as success when the chunk just read was the last
                    // one, so that downLen equals the advertised length. For example, with a total
                    // of 8192, it succeeds if the cancel is seen after the second 4096-byte read.
                    if (fileTotallen == downLen) {
                        return new HttpResult(true, "下载完成", stream.toByteArray());
                    }
                    return new HttpResult(false, "下载失败", null);
                }
            }
            // Final callback with the remaining chunk, so the caller always sees the finished
            // total even when the last second had no update.
            if (progress != null) {
                progress.getProgress(fileTotallen, downLen, chunk);
            }
            LogUtility_qcom.myLogDebug(logTag, "下载完成 len=" + downLen);
            result = new HttpResult(true, "下载完成", stream.toByteArray());
        } catch (Exception e) {
            LogUtility_qcom.myLogDebug(logTag, "DownloadAPKThread 下载失败!Exception:" + e.getMessage());
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
            if (conn != null) {
                conn.disconnect();
            }
            // The exception text is put into the failure message. Streams are closed one by one,
            // each in its own try, so one failure to close does not skip the others.
            return new HttpResult(false, "DownloadAPKThread 下载失败!Exception:" + e.getMessage(), null);
        }
        // Reached only after the loop ends normally. Errors while closing are ignored because the
        // result is already built.
        try {
            stream.close();
            // 关闭文件输出流
            fos.close();
            // 关闭输入流
            is.close();
            // 关闭连接
            conn.disconnect();
        } catch (Exception ex) {
        }
        return result;
    }

    /*
     * 文件上传
     */
    public HttpResult upload(String RequestURL, String filePath, IUploadProgress_qcom progress, final int TIME_OUT) {
        // Sends the file as one multipart/form-data part named "file". The part header comes
        // first, then the raw file bytes, then a closing boundary. The call counts as a success
        // only if the server answers 200 and every byte of the file was sent.
        LogUtility_qcom.myLogDebug(logTag, "------uploadFile--------");
        // A random UUID serves as the boundary, so it is very unlikely to appear inside the file
        // bytes.
        final String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
        final String PREFIX = "--", LINE_END = "\r\n";
        final String CONTENT_TYPE = "multipart/form-data";   //内容类型

        File file = new File(filePath);
        if (!file.exists()) {
            return new HttpResult(false, "Not found file!", null);
        }
        String filename = file.getName();
        int upTotal = 0;
        // The size is cast to int, and upTotal is also an int. Both the progress totals and the
        // final completeness check use these int values.
        int fileLen = (int) file.length();
        try {
            //创建FileInputStream对象
            FileInputStream fis = new FileInputStream(new File(filePath));
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置输出流中单个数据包的大小
            conn.setChunkedStreamingMode(256 * 1024);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // Part header for a boundary string B: "--B", CRLF, the Content-Disposition line with
            // the file name, a Content-Type line, and then a blank line that ends the header.
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filename
                    + "\"" + LINE_END);
            sb.append("Content-Type:application/octet-stream").append(" ").append(LINE_END);;
            sb.append(LINE_END);

            //获取输出流
            OutputStream outStream = conn.getOutputStream();
            // getBytes() uses the platform default charset, so a non-ASCII file name is encoded
            // with that charset in the header.
            outStream.write(sb.toString().getBytes());
            byte[] buffer = new byte[8192];
            int len = 0;
            long start = System.currentTimeMillis();
            int chunk = 0;
            LogUtility_qcom.myLogDebug(logTag, "开始上传");
            // The file bytes sent come from this second stream, 8192 bytes per read.
            FileInputStream fis1 = new FileInputStream(filePath);
            while (true) {
                len = fis1.read(buffer);
                if (len == -1) {
                    break;
                }
                outStream.write(buffer, 0, len);
                upTotal += len;
                chunk += len;
                LogUtility_qcom.myLogDebug(logTag, "fileLen=" + fileLen + " upTotal=" + upTotal + " curr=" + len);
                long end = System.currentTimeMillis();
                // Same throttling as download: a callback at most about once a second, passing the
                // file length, bytes sent so far and bytes since the last call.
                if (end - start > 1000 && progress != null) {
                    start = end;
                    progress.getProgress(fileLen, upTotal, chunk);
                    chunk = 0;
                }
                // Stopping here still writes the closing boundary and waits for the server's
                // answer. The result is still "fail", because upTotal is then below fileLen.
                if (cancelled) {
                    LogUtility_qcom.myLogDebug(logTag, "停止上传");
                    break;
                }
            }
            if (progress != null) {
                progress.getProgress(fileLen, upTotal, chunk);
            }
            // The file bytes must be followed by CRLF and then "--B--" CRLF. That closing
            // delimiter tells the server the multipart body has ended.
            outStream.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outStream.write(end_data);
            fis.close();
            fis1.close();
            outStream.flush();
            outStream.close();
            //调用getResponseCode()开始发送请求
            //这行代码执行后就会立刻向服务器发送请求
            int responsecode = conn.getResponseCode();
            String msg = conn.getResponseMessage();
            LogUtility_qcom.myLogDebug(logTag, "上传:" + responsecode + "  msg:" + msg);
            // Any status other than 200 returns the server's reason phrase as the message.
            if (responsecode != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return new HttpResult(false, msg, null);
            }

            //创建BufferedInputStream对象来接收服务器响应回来的流，我们还是从流中来判断服务器的执行结果
            InputStream in = conn.getInputStream();
            BufferedInputStream inputStream = new BufferedInputStream(in);

            //读取响应结果
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(in.available());
            // Reads the server's reply fully into memory; it becomes the data of a successful
            // result.
            byte[] buffer1 = new byte[1024];
            int len1 = 0;
            while ((len1 = inputStream.read(buffer1)) != -1) {
                outputStream.write(buffer1, 0, len1);
            }

            in.close();
            conn.disconnect();
            LogUtility_qcom.myLogDebug(logTag, "上传  fileLen=" + fileLen + "  upTotal:" + upTotal);
            // Completeness check: for example, an 8192-byte file is a success only if upTotal also
            // reached 8192. An empty file passes with 0 == 0.
            if (fileLen == upTotal) {
                HttpResult result = new HttpResult(true, "success", outputStream.toByteArray());
                outputStream.close();
                return result;
            }
            outputStream.close();
            return new HttpResult(false, "fail", null);
        } catch (MalformedURLException e) {
            return new HttpResult(false, "MalformedURLException", null);
        } catch (ConnectException e) {
            return new HttpResult(false, "连接服务器失败", null);
        } catch (SocketTimeoutException e) {
            return new HttpResult(false, "服务器响应超时", null);
        } catch (IOException e) {
            return new HttpResult(false, "IOException", null);
        } catch (Exception e) {
            // Catches anything the typed handlers above miss, such as runtime exceptions, and puts
            // the exception text into the message.
            return new HttpResult(false, "Exception:" + e.getMessage(), null);
        }
    }
}
