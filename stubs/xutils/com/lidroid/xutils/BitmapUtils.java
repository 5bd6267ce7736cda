// Working replacement for xUtils 2 BitmapUtils: loads an image from a file path or http(s) URL on a worker thread and shows it on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-bitmap");
            t.setDaemon(true);
            return t;
        }
    });
    private final Context context;
    private final Map<View, String> pending = new WeakHashMap<View, String>();

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public <T extends View> void display(final T container, final String uri) {
        if (container == null || TextUtils.isEmpty(uri)) return;
        pending.put(container, uri);
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            public void run() {
                // Each call decodes again here, with no memory or disk cache, unlike xUtils
                // BitmapUtils, which caches loaded bitmaps in both.
                final Bitmap bitmap = load(uri);
                if (bitmap == null) return;
                main.post(new Runnable() {
                    public void run() {
                        // A recycled row may have been given another uri since.
                        if (!uri.equals(pending.get(container))) return;
                        pending.remove(container);
                        if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
                        else container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                InputStream in = new URL(uri).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
        } catch (Exception e) {
            return null;
        }
    }
}
