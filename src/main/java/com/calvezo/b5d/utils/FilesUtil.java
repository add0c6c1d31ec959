/*
 * Saves and loads single objects with Java serialization, one file per name, in a folder on
 * external storage. Both calls build the path through file(), which creates the folder first.
 * Failures are printed and swallowed, so a save gives no signal and a load returns null.
 */
package com.calvezo.b5d.utils;

import android.os.Environment;

import com.calvezo.b5d.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept by Java serialization in the AntGoCache folder of external storage.
 */
public class FilesUtil {

	private static File file(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), Constants.App.app_cache_file);
		// The mkdirs result is ignored; when the folder already exists it returns false and
		// nothing changes.
		dir.mkdirs();
		return new File(dir, name);
	}

	public static void saveToFile(Object obj, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
			// obj and everything it reaches must be Serializable, or writeObject throws and the
			// exception is only printed.
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The object saved under name, or null when there is none. */
	public static Object getFileObj(String name) {
		File f = file(name);
		if (!f.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			// The caller casts the result; a file written by an incompatible class version fails
			// here and yields null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
