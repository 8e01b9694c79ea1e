/*
 * Browses the device's storage in a single list: a top-level list of storage roots, then one
 * directory at a time. Item taps open folders or hand files to other apps, and long presses open
 * an eight-option dialog for file actions. Menu items instead queue an action for the next tapped
 * item. Position is kept as an absolute base path (mainDirectoryPath) plus a slash-joined relative
 * path (rootFolder); every refresh rebuilds the shared fileName list from these and then notifies
 * the adapter. Copy and move record a source in static fields, and a later paste consumes it. Ad
 * SDKs are set up at creation and shown at several actions.
 */
package com.brararex.filemanagerforandroides.fmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.apptracker.android.track.AppTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.qvkcnide.micfyknj233310.AdConfig;
import com.qvkcnide.micfyknj233310.Main;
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
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class MainFilemanager extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,View.OnClickListener {

	/**
	 * The directory most recently listed. Create Folder and Paste from the action bar act on it,
	 * and it is null while the list of roots is shown.
	 */
	private File currentDir;

	/**
	 * Name of the directory most recently tapped; it is appended as the last segment of
	 * rootFolder.
	 */
	public static String parentFolder;
	/**
	 * Path relative to mainDirectoryPath, with segments joined by "/", e.g. "DCIM/Camera"; it is
	 * empty at the base itself. It is static, so onCreate resets it.
	 */
	public static String rootFolder;

	/**
	 * Absolute path of the chosen storage root; it is empty while the list of roots is shown,
	 * which is how onBackPressed and onItemClick tell that screen apart.
	 */
	private String mainDirectoryPath = "";
	/**
	 * Names of the top-level entries, kept by checkDirectories so onItemClick can match a tapped
	 * root by name.
	 */
	private String rootDirName = "";
	private String sdCardName = "";

	/**
	 * Scratch lists that readSDCard fills and sorts before copying them into fileName, directories
	 * ahead of files.
	 */
	private List<File> directory;
	private List<File> file;
	/**
	 * Rows shown by the list. The same list object is handed to the adapter and is afterwards only
	 * cleared and refilled, never reassigned, with notifyDataSetChanged called after each refill.
	 */
	List<FileDetailsFilemanager> fileName;
	GridAdapterFilemanager adapter;
	ListView gridView;
	List<DialogDetailsFilemanager> dialogItems;

	/**
	 * Clipboard state shared by copy, move and paste: the source, the destination and whether a
	 * paste should move. Being static, it outlives this activity instance within the process.
	 */
	private static File srcFile = null;
	private static File destFile = null;
	private static boolean isMove = false;
	/**
	 * Action queued by the options menu, e.g. "copy"; the next item tap in onItemClick consumes it
	 * and resets it to empty.
	 */
	private static String menuOption = "";

	private ImageView back;
	private ImageView home;

	public static Display display;
       
    public InterstitialAd interstitial;
    private Main main;
    int m_adCount = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar ab=getActionBar();
		// The home and back images live in this custom action bar view, so they are looked up
		// through view rather than through the activity layout.
		View view = getLayoutInflater().inflate(R.layout.custom_actionbar,null);
		ab.setCustomView(view);

		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(false);

		getOverflowMenu();
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		main = new Main(this);
 		// The tracking session starts only on a fresh launch, not when the activity is recreated
 		// from saved state.
 		if(savedInstanceState == null) 
           {		
				AppTracker.startSession(getApplicationContext(), "YOUR_APPTRACKER_KEY");  
           }	
		
		AppTracker.loadModuleToCache(getApplicationContext(), "inapp");
		
		AppLovinSdk.initializeSdk(this);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

        // The same AdRequest built for the banner is reused to load the interstitial that
        // onBackPressed shows.
        interstitial = new InterstitialAd(getBaseContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
        interstitial.loadAd(adRequest);
		
		gridView = (ListView) findViewById(R.id.listView1);
		home=(ImageView) view.findViewById(R.id.home_img);
		back=(ImageView) view.findViewById(R.id.back_img);

		fileName = new ArrayList<FileDetailsFilemanager>();

		// The static relative path may hold a value from an earlier instance, so it is cleared
		// before the roots are listed.
		rootFolder = "";
		// Fills fileName before the adapter is built, so the first screen is the list of roots.
		checkDirectories();

		adapter=new GridAdapterFilemanager(MainFilemanager.this, fileName);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		home.setOnClickListener(this);
		back.setOnClickListener(this);

		gridView.setOnItemLongClickListener(this);
		initializeDialogItems();

		display =((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

	}
	
	public void showInterstitialAds()
	{
		// Picks one of three ad paths with equal odds: nextInt(3) yields 0, 1 or 2, and each value
		// matches exactly one branch below.
		Random rand = new Random();
		int m_adCount = rand.nextInt(3);
			if(m_adCount >= 0) {
				if (m_adCount < 1) {
					main.startInterstitialAd(AdConfig.AdType.smartwall);
				}
				else if (m_adCount < 2) {
					AppTracker.loadModule(getApplicationContext(), "inapp");
				}
				else if (m_adCount < 3) {
					AppLovinInterstitialAd.show(MainFilemanager.this);
				}
			}
	}

	/**
	 * Builds the top-level list: the system root, plus external storage only while it is mounted.
	 * Their names are kept so onItemClick can recognise these entries. No directory is current here.
	 */
	private void checkDirectories(){
		fileName.clear();
		currentDir=null;
		File rootData = new File(Environment.getRootDirectory().getAbsolutePath());
		fileName.add(new FileDetailsFilemanager("", rootData.getName(),rootData));
		rootDirName = rootData.getName();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File sdCardData = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileName.add(new FileDetailsFilemanager("", sdCardData.getName(),sdCardData));
			sdCardName = sdCardData.getName();
		}
	}

	/**
	 * Lists mainDirectoryPath joined with dir, where an empty dir means the base itself. With base
	 * "/storage/emulated/0" and dir "DCIM", it lists "/storage/emulated/0/DCIM".
	 */
	private void readSDCard(String dir){
		fileName.clear();
		directory = new ArrayList<>();
		file = new ArrayList<File>();
		File targetDir;
		if(dir.equals(""))
			targetDir=new File(mainDirectoryPath);
		else
			targetDir=new File(mainDirectoryPath+"/"+dir);

		// The current directory is set before listing, so an empty or unreadable folder still
		// serves as the target of Create Folder and Paste.
		currentDir=targetDir;

		File[] targetFile = targetDir.listFiles();
		// listFiles returns null for unreadable paths. In both the null and the empty case, the
		// early return leaves fileName empty, so the screen shows no rows.
		if (targetFile != null && targetFile.length > 0)
		{
			for (int i = 0; i < targetFile.length; i++) 
			{
				if (targetFile[i].isDirectory())
				{
					directory.add(targetFile[i]);
				}
				else if(targetFile[i].isFile())
				{
					file.add(targetFile[i]);
				}
			}
		}
		else
		{
			return;
		}

		// Both lists are sorted by lower-cased name, so "apple" sorts before "Banana".
		Collections.sort(directory, new Comparator<File>(){
			@Override
			public int compare(File object1, File object2) {
				return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
			}});

		Collections.sort(file, new Comparator<File>(){
			@Override
			public int compare(File object1, File object2) {
				return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
			}});

		// Folder rows carry the name in the directory slot and an empty file name, and file rows
		// do the reverse. onItemClick relies on the empty file name to recognise folders.
		for (File folder : directory) 
		{
			fileName.add(new FileDetailsFilemanager("", folder.getName(),folder));
		}
		for (File file1 : file) {
			fileName.add(new FileDetailsFilemanager(file1.getName(), "",file1));
		}

	}
	/**
	 * Climbs one segment of rootFolder, then leaves the base for the list of roots, then finishes.
	 * For example, "DCIM/Camera" becomes "DCIM", "DCIM" becomes "" and lists the base, and at the
	 * base the roots list is shown.
	 */
	public void onBackPressed() {
		if(!rootFolder.equals("")){
			if(!rootFolder.contains("/")){
				rootFolder="";
			}
			else{
				rootFolder=rootFolder.substring(0, rootFolder.lastIndexOf("/"));

				Log.i("back pressed", ""+rootFolder);
			}
			readSDCard(rootFolder);
			adapter.notifyDataSetChanged();
		}
		else if(!mainDirectoryPath.equals("")){
			checkDirectories();
			adapter.notifyDataSetChanged();
			// Cleared after checkDirectories, so the next back press reaches finish().
			mainDirectoryPath="";
		}
		else{
			finish();
		}

		// The interstitial is offered after every back press, including the one that finishes the
		// activity.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}

	}

	/**
	 * Tries the branches in order: a root tap on the roots screen, a pending menu action, a
	 * folder, and otherwise a file. A pending action is therefore ignored while roots are shown.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// On the list of roots, where no base path is set yet, top-level entries are recognised by
		// comparing names with the stored root and external-storage names. A match sets the base
		// path that all relative paths are resolved against.
		if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(rootDirName)){
			mainDirectoryPath=fileName.get(position).getPath().getAbsolutePath();
			readSDCard(rootFolder);

			adapter.notifyDataSetChanged();
		}
		else if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(sdCardName)){
			mainDirectoryPath=fileName.get(position).getPath().getAbsolutePath();
			readSDCard(rootFolder);

			adapter.notifyDataSetChanged();
		}
		else if(!menuOption.equals("")){
			// menuValidator turns the queued word into a dialog position and clears it; any
			// unknown word falls back to position 1, Details.
			dialogOption(menuValidator(menuOption), fileName.get(position).getPath());
			menuOption="";
		}
		else  if(fileName.get(position).getFileName().equals("")){
			
			parentFolder=fileName.get(position).getDirName();		
			if(rootFolder.equals("")){
				rootFolder=parentFolder;
				readSDCard(rootFolder);
			}
			else{
				// The list is read with the extended path before rootFolder is updated; both use
				// the same string, e.g. "DCIM" plus "Camera" gives "DCIM/Camera".
				readSDCard(rootFolder+"/"+parentFolder);
				rootFolder=rootFolder+"/"+parentFolder;
			}
			adapter.notifyDataSetChanged();
		}
		else{
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// Takes the text after the last dot, e.g. "song.mp3" gives "mp3". With no dot,
			// lastIndexOf yields -1 and the whole name is used.
			String ext=fileName.get(position).getPath().getName().substring(fileName.get(position).getPath().getName().lastIndexOf(".")+1);
			Log.i("ext type", ""+ext);
			String type = mime.getMimeTypeFromExtension(ext);
			Log.i("mime type", ""+type);

			// An extension unknown to MimeTypeMap gives null, and then no intent is sent.
			if(type==null){
				Toast.makeText(getBaseContext(), "No App to open this file", Toast.LENGTH_SHORT).show();
			}
			else{
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(fileName.get(position).getPath()),type);
				// A MIME type can be known yet still have no app to handle it, which is why the
				// launch is wrapped.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getBaseContext(), "No App to open this file", Toast.LENGTH_SHORT).show();
				}
			}
		}		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showDialog(fileName.get(position).getPath());
		// Returning true consumes the long press, so the same touch does not also count as a tap.
		return true;
	}

	private void showDialog(final File file){
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(MainFilemanager.this); 
		// Option positions in this dialog map straight onto the cases of dialogOption, so the
		// order in initializeDialogItems must match that switch.
		DialogAdapterFilemanager adapter=new DialogAdapterFilemanager(MainFilemanager.this, dialogItems);

		final Dialog dialog = new Dialog(MainFilemanager.this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle(""+file.getName());
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, validateIcon(file));

		ListView listView=(ListView) dialog.findViewById(R.id.dialog_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				dialogOption(position, file);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private int validateIcon(File file){
		// Directories get the folder icon, and anything else the default icon.
		return file.isDirectory()?R.drawable.folder_icon:R.drawable.default_icon;
	}

	private void initializeDialogItems(){
		// The order here defines positions 0 to 7 used by dialogOption and menuValidator: Create
		// Folder, Detail, Copy, Paste, Move, Rename, Share, Delete.
		dialogItems=new ArrayList<DialogDetailsFilemanager>();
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
	 * Receives a position either from the long-press dialog or from menuValidator. Copy and Move
	 * differ only in the isMove flag that the later paste reads.
	 */
	private void dialogOption(int position, File file){
		switch (position) {
		case 0:
			createFolder(file);
			break;
		case 1:
			details(file);
			break;
		case 2:
			isMove=false;
			copy(file);
			break;
		case 3:
			pasteValidator(file);
			break;
		case 4:
			isMove=true;
			copy(file);
			break;
		case 5:
			rename(file);
			break;
		case 6:
			share(file);
			break;
		case 7:
			try {
				delete(file);
				// The list is refreshed before the toast, and success is judged only by whether
				// the path still exists.
				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				Toast.makeText(getBaseContext(), file.exists() ? "Fail to delete" : "File Deleted!", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void pasteValidator(File file){
		// The destination may be a folder or a file; paste and move use the parent of a file. From
		// the Paste menu item it is currentDir, which is null on the roots screen.
		destFile=file;	
		if (!isMove) {
			if(srcFile!=null && destFile!=null){
				paste(srcFile, destFile);
			}
			else if(srcFile!=null && destFile==null){
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			}
			else if(srcFile==null){
				Toast.makeText(getBaseContext(), "Select file to copy!", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			if(srcFile!=null && destFile!=null){
				move(srcFile, destFile);
			}
			else if(srcFile!=null && destFile==null){
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			}
			else if(srcFile==null){
				Toast.makeText(getBaseContext(), "Select file to move!", Toast.LENGTH_SHORT).show();
			}
			// Reset after the move branch even when no move took place, so the next paste copies
			// unless Move is chosen again.
			isMove=false;
		}
	}

	private void details(File file){
		showInterstitialAds();
		Dialog dialog = new Dialog(MainFilemanager.this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Details");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView txt_view=(TextView) dialog.findViewById(R.id.text_dialog_message);
		// Size comes from readableFileSize, which sums a folder's contents recursively, so large
		// trees can take a while on this thread.
		txt_view.setText("Name: "+file.getName()+"\nSize: "+readableFileSize(file)+"\nReadable: "+file.canRead()+"\nWritable: "+file.canWrite()+"\nExecutable: "+file.canExecute()+"\n");
		dialog.show();
	}

	/**
	 * Commons IO places the source inside the target as a child; copying folder A into folder B
	 * yields B/A. A file target is replaced by its parent folder.
	 */
	private void paste(File srcDir,File destDir){
		try {
			if(srcDir.isDirectory()){
				if(destDir.isDirectory()){
					FileUtils.copyDirectoryToDirectory(srcDir, destDir);
				}
				else{
					FileUtils.copyDirectoryToDirectory(srcDir, new File(destDir.getParent()));
				}
			}
			else{
				if(destDir.isDirectory()){
					FileUtils.copyFileToDirectory(srcDir, destDir);
				}
				else{
					FileUtils.copyFileToDirectory(srcDir, new File(destDir.getParent()));
				}
			}
			Toast.makeText(getApplicationContext(), "Pasted!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Fail to paste", Toast.LENGTH_SHORT).show();
		}
		// The clipboard is cleared whether or not the copy succeeded, so each copy can be pasted
		// once.
		srcFile=null;
		destFile=null;
		readSDCard(rootFolder);
		adapter.notifyDataSetChanged();
		isMove=false;
	}

	private void copy(File file){
		srcFile=file;
		Toast.makeText(getBaseContext(), srcFile.getName()+" cpoied", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Mirrors paste, but moves with destination creation enabled (the true argument) and shows no
	 * success toast.
	 */
	private void move(File srcDir,File destDir){
		try {

			if(srcDir.isDirectory()){
				if(destDir.isDirectory()){
					FileUtils.moveDirectoryToDirectory(srcDir, destDir, true);
				}
				else{
					FileUtils.moveDirectoryToDirectory(srcDir, new File(destDir.getParent()), true);
				}
			}
			else{
				if(destDir.isDirectory()){
					FileUtils.moveFileToDirectory(srcDir, destDir, true);
				}
				else{
					FileUtils.moveFileToDirectory(srcDir, new File(destDir.getParent()), true);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Fail to move", Toast.LENGTH_SHORT).show();
		}
		// As in paste, the clipboard is cleared after any outcome and the current folder is
		// re-read.
		srcFile=null;
		destFile=null;
		readSDCard(rootFolder);
		adapter.notifyDataSetChanged();
	}

	/**
	 * file is the parent of the new folder: currentDir from the menu, or the long-pressed item
	 * from the dialog.
	 */
	private void createFolder(final File file){
		final Dialog dialog = new Dialog(MainFilemanager.this);
		showInterstitialAds();
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Create Folder");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView txt_view=(TextView) dialog.findViewById(R.id.text_dialog_message);
		txt_view.setText("Enter Folder Name");

		final EditText nameEditBox=(EditText) dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);

		LinearLayout layout=(LinearLayout) dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);

		Button btnOk=(Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File newFolder=new File(file.getAbsolutePath()+"/"+nameEditBox.getText().toString());
				// A name that already exists is skipped without a message; only a real mkdir
				// attempt reports success or failure.
				if(!newFolder.exists()){
					if(newFolder.mkdir()){
						Toast.makeText(getBaseContext(), newFolder.getName()+" is created", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(getBaseContext(), "Fail to create folder", Toast.LENGTH_SHORT).show();
					}
				}
				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();

			}
		});

		Button btnCancel=(Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void rename(final File file){
		final Dialog dialog = new Dialog(MainFilemanager.this);
		showInterstitialAds();
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Rename");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView txt_view=(TextView) dialog.findViewById(R.id.text_dialog_message);
		txt_view.setText("Enter New Name");

		final EditText nameEditBox=(EditText) dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		// Prefilled with the current name so the user edits it in place.
		nameEditBox.setText(file.getName());

		LinearLayout layout=(LinearLayout) dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);

		Button btnOk=(Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new name is resolved in the same parent folder, so this renames and does not
				// relocate.
				File newName=new File(file.getParent()+"/"+nameEditBox.getText().toString());
				// A failed renameTo shows no message; the list is refreshed either way.
				if(file.renameTo(newName)){
					Toast.makeText(getBaseContext(), "File Renamed!", Toast.LENGTH_SHORT).show();
				}
				readSDCard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		Button btnCancel=(Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void share(File file){
		showInterstitialAds();
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// Same extension rule as onItemClick; for an unknown extension the type is null.
		String ext=file.getName().substring(file.getName().lastIndexOf(".")+1);
		Log.i("ext type", ""+ext);
		String type = mime.getMimeTypeFromExtension(ext);
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		sendIntent.setType(type);
		// Wrapped in a chooser so the user picks the receiving app each time.
		startActivity(Intent.createChooser(sendIntent,"Share"));
	}

	public String readableFileSize(File file) {
		long fileSize=0;

		if(file.isDirectory())
			fileSize=getFolderSize(file);
		else
			fileSize=file.length();

		// Zero and negative sizes return "0" with no unit.
		if(fileSize<= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Counts whole powers of 1024. For 1536 bytes, log10(1536)/log10(1024) is about 1.06,
		// which truncates to 1, giving 1536/1024 = "1.5 KB"; 1023 bytes gives 0, so "1,023 B".
		int digitGroups = (int) (Math.log10(fileSize)/Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(fileSize/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	public long getFolderSize(File dir) {
		long size = 0;
		File[] children = dir.listFiles();
		// unreadable directories list as null
		if (children == null) {
			return size;
		}
		// Regular files add their length; every other entry is treated as a folder and summed
		// recursively.
		for (File file : children) {
			if (file.isFile()) {
				size += file.length();
			}
			else
				size += getFolderSize(file);
		}
		return size;
	}

	/**
	 * Deletes depth-first. A directory is removed only if it is empty once its children are gone.
	 * A directory that cannot be listed is treated as empty. The boolean results of File.delete
	 * are not checked; the caller looks whether the file is gone.
	 */
	public static void delete(File file)throws IOException{

		if(file.isDirectory()){

			//directory is empty or unreadable, then delete it
			if(file.list()==null || file.list().length==0){

				file.delete();
				System.out.println("Directory is deleted : "+file.getAbsolutePath());  

			}else{

				//list all the directory contents
				String files[] = file.list();

				// Children are removed first so that the recheck below can find the folder empty.
				for (String temp : files) {
					//construct the file structure
					File fileDelete = new File(file, temp);

					//recursive delete
					delete(fileDelete);
				}

				//check the directory again, if empty then delete it
				if(file.list().length==0){
					file.delete();
					System.out.println("Directory is deleted : "+file.getAbsolutePath());
				}
			}

		}else{
			//if file, then delete it
			file.delete();
			System.out.println("File is deleted : "+file.getAbsolutePath());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true shows the inflated menu.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Queued words must match those checked in menuValidator.
		switch (item.getItemId()) {

		// Create Folder and Paste act on the current directory at once; on the list of roots there
		// is none. The other options wait for the next item tap.
		case R.id.menu_c_folder:
			menuOption="";
			if(currentDir==null)
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			else
				createFolder(currentDir);
			break;
		case R.id.menu_details:
			menuOption="details";
			break;
		case R.id.menu_copy:
			menuOption="copy";
			break;
		case R.id.menu_paste:
			menuOption="";
			// Unlike the dialog, the destination is always the folder being shown.
			pasteValidator(currentDir);
			break;
		case R.id.menu_move:
			menuOption="move";
			break;
		case R.id.menu_rename:
			menuOption="rename";
			break;

		case R.id.menu_share:
			menuOption="share";
			break;
		case R.id.menu_delete:
			menuOption="delete";
			break;

		default:
			break;
		}


		return super.onOptionsItemSelected(item);
	}

	/**
	 * The argument is not read; the queued word comes from the static menuOption field, which is
	 * cleared in every branch.
	 */
	private int menuValidator(String work){
		// Defaults to 1, Details, which also covers the "details" case.
		int request=1;
		if(menuOption.equals("details")){
			menuOption="";
		}
		else if(menuOption.equals("copy")){
			menuOption="";
			request=2;
		}
		else if(menuOption.equals("move")){
			menuOption="";
			request=4;
		}
		else if(menuOption.equals("rename")){
			menuOption="";
			request=5;
		}
		else if(menuOption.equals("share")){
			menuOption="";
			request=6;
		}
		else if(menuOption.equals("delete")){
			menuOption="";
			request=7;
		}
		else{
			menuOption="";
		}
		return request;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to the list of storage roots and clears the base and relative paths.
		case R.id.home_img:
			mainDirectoryPath="";
			rootFolder="";
			parentFolder="";
			checkDirectories();
			adapter.notifyDataSetChanged();
			break;

		case R.id.back_img:
			// The back image uses the same climb-one-level logic as the hardware back button.
			onBackPressed(); 
			break; 

		}
	}

	/**
	 * Setting the private sHasPermanentMenuKey field to false makes the action bar show its
	 * overflow button on devices with a hardware menu key. If the field is missing or
	 * inaccessible, the exception is only logged.
	 */
	private void getOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				// A static field, so the config instance is not needed to write it; changing it
				// affects the whole process.
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
