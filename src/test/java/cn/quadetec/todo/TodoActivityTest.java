package cn.quadetec.todo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static TodoActivity launch() {
		return Robolectric.buildActivity(TodoActivity.class).setup().get();
	}

	private static File copy() {
		return new File(Environment.getExternalStorageDirectory(), "cn.quadetec.todo/cn_quadetec_todo.db");
	}

	@Test
	public void launchCopiesDatabaseAndLoadsStartPage() throws Exception {
		TodoActivity activity = launch();
		// The copy must match the bundled raw resource byte for byte.
		byte[] bundled = activity.getResources().openRawResource(R.raw.todo).readAllBytes();
		assertArrayEquals(bundled, Files.readAllBytes(copy().toPath()));
		WebView webView = activity.findViewById(100);
		assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void secondLaunchKeepsExistingCopy() {
		launch();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("INSERT INTO todo (content) VALUES (?)", new Object[] {"keep"});
		db.close();
		launch();
		db = SQLiteDatabase.openDatabase(copy().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM todo", null));
		db.close();
	}

	@Test
	public void shareServiceAnswersWithBasePluginBehaviour() throws Exception {
		WebView webView = launch().findViewById(100);
		ShadowWebView shadow = shadowOf(webView);
		JsPromptResult result = new JsPromptResult(r -> {});
		// Answering gap_init returns the bridge secret, and exec rejects calls that don't pass it.
		shadow.getWebChromeClient().onJsPrompt(webView, "file:///android_asset/www/index.html", "", "gap_init:1", result);
		int secret = Integer.parseInt(result.getStringResult());
		ExposedJsApi bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
		String answer = bridge.exec(secret, "Share", "share", "Share1", "[]");
		// In Cordova's message encoding, F marks failure, 0 means the callback is not kept, and 7
		// is the invalid-action status a plugin gets when its execute does not handle the action.
		assertTrue(answer, answer.contains("F07 Share1 "));
	}
}
