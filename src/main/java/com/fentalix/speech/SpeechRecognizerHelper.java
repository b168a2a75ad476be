/*
 * Wraps a dictation RecognizerDialog and broadcasts recognized text as the "msc_result" extra of
 * an intent with RESULT_ACTION. startListening needs an active network. It shows the dialog on the
 * first use ever, and after that shows and immediately hides it, with the switch saved in the
 * "msc_dialog_switch" preferences. onResults broadcasts each batch of joined text and records it.
 * onEnd broadcasts "没有说话" when no result has arrived since the previous end, then clears the
 * record.
 */
package com.fentalix.speech;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public final class SpeechRecognizerHelper implements RecognizerDialogListener {
	private static final String TAG = "IatDemoActivity";
	private Context context;
	private static String RESULT_ACTION = "com.fentalix.msc.result";
	private Intent resultIntent;
    // 语音听写Dialog对象
    private RecognizerDialog iatDialog;
    // 0：显示对话框后置为1；1：显示后立即隐藏
    private int dialogSwitch = -1;
    // 配置文件，用于保存隐藏动作的参数
    private SharedPreferences mSharedPreferences; 
    
    // 是不是有结果，用来判断是否“没有说话”的
    private String lastResult;
    
    public SpeechRecognizerHelper(Context ctx) {
    	this.context = ctx;
    	this.resultIntent = new Intent(RESULT_ACTION);
    	this.iatDialog = new RecognizerDialog(context, "appid=YOUR_APP_ID");
    	iatDialog.setListener(this);
    	
    	this.mSharedPreferences = ctx.getSharedPreferences("msc_dialog_switch", Context.MODE_PRIVATE);
    	// -1 means not yet loaded, and a missing preference reads as 0, so a fresh install shows
    	// the dialog once.
    	if (dialogSwitch == -1) {
    		dialogSwitch = this.mSharedPreferences.getInt("dialog_switch", 0);
    	}

    }
    
    /**
     * Returns false for a null context or when there is no active network, so startListening does
     * nothing while offline.
     */
    public static boolean isNetworkAvailable(Context context) {
    	if (context != null) {
    		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
    		if (networkinfo != null) {
    			return networkinfo.isAvailable();
    		}
    	}
    	return false;
    }
    
    private void showDialog() {
		/** 设置参数：引擎、采样率    */
		iatDialog.setEngine("sms", "asr_ptt=0,vad_bos=2000,vad_eos=500", null);
		iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		
		iatDialog.show();	
    }
    
    private void loadDialogSwitch() {
    	if (dialogSwitch == -1) { // 第一次加载
    		dialogSwitch = this.mSharedPreferences.getInt("dialog_switch", 0);
    	}
    }
     
    public void startListening() {
    	if (!isNetworkAvailable(context)) { return;}
		/** 显示语音听写Dialog */
		if (dialogSwitch == 0) {
			showDialog();
			// 设置新的dialog switch
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt("dialog_switch", 1);
			editor.commit();
			// Updating the field as well makes later calls in this session take the hidden path
			// without rereading preferences.
			dialogSwitch = 1;
			
		} else if (dialogSwitch == 1) {
			// 立即隐藏
			showDialog();
			iatDialog.hide();
		}
		Log.i(TAG, "说话开始");
    }
    
    public void cancelListening() {
    	iatDialog.cancel();
    }
    
    @Override
    public void onEnd(SpeechError error) {
    	Log.i(TAG, "说话结束");
    	// lastResult is null only if onResults has not run since the previous onEnd; resetting it
    	// here makes each session start empty.
    	if (lastResult == null) {
    		resultIntent.putExtra("msc_result", "没有说话");
    		context.sendBroadcast(resultIntent);
    	}
    	lastResult = null;
    }
    /**
     * 听写UI监听器
     */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult result : results) {
			builder.append(result.text);
		}
		Log.i(TAG, "结果是：" + builder.toString());
		lastResult = builder.toString();
		resultIntent.putExtra("msc_result", builder.toString());
    	context.sendBroadcast(resultIntent);
	}
}
