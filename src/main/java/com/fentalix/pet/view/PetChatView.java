/*
 * Window content that shows either a text chat bubble or an image dialog for the pet.
 * showChatMessage takes a message from ChatMsgManager and shows its text, adding look and next
 * buttons for type 1 messages. showDialog shows a random image from an assets folder chosen by
 * location and hides everything when the image is tapped. Each show path hides the other layout
 * before making the root visible, so the two never show together.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.manager.ChatMsgManager;
import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.util.VoicePlayer;

import java.io.IOException;
import java.util.Random;

/**
 * 宠物聊天与对话框视图
 */
public final class PetChatView {
	private View rootView;
	private RelativeLayout chatLayout;
	private ImageView lookButton;
	private ImageView nextButton;
	private TextView contentView;
	VoicePlayer voicePlayer;
	private ImageView bgView;	
	/**
	 * Holds the extra content of the last type 1 message; stays null until one is shown.
	 */
	String lastContent;
	private ChatMsgManager chatManager;
	Vibrator vibrator;
	Context context;
	private RelativeLayout dialogLayout;
	private ImageView dialogBgView;
	private ImageView dialogContentView;

	/**
	 * 初始化view
	 * @param context
	 */
	public PetChatView(Context context) {
		// Inflated before initViews, which looks up every child in this root.
		rootView = View.inflate(context, R.layout.layout_pet_chat, null);
		this.context = context;
		initViews();
		registerDowhatReceiver();
	}
	
	private void initViews() {
		chatLayout = (RelativeLayout) rootView.findViewById(R.id.layout_chat);
		lookButton = (ImageView) rootView.findViewById(R.id.layout_pet_chat_look);
		nextButton = (ImageView) rootView.findViewById(R.id.layout_pet_chat_next);
		contentView = (TextView) rootView.findViewById(R.id.layout_pet_chat_content);
		voicePlayer = new VoicePlayer(context);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		bgView = (ImageView) rootView.findViewById(R.id.layout_pet_chat_bg);
		bgView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_chat_bg));
		// Lets long text scroll inside the fixed-size bubble.
		contentView.setMovementMethod(new ScrollingMovementMethod());
		
		chatManager = ChatMsgManager.getInstance(context);
		
		nextButton.setOnClickListener(new ChatNextListener(this));
		lookButton.setOnClickListener(new ChatLookListener(this));
		
		// The bubble, the dialog layouts and the root all start GONE.
		chatLayout.setVisibility(View.GONE);
		
		dialogLayout = (RelativeLayout) rootView.findViewById(R.id.layout_dialog);
		dialogBgView = (ImageView) rootView.findViewById(R.id.layout_chat_dialog_bg);
		dialogBgView.setVisibility(View.GONE);
		dialogContentView = (ImageView) rootView.findViewById(R.id.layout_chat_dialog_content);
		dialogBgView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_dialog_bg));
		// Alpha 200 out of 255 makes the dialog background about 78 percent opaque.
		dialogBgView.getBackground().setAlpha(200);
		dialogLayout.setVisibility(View.GONE);
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 注册广播
	 */
	private void registerDowhatReceiver() {
		IntentFilter intentFilter = new IntentFilter("com.fentalix.pet.dialog.dowhat");
		ChatDialogReceiver receiver = new ChatDialogReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 获取chatView显示的view
	 * @return
	 */
	public final View getView() {
		return rootView;
	}
	
	/**
	 * 显示提示信息
	 * @param interaction
	 */
	public final void showChatMessage(String interaction) {
		chatLayout.setVisibility(View.VISIBLE);
		ChatMsgBean msg = null;
		// 根据交互行为加载消息
		if (interaction == null) {
			// A null interaction resumes the manager and takes its next message. Any other value,
			// such as ChatNextListener's, calls loadMsg instead, and the string itself is never
			// read.
			chatManager.pause(false);
			msg = chatManager.getNextMsg();
		} else msg = chatManager.loadMsg();
		
		// Only types 0 and 1 are handled. Any other type leaves only chatLayout's visibility
		// changed.
		switch (msg.getType()) {
		case 0: 
			lookButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			contentView.setText(msg.getContent());
			showChat();
			break;
		case 1: 
			lookButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// A type 1 message needs an extras map with a content entry; that entry is kept in
			// lastContent.
			lastContent = msg.getExtra().get("content").toString();
			contentView.setText(msg.getContent());
			showChat();
			break;
		}
	}
	
	/**
	 * 显示chat
	 */
	private void showChat() {
		// Hiding the dialog keeps the chat and the dialog from showing together.
		dialogLayout.setVisibility(View.GONE);
		rootView.setVisibility(View.VISIBLE);
	}
	
	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
	
	public final void showDialog(String location) {
		AssetManager am = context.getAssets();
		String assetsPath;
		try {
			String base = context.getResources().getString(R.string.pet_dialog_content);
			// location is joined straight onto the base string with no separator, and the file
			// name is then joined with '/'.
			assetsPath = base + location;
			String[] files = am.list(assetsPath);
			Random random = new Random();
			// Picks one file uniformly at random. An empty folder makes nextInt(0) throw
			// IllegalArgumentException, which is not an IOException.
			dialogContentView.setBackgroundDrawable(new BitmapDrawable(PetImageUtils.loadBitmap(context, assetsPath + "/" + files[random.nextInt(files.length)])));
		} catch (IOException e) {
			// If listing fails, the previous dialog image stays and the dialog is still shown.
			e.printStackTrace();
		}
		// A new listener replaces the old one on each call; tapping the image hides the whole
		// view.
		dialogContentView.setOnClickListener(new ChatDismissListener(this));
		chatLayout.setVisibility(View.GONE);
		dialogLayout.setVisibility(View.VISIBLE);
		rootView.setVisibility(View.VISIBLE);
	}
}
