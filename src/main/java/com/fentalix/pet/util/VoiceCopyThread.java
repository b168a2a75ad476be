package com.fentalix.pet.util;

import com.fentalix.pet.constants.PetConfig;

import java.io.IOException;

/**
 * Copies a voice file from the assets' voice folder into the downloader's folder, so the next
 * play finds it.
 */
final class VoiceCopyThread extends Thread {

	private VoiceDownloader downloader;
	private String fileName;

	VoiceCopyThread(VoiceDownloader downloader) {
		this.downloader = downloader;
		// Captured now, so a later change to downloader.fileName does not alter this copy.
		fileName = downloader.fileName;
		// Set before the thread starts, so a second download asked meanwhile is not started.
		PetConfig.downloading = true;
		setName("VoiceDownload");
	}

	@Override
	public final void run() {
		try {
			VoiceDownloader.copyStreamToFile(downloader.context.getAssets().open("voice/" + fileName),
					downloader.voiceDir, downloader.voiceDir + "/" + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// In finally, so a failed open or copy still lets the next download start.
			PetConfig.downloading = false;
		}
	}
}
