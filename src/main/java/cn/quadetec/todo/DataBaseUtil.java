/*
 * Places a copy of the bundled raw database at the storage root plus the package name plus
 * cn_quadetec_todo.db, and reports whether that file opens read-only. The constructor must run
 * before checkDataBase or copyDataBase, because it sets the shared static folder path both of them
 * read.
 */
package cn.quadetec.todo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled raw database resource to external storage (or, when that is not mounted, to the
 * app's own files folder) and checks whether that copy opens.
 */
public class DataBaseUtil {
	public static String dbName = "cn_quadetec_todo.db";// 保存的数据库文件名
	private Context context;
	/**
	 * Static, so every instance uses the folder set by the most recently constructed one; it is
	 * null until a constructor runs.
	 */
	private static String DATABASE_PATH;

	public DataBaseUtil(Context context) {
		this.context = context;
 
		String packageName = context.getPackageName();// 当前包名
		Log.v("packageName", "###packageName:" + packageName);
		DATABASE_PATH = getSDPath() + "/" + packageName + "/";
		Log.v("DATABASE_PATH", "###DATABASE_PATH:" + DATABASE_PATH);
	}

	public String getSDPath() {
		File sdDir = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else {
			sdDir = context.getFilesDir();
		}
		Log.v("getSDPath", "###getSDPath:" + sdDir.toString());
		return sdDir.toString();

	}

	/**
	 * 数据库判断是否存在
	 */
	public boolean checkDataBase() {
		SQLiteDatabase db = null;
		try {
			String databaseFilename = DATABASE_PATH + dbName;
			System.out.println("checkDataBase=>" + databaseFilename);
			// Any SQLiteException, such as a missing or unreadable file, is swallowed and leaves
			// db null, so the method returns false instead of throwing.
			db = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}
		if (db != null) {
			db.close();
		}
		Log.v("checkDataBase", "###checkDataBase:" + (db != null));
		return db != null;
	}

	public void copyDataBase() throws IOException {
		String databaseFilename = DATABASE_PATH + dbName;
		FileOutputStream os = null;
		InputStream is = null;

		Log.i("tag", "###databaseFilename:" + databaseFilename);
		File dir = new File(DATABASE_PATH);
		Log.i("tag", "###dir:" + dir);
		if (!dir.exists()) {
			Log.i("tag", "###" + dir + " is not exists!");
			dir.mkdirs();
		}
		// Opening the output truncates any existing file at this path, so the copy replaces the
		// previous database.
		os = new FileOutputStream(databaseFilename);
		try {
			// 得到数据库的输入流
			is=context.getResources().openRawResource(R.raw.todo);

			// 用输出流写到SD卡上面
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} finally {
			// 关闭文件
			if (is != null) {
				is.close();
			}
			os.close();
		}
		Log.i("tag", "###copyDataBase success");
	}
}
