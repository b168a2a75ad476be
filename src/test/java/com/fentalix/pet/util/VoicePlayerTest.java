package com.fentalix.pet.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.view.ViewManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Voice playback, and the copy of a missing voice from the assets. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private File missing(int voice) {
		File file = new File(Environment.getExternalStorageDirectory(), "DeskPet/voice/" + app.getString(voice));
		// Any MediaPlayer given this path throws IOException, so VoicePlayer treats the voice as
		// missing; the file is not created here.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException());
		return file;
	}

	private byte[] asset(int voice) throws IOException {
		try (InputStream is = app.getAssets().open("voice/" + app.getString(voice))) {
			return is.readAllBytes();
		}
	}

	private static void waitForCopy() throws InterruptedException {
		// The copy runs on another thread, so this waits in real time: up to 50 × 100 ms = 5 s for
		// PetConfig.downloading to clear.
		for (int i = 0; i < 50 && PetConfig.downloading; i++) {
			Thread.sleep(100);
		}
		assertFalse(PetConfig.downloading);
	}

	@Test
	public void doubleTapWithTheVoiceMissingCopiesItIntoPlace() throws Exception {
		File file = missing(R.string.voice_click);
		((ViewManager) app).onDoubleTap(null);
		waitForCopy();
		assertArrayEquals(asset(R.string.voice_click), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aCopyInProgressBlocksAnotherAndKeepsItsOwnVoice() throws Exception {
		File eat = missing(R.string.voice_eat);
		missing(R.string.voice_sleep);
		VoicePlayer player = new VoicePlayer(app);
		// While the flag says a copy is running, play() starts none: 300 ms later the eat voice is
		// still absent.
		PetConfig.downloading = true;
		player.play(app.getString(R.string.voice_eat));
		Thread.sleep(300);
		assertFalse(eat.exists());

		PetConfig.downloading = false;
		player.play(app.getString(R.string.voice_eat));
		// Sleep is asked for while eat's copy may still run; the eat file must still end up with
		// eat's bytes, not sleep's.
		player.play(app.getString(R.string.voice_sleep));
		waitForCopy();
		assertArrayEquals(asset(R.string.voice_eat), Files.readAllBytes(eat.toPath()));
	}

	@Test
	public void copyStreamToFileMakesTheFolderReplacesTheFileAndReportsFailure() throws Exception {
		File dir = new File(app.getCacheDir(), "a/b");
		String name = dir + "/v.wav";
		assertTrue(VoiceDownloader.copyStreamToFile(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), dir.getPath(), name));
		// A second copy to the same name replaces the file: it then holds one byte, not four.
		assertTrue(VoiceDownloader.copyStreamToFile(new ByteArrayInputStream(new byte[] { 4 }), dir.getPath(), name));
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(new File(name).toPath()));

		InputStream broken = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("broken");
			}
		};
		// A failing read makes copyStreamToFile return false instead of throwing.
		assertFalse(VoiceDownloader.copyStreamToFile(broken, dir.getPath(), name));
	}
}
