// Working replacement for xUtils 2 HttpHandler: runs one request with HttpURLConnection on a worker thread and posts the callbacks to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final int retryCount;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile HttpURLConnection conn;

    public HttpHandler(String method, String url, RequestParams params, String target, boolean autoResume, int retryCount, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.target = target;
        this.autoResume = autoResume;
        this.retryCount = retryCount;
        this.callBack = callBack;
    }

    /**
     * After cancel no callback runs at all in this stub, unlike xUtils, which calls onCancelled on
     * the RequestCallBack.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = conn;
        if (c != null) c.disconnect();
    }

    @Override
    public void run() {
        post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        HttpException error = null;
        for (int i = 0; !cancelled; i++) {
            try {
                final ResponseInfo<T> info = request();
                if (info != null) {
                    post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                }
                return;
            } catch (HttpException e) {
                error = e;
                break;
            } catch (IOException e) {
                error = new HttpException(e);
                if (!"GET".equals(method) || i >= retryCount) break;
            }
        }
        final HttpException e = error;
        post(new Runnable() {
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    /** As xUtils' own URI building does: spaces and non-ASCII characters go out percent-encoded (UTF-8). */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') sb.append(String.format("%%%02X", b & 0xff));
            else sb.append((char) b);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private ResponseInfo<T> request() throws IOException, HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn = c;
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            for (NameValuePair h : params.headers) c.addRequestProperty(h.getName(), h.getValue());
            File file = target == null ? null : new File(target);
            long have = 0;
            if (file != null) {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                if (autoResume && file.exists()) have = file.length();
                if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            // Only a POST sends a body here, and always as a URL-encoded form; xUtils also sends
            // bodies for PUT and multipart bodies when files are added.
            if ("POST".equals(method)) {
                byte[] body = params.formBody().getBytes("UTF-8");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = c.getResponseCode();
            if (code >= 300) throw new HttpException(code + " " + c.getResponseMessage());
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null) for (String v : h.getValue()) headers.add(new BasicHeader(canonical(h.getKey()), v));
            }
            ResponseInfo<T> info = new ResponseInfo<T>(code, c.getContentLengthLong(), headers.toArray(new Header[0]));
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            if (file == null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                String type = c.getContentType();
                String charset = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
                info.result = (T) bytes.toString(charset);
            } else {
                boolean append = code == 206;
                long current = append ? have : 0;
                long total = info.contentLength + current;
                OutputStream out = new FileOutputStream(file, append);
                try {
                    progress(total, current);
                    long last = System.currentTimeMillis();
                    while ((n = in.read(buf)) != -1) {
                        if (cancelled) return null;
                        out.write(buf, 0, n);
                        current += n;
                        if (System.currentTimeMillis() - last >= 1000) {
                            last = System.currentTimeMillis();
                            progress(total, current);
                        }
                    }
                } finally {
                    out.close();
                }
                progress(total, current);
                info.result = (T) file;
            }
            in.close();
            return cancelled ? null : info;
        } finally {
            c.disconnect();
        }
    }

    // Header names are case-insensitive; callers compare them as "Content-Range".
    private static String canonical(String name) {
        StringBuilder sb = new StringBuilder(name.toLowerCase());
        for (int i = 0; i < sb.length(); i++) {
            if (i == 0 || sb.charAt(i - 1) == '-') sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
        }
        return sb.toString();
    }

    private void progress(final long total, final long current) {
        post(new Runnable() {
            public void run() {
                // isUploading is always false in this stub, since only downloads report progress;
                // xUtils also reports upload progress with it set to true.
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void post(final Runnable r) {
        main.post(new Runnable() {
            public void run() {
                if (!cancelled) r.run();
            }
        });
    }
}
