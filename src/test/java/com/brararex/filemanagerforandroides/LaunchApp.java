/*
 * start resolves the intent through the package manager and builds the named activity with
 * Robolectric's setup(), which takes it through create, start, resume and visible. Its views and
 * list are therefore ready when start returns, and FileJobs relies on this in its @Before. The
 * start test picks the intent from a system property, walks the action bar's view tree printing
 * every TextView, then prints each list row's label, kind and path.
 */
package com.brararex.filemanagerforandroides;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brararex.filemanagerforandroides.java.FileDetailsFilemanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app the way its users do, with Robolectric as the Android host: the launcher intent,
 * or with -Dpicker=true another app's GET_CONTENT request, is resolved through the manifest and
 * the activity it names is started with external storage mounted. It prints what the screen
 * shows. It is no test: the README's start commands run it, and the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	/** Resolves the intent through the manifest and starts the activity that it names. */
	public static Activity start(Intent intent) throws Exception {
		// Set before the build, so the activity sees mounted external storage from its first
		// lifecycle call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// If no manifest entry matches, resolveActivity gives null, and reading activityInfo then
		// throws a NullPointerException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// asSubclass throws a ClassCastException if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	public static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	public static Intent pickerIntent() {
		return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
	}

	@Test
	public void start() throws Exception {
		// Boolean.getBoolean reads the JVM property picker. Any value other than "true", ignoring
		// case, or no value at all gives the launcher intent.
		Activity activity = start(Boolean.getBoolean("picker") ? pickerIntent() : launcherIntent());
		System.out.println("Started " + activity.getClass().getSimpleName());
		System.out.print("Action bar:");
		printTexts(activity.getActionBar().getCustomView());
		System.out.println();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			FileDetailsFilemanager item = (FileDetailsFilemanager) list.getItemAtPosition(i);
			// Folder or file is judged as GridAdapterFilemanager does, by an empty file name.
			System.out.println("  " + ((TextView) row.findViewById(R.id.txt_name)).getText() + (item.getFileName().equals("") ? "  (folder) " : "  (file) ") + item.getPath());
		}
	}

	/**
	 * Prints TextView texts in depth-first order; other leaf views print nothing.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.print(" [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
