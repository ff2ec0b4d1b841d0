/*
 * Static helpers with no shared state: external storage paths and a mount check, recursive folder
 * deletion, file copy, adding images and videos to the media store, app version, screen size,
 * dp-to-px conversion, relative time text and MD5 hex. delFolder and delAllFile call each other to
 * walk a folder tree.
 */
package com.garmenia.fundation.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/**
	 * SD卡根目录，以分隔符结尾
	 */
	public static String getRootSDCardFilePath() {
		// Ends with File.separator, so callers can append a file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public static boolean hasSDCard() {
		// True only for MEDIA_MOUNTED, so a read-only mount gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 保存图片的相册目录
	 */
	public static String getPicSavePath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	}

	/**
	 * 删除文件夹及其中的全部文件
	 */
	public static void delFolder(String folderPath) {
		delAllFile(folderPath);
		// Runs after the contents are gone, because File.delete removes only empty folders.
		new File(folderPath).delete();
	}

	/**
	 * 删除文件夹下的全部文件与子文件夹，文件夹本身保留
	 * @return 是否删除过文件
	 */
	public static boolean delAllFile(String path) {
		File[] files = new File(path).listFiles();
		// Null when the path is missing, is not a folder, or cannot be listed.
		if (files == null) {
			return false;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subfolders recurse through delFolder. For a/b/c.txt, c.txt goes first and then
				// b.
				delFolder(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}
		// True when the folder had any entries, even if some deletes failed, since the delete
		// results are ignored.
		return files.length > 0;
	}

	/**
	 * 复制文件
	 * @param rewrite 目标已存在时是否覆盖
	 */
	public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
		// Returns silently if the source is not a regular file, or if the target exists and
		// rewrite is false. rewrite is unboxed here, so it must not be null when the target
		// exists.
		if (!fromFile.isFile() || (toFile.exists() && !rewrite)) {
			return;
		}
		try {
			InputStream in = new FileInputStream(fromFile);
			OutputStream out = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把图片插入系统相册
	 */
	public static void InsertImageToAlbum(Context context, String path, String name, String description) {
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, description);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The scan broadcast is sent even when the insert failed.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	/**
	 * 把下载的视频登记到系统媒体库
	 */
	public static void InsertVideoToSDcard(Context context, File file, String videoId, String description) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.TITLE, videoId);
		values.put(MediaStore.Video.Media.DESCRIPTION, description);
		values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
		// The MIME type is always recorded as video/mp4.
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		try {
			context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 版本名，如 1.0
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, not null, when the package is not found.
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * dp 转 px
	 */
	public static int pix(Context context, float dp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and 4.5 + 0.5
		// truncates to 5.
		return (int) (dp * dm.density + 0.5f);
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 的时间变为：刚刚、N分钟前、N小时前、N天前，十天以上给日期
	 */
	public static String friendly_time(String sdate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date time;
		try {
			// Parsed in the default time zone. Text that does not match the pattern is returned
			// unchanged.
			time = format.parse(sdate);
		} catch (ParseException e) {
			return sdate;
		}
		// Whole minutes, truncated. 59 seconds gives 0 and "刚刚", and a time in the future also
		// lands in that branch.
		long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 10 * 24 * 60) {
			// Covers 1440 up to 14399 minutes, e.g. 2000 minutes gives 1天前.
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}

	/**
	 * 字符串的MD5，32位小写
	 */
	public static String MD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
				// two hex digits and 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, a null str included, surfaces as a RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
