/*
 * Lets the user browse the device's folders and hand a chosen file back to the calling activity as
 * a file Uri with RESULT_OK; it also loads a banner and an interstitial ad. Where the user is
 * comes from two values: mainDirectoryPath, picked from a top-level list of the system root and
 * external storage, and rootFolder, a slash-joined path relative to it. readSDCard rebuilds the
 * shared fileName list from these, and the adapter is notified after each change. Long-press
 * dialog rows and armed options-menu items both end in dialogOption, which dispatches by index.
 * Copy or Move first records a source in static fields, and a later Paste performs the copy or
 * move into a destination.
 */
package com.brararex.filemanagerforandroides.fmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brararex.filemanagerforandroides.R;
import com.brararex.filemanagerforandroides.adapter.DialogAdapterFilemanager;
import com.brararex.filemanagerforandroides.adapter.GridAdapterFilemanager;
import com.brararex.filemanagerforandroides.java.DialogDetailsFilemanager;
import com.brararex.filemanagerforandroides.java.FileDetailsFilemanager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;

/*Activity which lets the user pick a file and returns it to the application that requested it.
 */

public class FileSelectorFilemanager extends Activity implements OnItemClickListener, OnItemLongClickListener, OnClickListener {

	public InterstitialAd interstitial;
	ListView gridView;
	/**
	 * Scratch lists that readSDCard replaces on each call: the subdirectories and the visible
	 * files of the listed directory, each sorted on its own before being copied into fileName.
	 */
	private List<File> directory;
	private List<File> file;
	/**
	 * Path of the shown directory relative to mainDirectoryPath, with segments joined by "/",
	 * empty at the top of the main directory; static, so it is shared by every instance of this
	 * activity.
	 */
	public static String rootFolder;
	/**
	 * Name of the directory row last tapped, used to extend rootFolder.
	 */
	public static String parentFolder;
	/**
	 * Copy/move clipboard: srcFile is the item chosen by Copy or Move, destFile the paste target,
	 * isMove whether the paste should move; static, so they outlive one instance within the
	 * process.
	 */
	private static File srcFile = null;
	private static File destFile = null;
	private static boolean isMove = false;
	/**
	 * Absolute path of the top-level entry being browsed; empty means the top-level list is shown,
	 * which onBackPressed, onItemClick and onClick test.
	 */
	private String mainDirectoryPath = "";
	/**
	 * Names recorded by checkDirectories so onItemClick can recognise the top-level rows by name.
	 */
	private String rootDirName = "";
	private String sdCardName = "";
	/**
	 * Rows shown by the list; after onCreate it is only cleared and refilled in place, never
	 * reassigned, and every refill is followed by notifyDataSetChanged.
	 */
	List<FileDetailsFilemanager> fileName;
	GridAdapterFilemanager adapter;
	private ImageView home, back;
	List<DialogDetailsFilemanager> dialogItems;
	/**
	 * Pending action armed from the options menu, such as "copy" or "delete", or empty when none;
	 * the next ordinary item tap consumes it.
	 */
	private static String menuOption = "";
	/**
	 * Directory last listed by readSDCard, or null while the top-level list is shown.
	 */
	private File currentDir;
	public static Display display;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		View view = getLayoutInflater().inflate(R.layout.custom_actionbar, null);

		actionBar.setCustomView(view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		getOverflowMenu();

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//For loading interstitial ad
		interstitial = new InterstitialAd(this.getBaseContext());
		//Setting the id to load the interstitial ad
		interstitial.setAdUnitId(this.getResources().getString(R.string.interstitial_id));
		interstitial.loadAd(adRequest);

		gridView = (ListView) findViewById(R.id.listView1);
		home = (ImageView) view.findViewById(R.id.home_img);
		back = (ImageView) view.findViewById(R.id.back_img);

		// fileName must exist before checkDirectories fills it and before the adapter is built on
		// it.
		fileName = new ArrayList<FileDetailsFilemanager>();

		// rootFolder is static, so it is reset here; a value left by an earlier instance would
		// otherwise be applied to the new base path.
		rootFolder = "";
		checkDirectories();
		adapter = new GridAdapterFilemanager(this, fileName);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		home.setOnClickListener(this);
		back.setOnClickListener(this);
		gridView.setOnItemLongClickListener(this);
		// dialogItems must be filled before a long press can open showDialog.
		initializeDialogItems();

		//Returning the default display
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();	
	}

