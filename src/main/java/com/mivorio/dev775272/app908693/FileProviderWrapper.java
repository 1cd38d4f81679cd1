/*
 * Passes straight through to the support library's FileProvider.getUriForFile, which turns a file
 * into a content uri under the given authority.
 */
package com.mivorio.dev775272.app908693;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content uris for the app's files, through the FileProvider declared in the manifest.
 */
public final class FileProviderWrapper {
	private FileProviderWrapper() {
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
