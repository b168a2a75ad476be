/*
 * Builds Android dialogs in code, with no layout XML, for waiting, exit confirmation, network
 * errors and point-spending prompts whose texts come from asset XML files. The three methods that
 * create a Dialog follow one pattern: request a title-less window with a transparent background,
 * stack a title TextView above a framed content box 90% as wide as the screen, and show it. Button
 * clicks go through small View.OnClickListener classes that run an Action and dismiss the dialog.
 * The static style fields hold the sizes, colours and backgrounds that all of them share.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class DialogHelper {
	
	/**
	 * Text sizes go to TextView.setTextSize, so they are in scaled pixels; the backgrounds are
	 * framework drawables.
	 */
	private static int titleTextSize = 18;	
	private static int titleTextColor = Color.WHITE;		
	private static int titleBackground = android.R.drawable.title_bar;	
	private static int messageTextSize = 18;	
	private static int messageTextColor = Color.WHITE;	
	private static int dialogBackground = android.R.drawable.dialog_frame;
	private static int buttonBackground = android.R.drawable.btn_default;
	private static int buttonTextSize = 18;
	private static int buttonTextColor = Color.BLACK;			
	
	/**
	 * Shows a wait dialog: a title strip reading 请稍后... above a framed box holding an
	 * indeterminate spinner. The caller gets the dialog back and must dismiss it, because
	 * setCancelable(false) stops the back key from closing it.
	 */
	public static Dialog showWaitDialog(Context context){
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Window features must be requested before content is set further down, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with its default color is transparent, so only the title and frame
		// backgrounds show.
		window.setBackgroundDrawable(new ColorDrawable());
		
		// 主容器
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);
		
		// 对话框宽度为屏幕宽度的90%
		int diaWidth = AdManager.getScreenWidth(context) * 9 / 10;			
		// 容器的布局参数
		LayoutParams layoutParams = new LayoutParams(diaWidth, LayoutParams.WRAP_CONTENT);		
		// Both containers share this LayoutParams object, whose width is 90% of the width
		// AdManager.getScreenWidth returns.
		mainLayout.setLayoutParams(layoutParams);
		
		// 内容容器
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundResource(dialogBackground);
				
		// 添加进度条
		ProgressBar pb = new ProgressBar(context);
		pb.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		pb.setPadding(20, 10, 0, 10);
				
		// 提示内容和标题
		TextView titleTxtTv = new TextView(context);
		titleTxtTv.setTextSize(titleTextSize);
		titleTxtTv.setTextColor(titleTextColor);			
		titleTxtTv.setText("请稍后...");
		titleTxtTv.setGravity(Gravity.CENTER);
		titleTxtTv.setBackgroundResource(titleBackground);
		titleTxtTv.setPadding(10, 10, 20, 10);
		
		mainLayout.addView(titleTxtTv);
		contentLayout.addView(pb);
		
		mainLayout.addView(contentLayout);
		
		LayoutParams dmPam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
		dmPam.gravity = Gravity.CENTER;
		dialog.setContentView(mainLayout, dmPam);
		
		dialog.show();
		return dialog;		
	}
	
	/**
	 * Shows an exit confirmation with 退出 and 取消 buttons, placing the optional append view in the
	 * framed box above them. The context must be an Activity, because the exit button finishes it.
	 */
	public static void showExitDialog(Context context, View append){		
		Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());			
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Integer math truncates: a 1080-pixel-wide screen gives 1080*9/10 = 972, and a 719-pixel
		// one gives 6471/10 = 647.
		int diaWidth = AdManager.getScreenWidth(context) * 9 / 10;			
		LayoutParams layoutParams = new LayoutParams(diaWidth, LayoutParams.WRAP_CONTENT);
		// The same params object is reused for the content box and for setContentView, so this
		// centre gravity reaches all three.
		layoutParams.gravity = Gravity.CENTER;			
		mainLayout.setLayoutParams(layoutParams);
		
		// 提示内容和标题
		TextView titleTxtTv = new TextView(context,null);
		titleTxtTv.setTextSize(titleTextSize);
		titleTxtTv.setTextColor(titleTextColor);			
		titleTxtTv.setText("确定退出吗？");
		titleTxtTv.setPadding(20, 20, 20, 20);
		titleTxtTv.setGravity(Gravity.CENTER);
		titleTxtTv.setBackgroundResource(titleBackground);
		
		LinearLayout lBtns = new LinearLayout(context);
		lBtns.setOrientation(LinearLayout.HORIZONTAL);
		lBtns.setPadding(10, 20, 10, 20);
		
		Button btnApply = new Button(context, null);
		btnApply.setTextSize(buttonTextSize);
		btnApply.setTextColor(buttonTextColor);
		btnApply.setBackgroundResource(buttonBackground);
		btnApply.setText("退出");
		btnApply.setOnClickListener(new ExitClickListener(context, dialog));			
		
		Button btnCancle = new Button(context, null);
		btnCancle.setTextSize(buttonTextSize);
		btnCancle.setTextColor(buttonTextColor);
		btnCancle.setBackgroundResource(buttonBackground);
		btnCancle.setText("取消");
		btnCancle.setOnClickListener(new DismissClickListener(dialog));
		
		lBtns.addView(btnApply);
		lBtns.addView(btnCancle);			
		lBtns.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// getLayoutParams returns LinearLayout params only after addView has assigned them, so the
		// casts and weights must come after the two addView calls.
		LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) btnApply.getLayoutParams();
		// Equal weights split the row evenly between the two buttons, with a 10-pixel gap before
		// the second one.
		btnLP.weight = 1;
		btnLP = (LinearLayout.LayoutParams) btnCancle.getLayoutParams();
		btnLP.weight = 1;
		btnLP.leftMargin = 10;
		
		mainLayout.addView(titleTxtTv);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundResource(dialogBackground);
		if(append != null){
			// The appended view loses its own background so the dialog frame shows through it.
			append.setBackgroundDrawable(new ColorDrawable());						
			contentLayout.addView(append);
		}			
		
		contentLayout.addView(lBtns);				
		
		contentLayout.setPadding(10, 10, 10, 10);			
		mainLayout.addView(contentLayout);
		
		dialog.setContentView(mainLayout, layoutParams);
		dialog.show();		
	}
	
	/**
	 * Reads the dialog texts from the asset named labelTd plus .xml, fills in the point numbers
	 * and shows a confirm dialog whose OK opens the points wall and whose cancel notifies the
	 * listener. On any exception it logs an error and shows no dialog.
	 */
	public static void showDialogFromAsset(Context context, String labelTd,
			PointsAdManager adManager, TrafficExchangeListener listener, int points){
		InputStream is = null;
		try {		
			
			String title = "";
			String msg = "";
			String btnOk = "";		
			String btnCancle = "";
			
			AssetManager am = context.getResources().getAssets();
			is = am.open(labelTd+".xml");
			XmlPullParser parser = Xml.newPullParser();       
	        parser.setInput(is, "utf-8");
	        int eventType = parser.getEventType();
	        
	        while(eventType != XmlPullParser.END_DOCUMENT){
	        	switch (eventType) {
				case XmlPullParser.START_DOCUMENT:							
					break;				
				// Only the text attribute of the four known tags is read, and text content is
				// ignored; a later tag with the same name overwrites an earlier one, and an absent
				// tag leaves its empty default.
				case XmlPullParser.START_TAG:
					if("title".equals(parser.getName())){
						title = parser.getAttributeValue(null, "text");
					}else if("message".equals(parser.getName())){
						msg = parser.getAttributeValue(null, "text");
					}else if("pos_button".equals(parser.getName())){
						btnOk = parser.getAttributeValue(null, "text");
					}else if("nag_button".equals(parser.getName())){
						btnCancle = parser.getAttributeValue(null, "text");
					}						
					break;
				default:
					break;
				}
	        	eventType = parser.next();				
	        }
	        
	        // 替换标识
	        msg = msg.replaceAll("#", adManager.getPoints2()+"");
	        // With the line above, # becomes adManager.getPoints2() and @ becomes
	        // pointsCost(points); if these give 30 and 50, the text Need @, have # becomes Need
	        // 50, have 30. Neither character is special in a regex, so both match literally.
	        msg = msg.replaceAll("@", AdManager.getInstance(context).pointsCost(points)+"");
	        // Only msg and btnOk are substituted; if either tag lacked a text attribute its value
	        // is null, these calls throw, and the catch below logs instead.
	        btnOk = btnOk.replaceAll("#", adManager.getPoints2()+"");
	        btnOk = btnOk.replaceAll("@", AdManager.getInstance(context).pointsCost(points)+"");
	        
	        showConfirmDialog(context, title, msg, btnOk, btnCancle, 
	        		new AdDialogAction(adManager, context), 
	        		new TrafficExchangeCancelAction(listener));
		} catch (Exception e) {
			// The empty string passed as obj makes the log prefix String--.
			AdLog.error("", "解析对话框文字文件标签出错，请检查："+labelTd+".xml");
		} finally {
			try {
				// Runs on both paths so the asset stream gets closed; a failure while closing is
				// ignored.
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}	       		
	}
	
	/**
	 * Shared builder for two-button dialogs: a title strip over a framed box holding the message
	 * and a row with OK and negative buttons. Each button runs its Action, which may be null, and
	 * then dismisses the dialog.
	 */
	private static void showConfirmDialog(Context context, String title, String msg, 
			String btnOk, String btnCancle, Action okAction, Action cancleAction){
		Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());			
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		int diaWidth = AdManager.getScreenWidth(context) * 9 / 10;			
		LayoutParams layoutParams = new LayoutParams(diaWidth, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(layoutParams);
		
		// 提示内容和标题
		TextView titleTxtTv = new TextView(context,null);
		titleTxtTv.setTextSize(titleTextSize);
		titleTxtTv.setTextColor(titleTextColor);			
		titleTxtTv.setText(title);
		titleTxtTv.setPadding(20, 20, 20, 20);
		titleTxtTv.setGravity(Gravity.CENTER);
		titleTxtTv.setBackgroundResource(titleBackground);
		
		// 提示内容
		TextView msgTv = new TextView(context,null);
		msgTv.setTextSize(messageTextSize);
		msgTv.setTextColor(messageTextColor);
		msgTv.setText(msg);
		msgTv.setPadding(20, 10, 20, 20);
		
		LinearLayout lBtns = new LinearLayout(context);
		lBtns.setOrientation(LinearLayout.HORIZONTAL);
		lBtns.setPadding(20, 0, 20, 10);
		
		Button btnApply = new Button(context, null);
		btnApply.setTextSize(buttonTextSize);
		btnApply.setTextColor(buttonTextColor);
		btnApply.setBackgroundResource(buttonBackground);
		btnApply.setText(btnOk);
		btnApply.setOnClickListener(new ActionDismissListener(okAction, dialog));			
		
		Button btnNegative = new Button(context, null);
		btnNegative.setTextSize(buttonTextSize);
		btnNegative.setTextColor(buttonTextColor);
		btnNegative.setBackgroundResource(buttonBackground);
		btnNegative.setText(btnCancle);
		// The negative listener accepts a null action, which is what showNetworkErrorDialog
		// passes.
		btnNegative.setOnClickListener(new SecondaryActionDismissListener(cancleAction, dialog));
		
		lBtns.addView(btnApply);
		lBtns.addView(btnNegative);			
		lBtns.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) btnApply.getLayoutParams();
		btnLP.weight = 1;
		btnLP = (LinearLayout.LayoutParams) btnNegative.getLayoutParams();
		btnLP.weight = 1;
		btnLP.leftMargin = 10;
		
		mainLayout.addView(titleTxtTv);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundResource(dialogBackground);
		
		contentLayout.addView(msgTv);
		
		contentLayout.addView(lBtns);				
		
		mainLayout.addView(contentLayout);
		
		dialog.setContentView(mainLayout, layoutParams);
		dialog.show();
	}
	
	/**
	 * Tells the user the network is off; 设置 opens the system wireless settings and 取消 only closes
	 * the dialog.
	 */
	public static void showNetworkErrorDialog(Context context){
		showConfirmDialog(context, 
					"联网失败", 
					"您的网络没开，请重新设置网络！", 
					"设置", 
					"取消", 
					new WirelessSettingsAction(context), 
					null);
	}
	
		
}
