/*
 * Reads a whole asset into memory and decodes it as UTF-8. When opening or reading fails, it
 * prints the stack trace and returns an empty string.
 */
package com.calvezo.b5d.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/** The text of an asset file, or "" when it cannot be read. */
	public static String readJsonString(Context context, String asset) {
		try (InputStream in = context.getAssets().open(asset)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// Decoding once, after all chunks are collected, keeps intact any multi-byte character
			// that straddles two 4096-byte reads.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
