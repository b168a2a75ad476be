/*
 * Copies a voice stream into a file, using PetConfig.downloading as a shared flag so that download
 * starts a copy thread only when none is marked as running.
 */
package com.fentalix.pet.util;

import android.content.Context;
import android.os.Environment;

import com.fentalix.pet.constants.PetConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class VoiceDownloader {
	
	Context context;
	
	String fileName;
	
	/**
	 * Set when the object is built, from the external storage path plus /DeskPet/voice.
	 */
	final String voiceDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/DeskPet/voice").toString();
	
	public VoiceDownloader(Context context) {
		this.context = context;
	}
	
	/**
	 * fileName is opened as given, so it must be a full path, and dir is only used to create the
	 * folder. Returns true only when every byte was copied and all streams were closed.
	 */
	public static boolean copyStreamToFile(InputStream inputStream, String dir, String fileName) {
		boolean ret = false;
		File desFile = new File(dir);
		if (!desFile.exists()) {
			desFile.mkdirs();
		}
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
		
		FileOutputStream fileOutputStream;
		BufferedOutputStream bufferedOutputStream;
		try{
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			BufferedInputStream bufferedInputStream =new BufferedInputStream(inputStream);
			
			int i;
			do {
				// Reads one byte at a time, and the buffered streams spare the source a call per
				// byte; -1 marks the end of the stream.
				i = bufferedInputStream.read();
				if (i == -1) {
					break;
				}
				bufferedOutputStream.write(i);
			}while (true);
			bufferedOutputStream.flush();
			
			bufferedInputStream.close();
			bufferedOutputStream.close();
			inputStream.close();
			fileOutputStream.close();

			ret = true;
			// Only this success path clears the flag; an IOException returns false with the flag
			// unchanged.
			PetConfig.downloading = false;
		}catch(IOException exception) {
			exception.printStackTrace();
		}
		return (ret);
	}
	
	public final void download(String fileName) {
		this.fileName = fileName;
		// Starts a download only when none is flagged as running; otherwise the new name is stored
		// but not fetched now.
		if (!PetConfig.downloading) {
			new VoiceCopyThread(this).start();
		}
	}
}
