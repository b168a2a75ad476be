/*
 * Runs one voice-command round for the pet: it shows a looping pet animation, or a tap-to-close
 * offline image when there is no network, and starts speech recognition at once. The recognized
 * text comes back as a broadcast, not a return value; the receiver hands it to speakResult, which
 * maps keywords to a spoken reply or a pet action. It then cancels listening, unregisters itself
 * and closes the activity, so each launch handles exactly one result.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.fentalix.city.entity.CityInfo;
import com.fentalix.location.LocationManager;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.manager.ChatMsgManager;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.functionBean.CleanBean;
import com.fentalix.pet.functionBean.EatBean;
import com.fentalix.pet.functionBean.SleepBean;
import com.fentalix.pet.functionBean.ToHomeBean;
import com.fentalix.pet.functionBean.WashBean;
import com.fentalix.speech.SpeechRecognizerHelper;
import com.fentalix.speech.TtsPlayer;
import com.fentalix.utils.AnimationLoader;
import com.fentalix.utils.sys.CameraUtil;

import java.io.IOException;

public class MscActivity extends Activity {
	/**
	 * Looping frame animation built from every file under the image/Msc asset folder, replaced
	 * each time loadFrames runs.
	 */
	private PetAnimationDrawable	animation;
	private ImageView				petView;
	SpeechRecognizerHelper	recognizer;
	TtsPlayer				speaker;
	/**
	 * Registered in onCreate and unregistered only in stopAndExit, which runs after the first
	 * matching broadcast.
	 */
	BroadcastReceiver		resultReceiver;

	private void setupPet() {
		recognizer = new SpeechRecognizerHelper(this);
		speaker = new TtsPlayer(this);
		petView = (ImageView) findViewById(R.id.view_pet_msc);
		animation = new PetAnimationDrawable();
		animation.setOneShot(false);
		animation.setDuration(10000);
		AssetManager asset = getAssets();
		try {
			String[] picarray;
			picarray = asset.list("image/Msc");
			for (String fileName : picarray) {
				Bitmap bmp = PetImageUtils.loadBitmap(this, "image/Msc/" + fileName);
				animation.addFrame(new BitmapDrawable(bmp), 300);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (recognizer.isNetworkAvailable(this)) {
			AnimationLoader.showDrawable(petView, animation);
		} else {
			animation.stop();
			petView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(this, R.string.pet_network_false));
			petView.setOnClickListener(new MscCloseListener(this));
		}
	}

	/**
	 * Checks the text first for an exact match with the fixed no-speech text, then for keywords by
	 * substring in a fixed order: news, weather, joke, clean, torch, home, eat, sleep, wash. The
	 * first match wins, so text holding both the news and weather keywords only reads the news.
	 * Text that matches nothing gets the fallback "didn't understand" prompt.
	 */
	private void speakResult(final String text) {
		Log.i("IatDemoActivity", text);
		if (text.equals("没有说话")) {
			speaker.speak("主人您有说话吗");
		} else {
			if (text.contains("新闻")) {
				String news = ChatMsgManager.getInstance(this).loadMsg().getContent();
				speaker.speak(news);
			} else {
				if (text.contains("天气")) {
					LocationManager lm = LocationManager.getInstance(this);
					CityInfo cityInfo = lm.getWeatherInfo(this);
					// The spoken sentence is the weather text, then the low and high temperatures,
					// joined with fixed Chinese labels and no separators.
					String weather = "今天天气" + cityInfo.getWeather() + "最低气温" + cityInfo.getTemperatureFrom() + "最高气温"
							+ cityInfo.getTemperatureTo();
					speaker.speak(weather);
				} else {
					if (text.contains("笑话")) {
						// Source 0 is refreshed with update(true) before its message is read, so
						// the joke spoken comes from that refresh.
						ChatManager.getInstance(this).getSource(0).update(true);
						String joke = ChatManager.getInstance(this).getSource(0).getMessage().getContent();
						speaker.speak(joke);
					} else {
						if (text.contains("清理")) {
							CleanBean cb = new CleanBean(this);
							cb.performAction();
						} else {
							if (text.contains("手电筒")) {
								CameraUtil.toggleTorch();
							} else {
								if (text.contains("回家")) {
									ToHomeBean hb = new ToHomeBean(this);
									hb.goHome();
								} else {
									if (text.contains("吃饭")) {
										EatBean eb = new EatBean(this);
										eb.performAction();
									} else {
										if (text.contains("睡觉")) {
											SleepBean sb=new SleepBean(this);
											sb.performAction();
										} else {
											if (text.contains("洗澡")) {
												WashBean wb=new WashBean(this);
												wb.performAction();
											}else{
												speaker.speak("偶没听懂再说一次吧");
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	private void startRecognition() {
		recognizer.startListening();
		
	}
	private void registerResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fentalix.msc.result");
		resultReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.fentalix.msc.result")) {
					Log.i("IatDemoActivity", "宠物接收到广播："+intent.getStringExtra("msc_result"));
					speakResult(intent.getStringExtra("msc_result"));
					stopAndExit();
				}
			}
		};
		registerAppReceiver(resultReceiver, filter);
	}
	/**
	 * Android 13 and later take a flag that keeps broadcasts from other apps out. Older versions
	 * have no such overload, so the plain registration is used there.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	/**
	 * Adds one frame per asset file for 300 ms each, in the order asset.list returns them. An
	 * IOException is only logged, so the animation keeps whatever frames were added before it,
	 * possibly none.
	 */
	private void loadFrames() {
		animation=new PetAnimationDrawable();
		animation.setOneShot(false);
		animation.setDuration(10000);
		AssetManager asset = getAssets();
		try {
			String[] picarray;
			picarray = asset.list("image/Msc");
			for (String fileName : picarray) {
				Bitmap bmp = PetImageUtils.loadBitmap(this, "image/Msc/" + fileName);
				animation.addFrame(new BitmapDrawable(bmp), 300);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Called once per receiver, from its onReceive. A second unregisterReceiver with the same
	 * receiver would throw IllegalArgumentException.
	 */
	private void stopAndExit(){
		recognizer.cancelListening();
		unregisterReceiver(resultReceiver);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pet_msc);
		recognizer = new SpeechRecognizerHelper(this);
		speaker = new TtsPlayer(this);
		
		petView = (ImageView) findViewById(R.id.view_pet_msc);
		loadFrames();
		if (recognizer.isNetworkAvailable(this)) {
			AnimationLoader.showDrawable(petView, animation);
		} else {
			animation.stop();
			petView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(this, R.string.pet_network_false));
			petView.setOnClickListener(new MscCloseListener(this));
		}
		recognizer.startListening();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fentalix.msc.result");
		resultReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.fentalix.msc.result")) {
					Log.i("IatDemoActivity", "宠物接收到广播："+intent.getStringExtra("msc_result"));
					// speakResult only starts the reply. finish follows immediately, so the reply
					// plays after the activity is already closing.
					speakResult(intent.getStringExtra("msc_result"));
					stopAndExit();
				}
			}
		};
		registerAppReceiver(resultReceiver, filter);
	}
	
}
