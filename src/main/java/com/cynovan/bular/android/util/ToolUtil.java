/*
 * Static helpers with no shared state: empty-string checks, relative feed times, tag formatting,
 * network and screen queries, dp conversion, byte downloads, and JPEG shrinking.
 */
package com.cynovan.bular.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtil {

	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 列表时间: 刚刚, N分钟前, N小时前, 一天以前显示日期 */
	public static String convertL2DFeed(long time) {
		long diff = System.currentTimeMillis() - time;
		// A time in the future gives a negative diff and also lands in this branch.
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			// Integer division rounds down: a diff of 150,000 ms shows as 2 minutes.
			return diff / MINUTE + "分钟前";
		} else if (diff < 24 * HOUR) {
			return diff / HOUR + "小时前";
		}
		// Anything 24 hours old or older shows only its date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** 标签显示 */
	public static String tagName(String name) {
		return isEmpty(name) ? "" : "#" + name + "#";
	}

	public static boolean isConnectToNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, info is null and the result is false.
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int dp2px(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 33 dp at density 1.5 is 49.5,
		// which becomes 50 instead of 49.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 下载网络数据, 失败时返回null */
	public static byte[] loadByteArrayFromNetwork(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both connecting and reading are capped at 10 seconds; a timeout falls into the catch
			// and returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			// Any failure, including an HTTP error status raised by getInputStream, is only
			// logged.
			Logger.log("下载失败:" + url + " " + e);
			return null;
		}
	}

	/** 压缩为32kb以内的jpeg */
	public static byte[] imageZoom32(byte[] data) {
		return imageZoom32(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/** 压缩为32kb以内的jpeg: 先降质量, 不够再缩小尺寸 */
	public static byte[] imageZoom32(Bitmap bitmap) {
		int quality = 100;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops 100, 90, … down to 10 over nine passes. After that, each pass halves the
		// width and height at quality 10 until the JPEG is at most 32,768 bytes.
		while (out.size() > 32 * 1024) {
			if (quality > 10) {
				quality -= 10;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
						bitmap.getHeight() / 2, true);
			}
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
