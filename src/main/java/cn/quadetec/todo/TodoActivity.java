package cn.quadetec.todo;

import android.os.Bundle;
import android.util.Log;

import org.apache.cordova.CordovaActivity;

import java.io.IOException;

/**
 * The launcher activity: copies the bundled database when no copy opens, then loads the start page.
 */
public class TodoActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBaseUtil util = new DataBaseUtil(this);
		// An existing copy that opens is kept, so its data survives relaunch.
		if (!util.checkDataBase()) {
			try {
				util.copyDataBase();
			} catch (IOException e) {
				Log.e("tag", "###copyDataBase failed", e);
			}
		}
		loadUrl(launchUrl);
	}
}
