/*
 * Holds the shared Robolectric scenario for both activities. startWithFiles writes a fixed tree
 * into external storage and only then launches through LaunchApp.start, so every listing sees
 * those files. The helpers drive the UI by row name, not by position: they read row texts through
 * the list's adapter, tap, long-press, choose a dialog action by its index, pick options-menu
 * items and answer the name dialog. A subclass supplies only intent(), and every @Test here then
 * runs once per subclass against the activity that intent resolves to. The expected names, orders
 * and sizes below all follow from the tree written in startWithFiles.
 */
package com.brararex.filemanagerforandroides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that both activities do, each on its own code: every subclass runs them on the
 * activity that the manifest resolves for its intent, on files made in external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FileJobs {

	/**
	 * These are the positions of the actions in the long-press dialog, in the order the icon test
	 * checks. act clicks them by position, so reordering the dialog changes what every act call
	 * does.
	 */
	static final int CREATE_FOLDER = 0, DETAIL = 1, COPY = 2, PASTE = 3, MOVE = 4, RENAME = 5, SHARE = 6, DELETE = 7;

	/**
	 * JUnit builds a fresh instance for each test, so these fields are set anew by startWithFiles
	 * every time.
	 */
	Activity activity;
	/**
	 * This is the activity's listView1; rows, tap and longPress all read its adapter.
	 */
	ListView list;
	/**
	 * This is Robolectric's external storage directory, under which every test file is written.
	 */
	File storage;

	/**
	 * This is the intent LaunchApp.start resolves through the manifest, so it decides which
	 * activity every test here runs on.
	 */
	abstract Intent intent();

	@Before
	public void startWithFiles() throws Exception {
		storage = Environment.getExternalStorageDirectory();
		// B_dir holds sub/inner.txt (1024 bytes) and half.txt (512), a total of 1536 bytes, which
		// the detail test expects as 1.5 KB. a_dir is empty, a.zzq is an empty file with an
		// unusual extension, and B.txt has 10 bytes.
		write("B_dir/sub/inner.txt", 1024);
		write("B_dir/half.txt", 512);
		new File(storage, "a_dir").mkdir();
		write("a.zzq", 0);
		write("B.txt", 10);
		// The launch comes after all writes, so the first listing of storage already contains the
		// tree.
		activity = LaunchApp.start(intent());
		list = (ListView) activity.findViewById(R.id.listView1);
	}

	/**
	 * Creates any missing parent folders and fills the file with size zero bytes. FileOutputStream
	 * truncates an existing file, so it is overwritten.
	 */
	File write(String path, int size) throws IOException {
		File file = new File(storage, path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/** The names that the list's rows show. */
	List<String> rows() {
		return texts(list);
	}

	/**
	 * Builds each row through the adapter's getView, so every position is read whether or not the
	 * ListView has laid out a child for it.
	 */
	static List<String> texts(ListView listView) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView.getCount(); i++) {
			names.add(((TextView) row(listView, i).findViewById(R.id.txt_name)).getText().toString());
		}
		return names;
	}

	/**
	 * convertView is null, so each call makes a new view holding what the adapter sets for that
	 * position.
	 */
	static View row(ListView listView, int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	/**
	 * Clicks the first row showing name. The assert reports the current rows when the name is
	 * missing, instead of clicking position -1.
	 */
	void tap(String name) {
		int position = rows().indexOf(name);
		assertTrue(name + " in " + rows(), position >= 0);
		// The clicked view is passed as null, so the activity's listener must work from the
		// position alone.
		list.performItemClick(null, position, position);
	}

	/**
	 * Among the roots, the storage folder is shown under its directory name.
	 */
	void openStorage() {
		tap(storage.getName());
	}

	Dialog longPress(String name) {
		int position = rows().indexOf(name);
		// Calls the activity's long-click listener directly with a null view. Unlike tap, nothing
		// checks the name, so a missing one sends position -1.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	/** Long-presses the row and taps the action at that place in its dialog. */
	Dialog act(String name, int action) {
		// The action's index in the dialog is the row position clicked in dialog_listview.
		ListView actions = (ListView) longPress(name).findViewById(R.id.dialog_listview);
		actions.performItemClick(null, action, action);
		// This is the dialog the action opened, if it opened one; otherwise it is the long-press
		// dialog itself.
		return ShadowDialog.getLatestDialog();
	}

	/** Picks the item from the options menu that the activity inflates. */
	void menu(int item) {
		// A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu each time, so
		// findItem returns the activity's item for the id.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(item));
	}

	/**
	 * Both the create-folder and rename dialogs use the edit_rename field and the btn_ok button.
	 */
	static void answer(Dialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.edit_rename)).setText(text);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	/**
	 * Gives the resource id the ImageView's drawable was created from, so tests can compare it
	 * with R.drawable ids.
	 */
	static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void browseListsFoldersFirstIgnoringCaseAndBackGoesUpToTheRootsThenCloses() {
		List<String> roots = rows();
		// The roots are system first, then the storage folder.
		assertEquals(Arrays.asList("system", storage.getName()), roots);
		assertEquals(R.drawable.folder_icon, icon(row(list, 1)));
		openStorage();
		// Folders come before files, and names sort ignoring case: a_dir before B_dir and a.zzq
		// before B.txt. A case-sensitive order would put both B names first.
		assertEquals(Arrays.asList("a_dir", "B_dir", "a.zzq", "B.txt"), rows());
		// Row 2 is a.zzq, the first file, so it has the file icon.
		assertEquals(R.drawable.default_icon, icon(row(list, 2)));
		tap("B_dir");
		tap("sub");
		assertEquals(Arrays.asList("inner.txt"), rows());
		// Back from sub lists its parent, B_dir, again.
		activity.onBackPressed();
		assertEquals(Arrays.asList("sub", "half.txt"), rows());
		// The action bar's back image also moves up one level, here from B_dir to storage.
		activity.getActionBar().getCustomView().findViewById(R.id.back_img).performClick();
		assertEquals(Arrays.asList("a_dir", "B_dir", "a.zzq", "B.txt"), rows());
		activity.onBackPressed();
		assertEquals(roots, rows());
		// Back from storage's top only returns to the roots. Only a back press on the roots
		// finishes the activity.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFolderNamedLikeARootOpensAsAFolder() throws Exception {
		write("B_dir/system/x.txt", 1);
		openStorage();
		tap("B_dir");
		// A folder named system inside B_dir opens its own contents, not the system root. Back
		// from it returns to B_dir.
		tap("system");
		assertEquals(Arrays.asList("x.txt"), rows());
		activity.onBackPressed();
		assertEquals(Arrays.asList("sub", "system", "half.txt"), rows());
	}

	@Test
	public void unknownFileTypeSaysNoApp() {
		openStorage();
		// Both activities answer a.zzq with the same toast and keep running.
		tap("a.zzq");
		assertEquals("No App to open this file", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void longPressListsTheEightActionsWithTheirIcons() {
		openStorage();
		Dialog dialog = longPress("B_dir");
		// The dialog is titled with the long-pressed row's name.
		assertEquals("B_dir", shadowOf(dialog).getTitle());
		ListView actions = (ListView) dialog.findViewById(R.id.dialog_listview);
		assertEquals(Arrays.asList("Create Folder", "Detail", "Copy", "Paste", "Move", "Rename", "Share", "Delete"), texts(actions));
		// The icons follow the same order as the titles and the position constants.
		int[] icons = { R.drawable.ic_new_folder, R.drawable.ic_detail, R.drawable.ic_copy, R.drawable.ic_paste,
				R.drawable.ic_move, R.drawable.ic_rename, R.drawable.ic_share, R.drawable.ic_delete };
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], icon(row(actions, i)));
		}
	}

	@Test
	public void detailsGiveAFolderItsContentsTotalAndAnEmptyFileZero() {
		openStorage();
		Dialog dialog = act("B_dir", DETAIL);
		String text = ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString();
		// Details count nested files: 1024 + 512 = 1536 bytes, shown as 1.5 KB.
		assertEquals("Name: B_dir\nSize: 1.5 KB\nReadable: true\nWritable: true\nExecutable: true\n", text);
		// The detail dialog hides the name field and the OK/Cancel row, which only the input
		// dialogs show.
		assertEquals(View.GONE, dialog.findViewById(R.id.edit_rename).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.linear_btn_layout).getVisibility());
		text = ((TextView) act("a.zzq", DETAIL).findViewById(R.id.text_dialog_message)).getText().toString();
		// An empty file's size is a bare 0 with no unit.
		assertTrue(text, text.contains("Size: 0\n"));
	}

	@Test
	public void createFolderMakesItOnOkAndNothingOnCancel() {
		openStorage();
		// Create Folder on a row makes the folder inside that row, so "made" lands in B_dir/made.
		Dialog dialog = act("B_dir", CREATE_FOLDER);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.edit_rename).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_btn_layout).getVisibility());
		answer(dialog, "made");
		assertTrue(new File(storage, "B_dir/made").isDirectory());
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; the typed name never becomes a folder.
		dialog = act("a_dir", CREATE_FOLDER);
		((EditText) dialog.findViewById(R.id.edit_rename)).setText("never");
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(new File(storage, "a_dir/never").exists());
	}

	@Test
	public void pasteCopiesAFolderWholeAndOntoAFileIntoItsFolder() {
		openStorage();
		// Paste before any copy only shows a toast.
		act("a_dir", PASTE);
		assertEquals("Select file to copy!", ShadowToast.getTextOfLatestToast());
		act("B_dir", COPY);
		// Pasting a copied folder copies its whole tree into a_dir and leaves the source where it
		// was.
		act("a_dir", PASTE);
		assertEquals(1024, new File(storage, "a_dir/B_dir/sub/inner.txt").length());
		assertTrue(new File(storage, "B_dir/sub/inner.txt").exists());
		act("B.txt", COPY);
		// a.zzq's folder is storage, so B.txt is pasted onto itself. The check is that it keeps
		// its 10 bytes.
		act("a.zzq", PASTE);
		assertEquals(10, new File(storage, "B.txt").length());
		// Pasting onto half.txt puts the copy in B_dir. The reloaded list then shows it between
		// sub and half.txt.
		act("B.txt", COPY);
		tap("B_dir");
		act("half.txt", PASTE);
		assertTrue(new File(storage, "B.txt").exists());
		assertEquals(Arrays.asList("sub", "B.txt", "half.txt"), rows());
	}

	@Test
	public void moveThenPasteMovesTheItemAndReloadsTheList() {
		openStorage();
		act("B_dir", MOVE);
		act("a_dir", PASTE);
		assertTrue(new File(storage, "a_dir/B_dir/half.txt").exists());
		assertFalse(new File(storage, "B_dir").exists());
		// The list reloads after the move, without B_dir.
		assertEquals(Arrays.asList("a_dir", "a.zzq", "B.txt"), rows());
	}

	@Test
	public void renameShowsTheOldNameAndRenamesInPlace() {
		openStorage();
		Dialog dialog = act("B.txt", RENAME);
		// The rename field starts out holding the current name.
		assertEquals("B.txt", ((EditText) dialog.findViewById(R.id.edit_rename)).getText().toString());
		answer(dialog, "c.txt");
		assertEquals(10, new File(storage, "c.txt").length());
		// After the rename, c.txt sorts last among the files.
		assertEquals(Arrays.asList("a_dir", "B_dir", "a.zzq", "c.txt"), rows());
	}

	@Test
	public void shareSendsTheFileWithItsType() {
		openStorage();
		act("B.txt", SHARE);
		// The share action starts a chooser wrapping ACTION_SEND, so the type and file are read
		// from the inner intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(Uri.fromFile(new File(storage, "B.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesAFolderWithItsContents() {
		openStorage();
		// Delete acts at once with no confirmation and removes B_dir together with its nested
		// files.
		act("B_dir", DELETE);
		assertFalse(new File(storage, "B_dir").exists());
		assertEquals(Arrays.asList("a_dir", "a.zzq", "B.txt"), rows());
		assertEquals("File Deleted!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuCreatesAndPastesInTheFolderShownAndOtherActionsWaitForTheNextTap() {
		openStorage();
		// Create Folder from the menu works on the folder shown, not on a row.
		menu(R.id.menu_c_folder);
		answer(ShadowDialog.getLatestDialog(), "made");
		assertTrue(rows().contains("made"));
		// Copy from the menu arms the next tap, so tapping B.txt marks it instead of opening it.
		// Tapping a_dir afterwards opens that folder as usual.
		menu(R.id.menu_copy);
		tap("B.txt");
		tap("a_dir");
		// Paste from the menu pastes into the folder shown, a_dir.
		menu(R.id.menu_paste);
		assertEquals(Arrays.asList("B.txt"), rows());
		// Delete from the menu also arms the next tap. It removes a_dir's B.txt, the one shown,
		// and leaves storage's own copy.
		menu(R.id.menu_delete);
		tap("B.txt");
		assertFalse(new File(storage, "a_dir/B.txt").exists());
		assertTrue(new File(storage, "B.txt").exists());
	}

	@Test
	public void menuCreateFolderOnTheRootsAsksForADestination() {
		// The roots have no folder to create in, so the menu only shows a toast.
		menu(R.id.menu_c_folder);
		assertEquals("Select destination!", ShadowToast.getTextOfLatestToast());
		openStorage();
		activity.onBackPressed();
		// Clearing the toasts makes the next assert see a fresh toast from the roots reached by
		// going back, not the earlier one.
		ShadowToast.reset();
		menu(R.id.menu_c_folder);
		assertEquals("Select destination!", ShadowToast.getTextOfLatestToast());
	}
}
