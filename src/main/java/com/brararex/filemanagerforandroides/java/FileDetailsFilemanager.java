/*
 * Carries one list entry's names and its File. GridAdapterFilemanager tells a folder from a file
 * only by an empty fileName, so a folder is built with "" there, never null.
 */
package com.brararex.filemanagerforandroides.java;

import java.io.File;

/**
 * One row of the file list. A folder has an empty fileName and its name in dirName; a file has
 * its name in fileName and an empty dirName.
 */
public class FileDetailsFilemanager {

	private String fileName;
	private String dirName;
	private File path;

	public FileDetailsFilemanager(String fileName, String dirName, File path) {
		this.fileName = fileName;
		this.dirName = dirName;
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDirName() {
		return dirName;
	}

	public File getPath() {
		return path;
	}
}
