/*
 * Fetches images over HTTP in two ways: decoding a bitmap downsampled to suit an ImageView, or
 * streaming the raw bytes into a file. Both catch and print any exception, return null or false on
 * failure, and close the input stream in finally whether or not the download worked.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description:	下载图片
 */
public class DownloadImgUtil {

	/**
	 * 根据url下载图片
	 * @param urlStr
	 * @param imageView
	 * @return 下载图片的Bitmap
	 */
	public static Bitmap downloadImageByUrl(final String urlStr, ImageView imageView) {
		Bitmap bitmap;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = new BufferedInputStream(conn.getInputStream());
			// Marking with an unlimited read limit lets reset rewind past the bounds-only decode,
			// so the same response body is decoded twice without a second request.
			is.mark(Integer.MAX_VALUE);

			// 得到图片的宽度、高度；
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);

			ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);

			// ImageSizeUtil derives the sample size from the image bounds just read and the view's
			// width and height, so the second decode can produce fewer pixels than the source.
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);

			options.inJustDecodeBounds = false;
			is.reset();
			bitmap = BitmapFactory.decodeStream(is, null, options);

			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}
	
	
	
	public static boolean downloadImgByUrl(String path,File file){
		  URL url;
		  boolean flag = false;
		  InputStream is = null;
		  FileOutputStream fs = null;
		  try {
			  url = new URL(path);
			  HttpURLConnection conn=(HttpURLConnection) url.openConnection();
			  is  = conn.getInputStream();
			  fs = new FileOutputStream(file);
			  byte[] buffer = new byte[512];
			  int len ;
			  // Copies in 512-byte chunks until read returns -1 at end of stream; flag becomes
			  // true only after the whole copy and the flush succeed.
			  while((len = is.read(buffer))!=-1){
				  fs.write(buffer, 0, len);
			  }
			  fs.flush();
			  flag = true;
		  } catch (Exception e) {
			  e.printStackTrace();
		  }finally{
			  if(is != null){
				  try {
					  is.close();
				  } catch (Exception e) {
				  }
			  }
			  if(fs != null){
				  try {
					  fs.close();
				  } catch (Exception e) {
				  }
			  }
		  }
		  
		  return flag;
	}
}
