/*
 * Runs every FileJobs test on the activity that the launcher intent resolves to, then checks what
 * only that activity does. At launch its action bar buttons have listeners and the banner slot
 * holds an AdView. Tapping a known file starts a VIEW intent, and the no-app toast appears only
 * once Robolectric checks that some activity can handle it. Home goes all the way back to the
 * roots.
 */
package com.brararex.filemanagerforandroides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brararex.filemanagerforandroides.fmanager.MainFilemanager;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher activity: the shared jobs of FileJobs, and its own start, opening and home. */
public class MainFilemanagerTest extends FileJobs {

	@Override
	Intent intent() {
		return LaunchApp.launcherIntent();
	}

	@Test
	public void launcherStartsMainWithActionBarBannerAndRoots() {
		assertTrue(activity instanceof MainFilemanager);
		View bar = activity.getActionBar().getCustomView();
		assertTrue(bar.findViewById(R.id.home_img).hasOnClickListeners());
		assertTrue(bar.findViewById(R.id.back_img).hasOnClickListeners());
		// The layout inflates the banner as an AdView, through its (Context, AttributeSet)
		// constructor.
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertEquals(Arrays.asList("system", storage.getName()), rows());
	}

	@Test
	public void tappingAKnownFileViewsItWithItsType() {
		openStorage();
		tap("B.txt");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(storage, "B.txt")), view.getData());
		assertEquals("text/plain", view.getType());
		// From here on, startActivity fails when no activity resolves the intent, so the same tap
		// ends in the no-app toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap("B.txt");
		assertEquals("No App to open this file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeGoesToTheListOfRoots() {
		openStorage();
		tap("B_dir");
		// Home from inside B_dir returns to the roots, unlike the picker's home, which stays in
		// the current root.
		activity.getActionBar().getCustomView().findViewById(R.id.home_img).performClick();
		assertEquals(Arrays.asList("system", storage.getName()), rows());
		openStorage();
		// Reopening storage after home lists its top, not the folder that was left.
		assertEquals(Arrays.asList("a_dir", "B_dir", "a.zzq", "B.txt"), rows());
	}
}