	/**
	 * Fills the top-level list with the system root and, only when external storage is mounted,
	 * the storage directory. Their names are kept so onItemClick can recognise these entries. No
	 * directory is current here.
	 */
	private void checkDirectories() {	
		fileName.clear();
		currentDir = null;
		File f = new File(Environment.getRootDirectory().getAbsolutePath());
		fileName.add(new FileDetailsFilemanager("", f.getName(), f));
		rootDirName = f.getName();

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileName.add(new FileDetailsFilemanager("", sdCard.getName(), sdCard));
			sdCardName = sdCard.getName();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Lists mainDirectoryPath, or folderName relative to it, into fileName: directories first,
	 * then regular files, each group sorted by lower-cased name. Files ending in .lnk or starting
	 * with a dot are left out, while hidden directories are kept. An empty or unreadable directory
	 * leaves fileName empty. Directory rows carry an empty file name and file rows an empty
	 * directory name, which is how onItemClick tells them apart.
	 */
	private void readSDCard(String folderName) {
		fileName.clear();
		directory = new ArrayList<File>();
		file = new ArrayList<File>();

		File sdCard;

		if (folderName.equals("")) {
			sdCard = new File(mainDirectoryPath);
		} else {
			sdCard = new File(mainDirectoryPath + "/" + folderName);
		}

		// currentDir is the target for Create Folder and Paste from the options menu.
		currentDir = sdCard;
		File[] listFile = sdCard.listFiles();
		if (listFile != null && listFile.length > 0) {
			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isDirectory()) {
					directory.add(listFile[i]);
				} else if (listFile[i].isFile()
						&& !listFile[i].getName().endsWith(".lnk")
						&& !listFile[i].getName().startsWith(".")) {

					file.add(listFile[i]);
				}
			}

			Collections.sort(directory, new Comparator<File>() {
				public int compare(File f1, File f2) {
					return f1.getName().toLowerCase()
							.compareTo(f2.getName().toLowerCase());
				}
			});

			Collections.sort(file, new Comparator<File>() {
				public int compare(File f1, File f2) {
					return f1.getName().toLowerCase()
							.compareTo(f2.getName().toLowerCase());
				}
			});

			for (File dir : directory) {
				fileName.add(new FileDetailsFilemanager("", dir.getName(), dir));
			}

			for (File files : file) {
				fileName.add(new FileDetailsFilemanager(files.getName(), "", files));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Three levels of back: drop the last segment of rootFolder, then leave the main directory
		// for the top-level list, then close. Example: rootFolder "DCIM/Camera" becomes "DCIM",
		// and "DCIM" has no slash, so it becomes "".
		if(!rootFolder.equals("")){
			if(! rootFolder.contains("/")) {
				rootFolder = "";
			} else {
				rootFolder = rootFolder.substring(0, rootFolder.lastIndexOf("/"));
				Log.i("back pressed", "" + rootFolder);
			}
			readSDCard(rootFolder);
			adapter.notifyDataSetChanged();
		} else if(! mainDirectoryPath.equals("")) {
			checkDirectories();
			adapter.notifyDataSetChanged();
			// Clearing the base path means the next back press finishes the activity and the next
			// tap is matched against the top-level names again.
			mainDirectoryPath = "";
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// On the top-level list, where no base path is set yet, its entries are matched by name and
		// set the base path. These checks come before the pending menu action, so a pending action
		// never applies to them.
		if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(rootDirName)) {
			mainDirectoryPath = fileName.get(position).getPath().getAbsolutePath();
			readSDCard(rootFolder);
			adapter.notifyDataSetChanged();
		}
		else if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(sdCardName)) {
			mainDirectoryPath = fileName.get(position).getPath().getAbsolutePath();
			readSDCard(rootFolder);
			adapter.notifyDataSetChanged();
		} else if(!menuOption.equals("")) {
			dialogOption(menuValidator(menuOption), fileName.get(position).getPath());
			menuOption = "";
		}
		else if(fileName.get(position).getFileName().equals("")) {
			// Directory row: its name is appended to rootFolder. Example: with rootFolder "DCIM",
			// tapping "Camera" lists "DCIM/Camera" and stores that path.
			parentFolder = fileName.get(position).getDirName();
			if(rootFolder.equals("")) {
				rootFolder = parentFolder;
				readSDCard(rootFolder);
			}
			else {
				readSDCard(rootFolder + "/" + parentFolder);
				rootFolder = rootFolder + "/" + parentFolder;
			}

			adapter.notifyDataSetChanged();
		} else {
			MimeTypeMap map = MimeTypeMap.getSingleton();
			// The extension is the text after the last dot, so "photo.jpg" gives "jpg"; a name
			// with no dot gives the whole name, since lastIndexOf returns -1 and substring then
			// starts at 0.
			String ext = fileName.get(position).getPath().getName().substring(fileName.get(position).getPath().getName().lastIndexOf(".") + 1);
			Log.i("ext type", "" + ext);
			String type = map.getMimeTypeFromExtension(ext);

			Log.i("mime type", "" + type);

			// Only a file whose extension maps to a MIME type is returned; any other shows a toast
			// and the activity stays open.
			if (type == null)
				Toast.makeText(getBaseContext(), "No App to open this file", Toast.LENGTH_SHORT).show();
			else {
				//Return the selected file to the calling activity
				Intent returnIntent = getIntent();
				// The launching intent is reused as the result, with its data set to a file Uri of
				// the chosen item.
				returnIntent.setData(Uri.fromFile(fileName.get(position).getPath()));

				setResult(RESULT_OK, returnIntent);
				finish();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning true consumes the long press, so no ordinary click follows it.
		showDialog(fileName.get(position).getPath());
		return true;
	}

	/**
	 * Long-press menu for one item. The position of the tapped row is passed straight to
	 * dialogOption, so it depends on the order set in initializeDialogItems.
	 */
	private void showDialog(final File file) {

		DialogAdapterFilemanager adapter = new DialogAdapterFilemanager(this, dialogItems);

		//Set up custom dialog title and icon
		final Dialog dialog = new Dialog(this);
		// The left-icon feature has to be requested before setContentView, as Android requires for
		// window features.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle("" + file.getName());
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, validateIcon(file));

		//set up dialog listview
		ListView dialogListView = (ListView) dialog.findViewById(R.id.dialog_listview);
		dialogListView.setAdapter(adapter);
		dialogListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// index is the row in dialogItems, which lines up with the case numbers in
				// dialogOption.
				dialogOption(index, file);
				dialog.dismiss();
			}
		});

	dialog.show();
	}

	private int validateIcon(File file) {
		return file.isDirectory() ? R.drawable.folder_icon : R.drawable.default_icon;
	}

	/**
	 * The order fixes the indices 0 to 7 that dialogOption and menuValidator use; reordering
	 * entries changes which action each row runs.
	 */
	private void initializeDialogItems() {
		dialogItems = new ArrayList<DialogDetailsFilemanager>();
		dialogItems.add(new DialogDetailsFilemanager("Create Folder", R.drawable.ic_new_folder));
		dialogItems.add(new DialogDetailsFilemanager("Detail", R.drawable.ic_detail));
		dialogItems.add(new DialogDetailsFilemanager("Copy", R.drawable.ic_copy));
		dialogItems.add(new DialogDetailsFilemanager("Paste", R.drawable.ic_paste));
		dialogItems.add(new DialogDetailsFilemanager("Move", R.drawable.ic_move));
		dialogItems.add(new DialogDetailsFilemanager("Rename", R.drawable.ic_rename));
		dialogItems.add(new DialogDetailsFilemanager("Share", R.drawable.ic_share));
		dialogItems.add(new DialogDetailsFilemanager("Delete", R.drawable.ic_delete));
	}

	/**
	 * Runs an action index from the long-press dialog or from menuValidator on the given item.
	 * Copy and Move only record the source and set isMove; Paste runs the stored operation with
	 * this item as destination.
	 */
	private void dialogOption(int option, File file) {
		switch (option) {
		case 0:
			createFolder(file);
			break;

		case 1:
			details(file);
			break;

		case 2:
			isMove = false;
			copy(file);
			break;

		case 3: pasteValidator(file);
		break;

		case 4:
			isMove = true;
			copy(file);
			break;

		case 5: rename(file);
		break;

		case 6: share(file);
		break;

		case 7:
			try {
				delete(file);
				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				// Success is judged by whether the item still exists after delete and the refresh.
				Toast.makeText(getBaseContext(), file.exists() ? "Fail to delete" : "File Deleted!", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The given item becomes the destination, and isMove chooses copy or move. A move request
	 * always resets isMove afterwards, whether or not it ran.
	 */
	private void pasteValidator(File file) {
		destFile = file;
		if(isMove == false) {
			if(srcFile != null && destFile != null) {
				paste(srcFile, destFile);
			} else if(srcFile != null && destFile == null) {
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			} else if(srcFile == null) {
				Toast.makeText(getBaseContext(), "Select file to copy!", Toast.LENGTH_SHORT).show();
			}
		} else {
			if(srcFile != null && destFile != null) {
				move(srcFile, destFile);
			} else if(srcFile != null && destFile == null) {
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			} else if(srcFile == null) {
				Toast.makeText(getBaseContext(), "Select file to move!", Toast.LENGTH_SHORT).show();
			}
			isMove = false;
		}
	}

	private void details(File file) {
		//dialog box for details
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Details");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView msg = (TextView) dialog.findViewById(R.id.text_dialog_message);
		// Size comes from readableFileSize, which sums a directory's files recursively.
		msg.setText("Name: " + file.getName()
				+ "\nSize: " + readableFileSize(file)
				+ "\nReadable: " + file.canRead()
				+ "\nWritable: " + file.canWrite()
				+ "\nExecutable: " + file.canExecute()
				+ "\n");

		dialog.show();
	}

	/**
	 * A destination that is a directory receives the source inside it, while a file destination
	 * stands for its parent. Example: pasting a.txt onto /x/b.txt puts it in /x. Clipboard and
	 * isMove are cleared on failure too, so a failed paste needs a new Copy.
	 */
	private void paste(File source, File dest) {
		try {
			if (source.isDirectory()) {
				if (dest.isDirectory()) {
					FileUtils.copyDirectoryToDirectory(source, dest);
				} else {
					FileUtils.copyDirectoryToDirectory(source, new File(dest.getParent()));
				}
			} else {
				if (dest.isDirectory()) {
					FileUtils.copyFileToDirectory(source, dest);
				} else {
					FileUtils.copyFileToDirectory(source, new File(dest.getParent()));
				}
			}


			Toast.makeText(getApplicationContext(), "Pasted!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Fail to paste", Toast.LENGTH_SHORT).show();
		}

		srcFile = null;
		destFile = null;
		readSDCard(rootFolder);
		adapter.notifyDataSetChanged();
		isMove = false;
	}

	private void copy(File file) {
		srcFile = file;
		Toast.makeText(getBaseContext(), srcFile.getName() + " cpoied", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uses the same destination rule as paste; the true argument lets FileUtils create the
	 * destination directory when it is missing. Unlike paste, success shows no toast.
	 */
	private void move(File source, File dest) {

		try {
			if (source.isDirectory()) {
				if (dest.isDirectory()) {
					FileUtils.moveDirectoryToDirectory(source, dest, true);
				} else {
					FileUtils.moveDirectoryToDirectory(source, new File(dest.getParent()), true);
				}
			} else {
				if (dest.isDirectory()) {
					FileUtils.moveFileToDirectory(source, dest, true);
				} else {
					FileUtils.moveFileToDirectory(source, new File(dest.getParent()), true);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Fail to move", Toast.LENGTH_SHORT).show();
		}
		srcFile = null;
		destFile = null;
		readSDCard(rootFolder);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Creates a child of the given directory named from the text box. A name that already exists
	 * does nothing, not even a toast; mkdir creates a single level, so a name whose parent folders
	 * are missing fails.
	 */
	private void createFolder(final File file) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Create Folder");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView msg = (TextView) dialog.findViewById(R.id.text_dialog_message);
		msg.setText("Enter Folder Name");

		final EditText nameEditBox = (EditText) dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);

		Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed text is joined to the directory path as is, with no trimming.
				File dir = new File(file.getAbsolutePath() + "/" + nameEditBox.getText().toString());

				if(! dir.exists()) {
					if (dir.mkdir()) {
						Toast.makeText(getBaseContext(), dir.getName() + " is created", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getBaseContext(), "Fail to create folder", Toast.LENGTH_SHORT).show();
					}
				}

				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();	
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void rename(final File file) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Rename");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView msg = (TextView) dialog.findViewById(R.id.text_dialog_message);
		msg.setText("Enter New Name");

		final EditText nameEditBox = (EditText) dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		nameEditBox.setText(file.getName());
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);

		Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new name stays in the same parent folder; only a successful renameTo shows a
				// toast, and a failure is silent.
				File dir = new File(file.getParent() + "/" + nameEditBox.getText().toString());

				if (file.renameTo(dir)) {
					Toast.makeText(getBaseContext(), "File Renamed!", Toast.LENGTH_SHORT).show();
				}

				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void share(File file) {
		MimeTypeMap map = MimeTypeMap.getSingleton();
		// The extension is taken as in onItemClick, and type is null for an extension MimeTypeMap
		// does not know.
		String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
		Log.i("ext type", "" + ext);
		String type = map.getMimeTypeFromExtension(ext);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setType(type);

		startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * Picks the unit from the base-1024 logarithm. Example: for 1536 bytes,
	 * log10(1536)/log10(1024) is about 1.06, so digitGroups is 1 and 1536/1024 = 1.5 prints "1.5
	 * KB". Sizes of 0 or below print "0".
	 */
	public String readableFileSize(File file) {
		long size = file.length();
		if(file.isDirectory()) {
			size = getFolderSize(file);
		}
		if(size <= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * Recursive sum of the lengths of the regular files below dir; directory entries themselves
	 * add nothing.
	 */
	public long getFolderSize(File dir) {
		long size = 0;
		File[] children = dir.listFiles();
		// unreadable directories contribute nothing
		if (children == null) {
			return size;
		}
		for (File file : children) {
			if (file.isFile()) {
				size += file.length();
			}
			else
				size += getFolderSize(file);
		}
		return size;
	}

	// delete whole folder and all its content

	public static void delete(File file)
			throws IOException{

		// Depth-first: children are removed before their directory is checked again. A directory
		// that cannot be listed is treated as empty. The boolean from delete() is ignored, so an
		// entry that cannot be removed stays and its parent is kept; the caller looks whether the
		// file is gone.
		if(file.isDirectory()){

			//directory is empty or unreadable, then delete it
			if(file.list()==null || file.list().length==0){

				file.delete();
				System.out.println("Directory is deleted : " 
						+ file.getAbsolutePath());
			}
			else{

				//list all the directory contents
				String files[] = file.list();

				for (String temp : files) {
					//construct the file structure
					File fileDelete = new File(file, temp);

					//recursive delete
					delete(fileDelete);
				}

				//check the directory again, if empty then delete it
				if(file.list().length==0){
					file.delete();
					System.out.println("Directory is deleted : "
							+ file.getAbsolutePath());
				}
			}

		}else{
			//if file, then delete it
			file.delete();
			System.out.println("File is deleted : " + file.getAbsolutePath());
		}
	}

	/**
	 * Create Folder and Paste act at once on the directory being shown; the top-level list has
	 * none. The other items only arm menuOption, which the next tap on a list item consumes.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.menu_c_folder:
			menuOption = "";
			if(currentDir == null)
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			else
				createFolder(currentDir);
			break;

		case R.id.menu_details:
			menuOption = "details";
			break;
			
		case R.id.menu_copy:
			menuOption = "copy";
			break;
			
		case R.id.menu_paste:
			menuOption = "";
			// On the top-level list currentDir is null, so pasteValidator gets a null destination
			// and, with a source recorded, shows "Select destination!".
			pasteValidator(currentDir);
			break;
			
		case R.id.menu_move:
			menuOption = "move";
			break;
			
		case R.id.menu_rename:
			menuOption = "rename";
			break;
			
		case R.id.menu_share:
			menuOption = "share";
			break;
			
		case R.id.menu_delete:
			menuOption = "delete";
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Turns the armed menuOption into a dialogOption index and clears it. "details" and any
	 * unlisted value give 1, the Detail index; for example "move" gives 4.
	 */
	private int menuValidator(String work) {
		int i = 1;
		if(menuOption.equals("details")){
			menuOption = "";
		} else if(menuOption.equals("copy")){
			menuOption = "";
			i = 2;
		} else if(menuOption.equals("move")){
			menuOption = "";
			i = 4;
		} else if(menuOption.equals("rename")){
			menuOption = "";
			i = 5;
		} else if(menuOption.equals("share")){
			menuOption = "";
			i = 6;
		} else if(menuOption.equals("delete")){
			menuOption = "";
			i = 7;
		}  else{
			menuOption = "";
		}
		return i;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_img:
			// Home returns to the top of the current main directory, not to the top-level list. On
			// the top-level list there is none, so that list stays.
			rootFolder = "";
			parentFolder = "";
			if(!mainDirectoryPath.equals(""))
				readSDCard(rootFolder);
			// The adapter is notified even on the top-level list, where fileName is left
			// unchanged.
			adapter.notifyDataSetChanged();
			break;

		case R.id.back_img:
			onBackPressed();
			break;

		default:
			break;
		}
	}


	//Forces the overflow menu to show, also on devices with a hardware menu key
	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets the private ViewConfiguration field sHasPermanentMenuKey to false on this
			// configuration by reflection; any exception is printed and ignored, leaving the
			// default menu behaviour.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
