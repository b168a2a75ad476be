/*
 * Plays voice clips by file name from a voice folder on external storage, reusing a single
 * MediaPlayer. When the file cannot be opened or prepared, it asks a VoiceDownloader to download
 * that name instead.
 */
package com.fentalix.pet.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.IOException;

public final class VoicePlayer
{
    /**
     * Resolved once per instance from the external storage root, so each file name is read from
     * <root>/DeskPet/voice/<name>.
     */
    private final String voiceDir = Environment.getExternalStorageDirectory().getPath()+"/DeskPet/voice";
    private AssetFileDescriptor assetFd;
    private AssetManager assets;
    private VoiceDownloader fallback;
    private Context context;
    private MediaPlayer player;

    public VoicePlayer(Context context)
    {
        this.context = context;
        this.fallback = new VoiceDownloader(context);
        player = new MediaPlayer();
    }

    private void recreatePlayer()
    {
        player = new MediaPlayer();
    }

    public final void play(String fileName)
    {
    	try
    	{
    		// reset returns the shared player to idle so it can take a new data source, whether a
    		// previous clip is still playing or has finished.
    		player.reset();
    		player.setDataSource(voiceDir+"/"+fileName);
    		player.prepare();
    		player.start();
    	} 
    	catch (IOException e)
    	{
    		// Only IOException leads to a download; other exceptions from the player are not
    		// caught here.
    		fallback.download(fileName);
    		e.printStackTrace();
    	}
    }
}
