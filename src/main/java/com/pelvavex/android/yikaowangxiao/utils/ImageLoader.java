/*
 * Loads an image on a fixed pool of daemon background threads and shows it on the main thread.
 * loadImage tags the ImageView with the path and queues a task that gets the bitmap from
 * DownloadImgUtil or decodes a local file. The task posts the result to the main Handler, which
 * sets it only if the view still carries the same tag. The queue order, FIFO or LIFO, is fixed
 * when the single shared instance is first built.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 头像加载：threadCount 个后台线程按 FIFO/LIFO 顺序取任务，从网络（DownloadImgUtil）或本地文件读图，回主线程显示
 */
public class ImageLoader {
    public enum Type {FIFO, LIFO}

    private static ImageLoader instance;
    private final ExecutorService pool;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, final Type type) {
        // For LIFO, offer is redirected to offerFirst because ThreadPoolExecutor queues work
        // through offer and workers take from the head. The newest request therefore runs next:
        // with a, b and c queued behind busy threads, c starts first.
        BlockingQueue<Runnable> queue = type == Type.LIFO ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return offerFirst(r);
            }
        } : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are equal, so at most threadCount threads serve the unbounded
        // queue and the zero keep-alive has no effect.
        pool = new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ImageLoader");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * Only the first call builds the loader; later calls return that same instance and ignore
     * their threadCount and type.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        // The tag holds the latest path asked for this view, so a reused view rejects a bitmap
        // from an earlier request in the check below.
        imageView.setTag(path);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = isFromNet ? DownloadImgUtil.downloadImageByUrl(path, imageView)
                        : BitmapFactory.decodeFile(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap from a failed download or decode leaves the view
                        // unchanged.
                        if (bm != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }
}
