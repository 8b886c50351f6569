/*
 * Robolectric tests that check how checkDataBase answers before and after copyDataBase, with
 * external storage reported as mounted and as unmounted.
 */
package cn.quadetec.todo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilTest {

	@Test
	public void copyMakesFolderAndCheckThenOpensIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DataBaseUtil util = new DataBaseUtil(RuntimeEnvironment.getApplication());
		// The check must fail before any copy exists, so the later true result can only come from
		// copyDataBase.
		assertFalse(util.checkDataBase());
		util.copyDataBase();
		assertTrue(util.checkDataBase());
	}

	@Test
	public void copyWorksWhenExternalStorageIsNotMounted() throws Exception {
		// An unmounted state must neither make copyDataBase throw nor leave the check false.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		DataBaseUtil util = new DataBaseUtil(RuntimeEnvironment.getApplication());
		util.copyDataBase();
		assertTrue(util.checkDataBase());
	}
}
