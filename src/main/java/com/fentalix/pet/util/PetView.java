package com.fentalix.pet.util;

import com.fentalix.pet.constants.PetConfig;

import java.io.IOException;

/**
 * Copies a voice file from the assets' voice folder into the downloader's folder, so the next
 * play finds it.
 */
final class PetView extends Thread {

	private VoiceDownloader downloader;
	private String text;

	PetView(VoiceDownloader downloader) {
		this.downloader = downloader;
		text = downloader.text;
		// Set before the thread starts, so a second download asked meanwhile is not started.
		PetConfig.downloading = true;
		setName("VoiceDownload");
	}

	@Override
	public final void run() {
		try {
			VoiceDownloader.copyStreamToFile(downloader.context.getAssets().open("voice/" + text),
					downloader.voiceDir, downloader.voiceDir + "/" + text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			PetConfig.downloading = false;
		}
	}
}
