/*
 * Holds the title text and drawable id that DialogAdapterFilemanager draws for one dialog action;
 * with no setters, neither changes after construction.
 */
package com.brararex.filemanagerforandroides.java;

/**
 * One action of the long-press dialog: its title and its icon.
 */
public class DialogDetailsFilemanager {

	private String title;
	private int iconResource;

	public DialogDetailsFilemanager(String title, int iconResource) {
		this.title = title;
		this.iconResource = iconResource;
	}

	public String getTitle() {
		return title;
	}

	public int getIconResource() {
		return iconResource;
	}
}
