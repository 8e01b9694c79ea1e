/*
 * Runs every FileJobs test on the activity that a GET_CONTENT intent resolves to, then adds checks
 * that hold only for the picker. Tapping a file ends the picker with that file as its result
 * instead of viewing it. Hidden and .lnk files are filtered from listings, while dot-folders stay.
 * Home goes to the top of the current root rather than to the roots.
 */
package com.brararex.filemanagerforandroides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brararex.filemanagerforandroides.fmanager.FileSelectorFilemanager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** The picker that another app starts: the shared jobs of FileJobs, and its own start, pick and home. */
public class FileSelectorFilemanagerTest extends FileJobs {

	@Override
	Intent intent() {
		return LaunchApp.pickerIntent();
	}

	@Test
	public void getContentStartsThePickerOnTheRoots() {
		assertTrue(activity instanceof FileSelectorFilemanager);
		assertEquals(Arrays.asList("system", storage.getName()), rows());
	}

	@Test
	public void tappingAKnownFileReturnsItAndCloses() {
		openStorage();
		tap("B.txt");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result is a file: Uri to the tapped file, and the activity finishes after setting
		// it.
		assertEquals(Uri.fromFile(new File(storage, "B.txt")), shadowOf(activity).getResultIntent().getData());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hiddenAndLinkFilesAreNotListedButSuchFoldersAre() throws Exception {
		write(".hidden", 1);
		write("x.lnk", 1);
		new File(storage, ".dot_dir").mkdir();
		openStorage();
		// .hidden and x.lnk are dropped, but .dot_dir is listed, and it sorts first because '.'
		// comes before every letter.
		assertEquals(Arrays.asList(".dot_dir", "a_dir", "B_dir", "a.zzq", "B.txt"), rows());
	}

	@Test
	public void homeGoesToTheTopOfTheCurrentRoot() {
		View home = activity.getActionBar().getCustomView().findViewById(R.id.home_img);
		// Pressed on the roots, home leaves the roots list as it was.
		home.performClick();
		assertEquals(Arrays.asList("system", storage.getName()), rows());
		openStorage();
		tap("B_dir");
		tap("sub");
		// From storage/B_dir/sub, home shows storage's top, not the roots.
		home.performClick();
		assertEquals(Arrays.asList("a_dir", "B_dir", "a.zzq", "B.txt"), rows());
	}
}
