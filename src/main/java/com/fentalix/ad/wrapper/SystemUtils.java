/*
 * Static helpers for counting substrings, opening URL streams, checking the network, writing and
 * reading files and reading the screen width.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public final class SystemUtils {

	/**
	 * Counts non-overlapping matches, because after each hit the search resumes past the whole
	 * needle: aaaa with aa gives 2, not 3. Null or empty inputs give 0.
	 */
	public static int countOccurrences(String haystack, String needle) {
		if (haystack == null || haystack.length() == 0 || needle == null
				|| needle.length() == 0)
			return 0;
		int count = 0;
		int index = 0;
		while ((index = haystack.indexOf(needle, index)) != -1) {
			count++;
			index += needle.length();
		}

		return count;
	}

	/**
	 * Returns the URL's content as a stream, or null when opening it throws an IOException.
	 */
	public static InputStream openUrlStream(String url) {
		InputStream is = null;
		try {
			is = (InputStream) new URL(url).getContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
     * Please make sure you have <uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
     * in your manifest.
     *
     * @param context The context used to fetch the {@link ConnectivityManager}.
     * @return <code>true</code> if a network connection is available,  <code>false</code> otherwise.
     * @see {@link ConnectivityManager#getActiveNetworkInfo()}
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports an active network, with no further check of that
        // network's state.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
    
    /**
     * Creates the missing parent folders and the file first, then writes or appends the text;
     * returns false if any step throws an IOException.
     */
    public static boolean writeFile(String filePathAndName, String fileContent, boolean append) {
		boolean bool = false;
		try {
			File myFilePath = new File(filePathAndName);
			File parentFilePath = new File(myFilePath.getParent());
			if (!myFilePath.exists()) {
				parentFilePath.mkdirs();
				myFilePath.createNewFile();
			}
			FileWriter resultFile = new FileWriter(filePathAndName, append);
			try {
				resultFile.write(fileContent);
			} finally {
				// Closing in finally releases the writer even when the write fails.
				resultFile.close();
			}
			bool = true;
		} catch (IOException e) {
			bool = false;
		}
		return bool;
	}
    
    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth (Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    
    /**
     * Reads the file and decodes its bytes as UTF-8; on any exception it prints the trace and
     * returns null.
     */
    public static String readFileAsString (String dest) {
    	String res = null;
    	try {
    		FileInputStream is = new FileInputStream (dest);
    		try {
    			int length = is.available();                
    			byte  [] buffer = new byte[length];
    			is.read (buffer);   
    			res = EncodingUtils.getString(buffer, "UTF-8");
    		} finally {
    			is.close();
    		}
    	} catch (Exception e) {
			e.printStackTrace();
    	}
    	return res;
    }

}
