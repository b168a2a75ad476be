package com.fentalix.pet.util;

import com.fentalix.pet.constants.PetConfig;

import java.io.IOException;

/**
 * Copies a voice file from the assets' voice folder into the downloader's folder, so the next
 * play finds it.
 */
final class PetView extends Thread {

	private VoiceDownloader downloader;

	PetView(VoiceDownloader downloader) {
		this.downloader = downloader;
		setName("VoiceDownload");
	}

	@Override
	public final void run() {
		PetConfig.downloading = true;
		try {
			VoiceDownloader.copyStreamToFile(downloader.context.getAssets().open("voice/" + downloader.text),
					downloader.voiceDir, downloader.voiceDir + "/" + downloader.text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			PetConfig.downloading = false;
		}
	}
}
