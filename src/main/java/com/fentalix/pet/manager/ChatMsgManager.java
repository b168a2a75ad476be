package com.fentalix.pet.manager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.chat.NewsChatSource;
import com.fentalix.pet.entity.ChatMsgBean;

/**
 * Process-wide holder of the latest chat message. A background producer thread refreshes it; when
 * disabled, messages are pulled from the store on demand.
 */
public final class ChatMsgManager {
	
	private static ChatMsgManager instance;
	
	/**
	 * Read by the producer thread on every pass, so it is volatile; once cleared by pause()
	 * nothing here sets it back to true.
	 */
	volatile boolean enabled = true;
	
	Context context;
	
	private long lastCheckTime;
	
	private Thread producerThread;
	
	boolean producing;
	
	boolean launcherOnly;
	
	/**
	 * Sleep between producer passes, in milliseconds; 30000 means one check every 30 seconds.
	 */
	long intervalMs = 30000L;
	
	ChatMsgBean lastMsg;
	
	ChatManager msgStore;
	
	private ChatMsgManager(Context context){
		this.context = context;
		this.msgStore = ChatManager.getInstance(this.context);
	}
	
	/**
	 * Keeps the first Context it is given; later calls return the same instance whatever context
	 * they pass. Not synchronized.
	 */
	public static ChatMsgManager getInstance(Context context) {
		if (null == instance) {
			instance = new ChatMsgManager(context);
		}
		return instance;
	}
	
	private void setIntervalMs(long intervalMs){
		this.intervalMs = intervalMs;
	}
	
	private void setLauncherOnly(boolean launcherOnly){
		this.launcherOnly = launcherOnly;
	}
	
	/**
	 * Reuses the one thread object; a thread that has already finished cannot be started again, so
	 * this only starts it the first time.
	 */
	private void startProducer(){
		if (null == producerThread) {
			producerThread = new Thread(new MsgProduceTask(this));
			producerThread.setName("MsgProduce");
		}
		producing = true;
		if(!producerThread.isAlive()){
			producerThread.start();
		}
	}
	
	/**
	 * Only clears the flag; the producer thread keeps looping and sleeping, it just stops
	 * refreshing.
	 */
	private void stopProducer(){
		producing = false;
	}
	
	private void createProducerThread(){
		producerThread = new Thread(new MsgProduceTask(this));
		producerThread.setName("MsgProduce");
	}
	
	/**
	 * Judge whether the current time is past the fixed threshold
	 * 
	 * @return	if the threshold is passed
	 */
	boolean isTimeUp(){
		// Compares wall-clock time against a fixed 60000 ms, so this is true on any device whose
		// clock is past the epoch.
		if (60000L < System.currentTimeMillis()) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Judge if there should be a new message
	 * 
	 * @return if there should be a new message
	 */
	boolean shouldProduce(){
		if (!producing) {
			return false;
		}
		if (launcherOnly) {
			// Looks only at the single top task; when launcherOnly is set, a message is produced
			// only if that activity's lowercased class name contains "launcher".
			ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName componet = mActivityManager.getRunningTasks(1).get(0).topActivity;
			String className = componet.getClassName().toLowerCase();
			if (className.contains("launcher")) {
				return true;
			}else {		//	not on idle screen
				return false;
			}
		}
		return true;
	}
	
	private boolean isLauncherOnly(){
		return launcherOnly;
	}
	
	private boolean isEnabled(){
		return this.enabled;
	}
	
	/**
	 * If producer disabled, then get message from source directly.
	 * Otherwise, return the cached message.
	 * 
	 * @return get message
	 */
	public final ChatMsgBean getNextMsg() {
		// When disabled, this spins on the calling thread until the store reports ready, with no
		// sleep and no limit on attempts.
		if (!this.enabled) {
			for(;;) {
				this.msgStore.update(true);
				if (this.msgStore.isReady()) {
					this.lastMsg = this.msgStore.getMessage();
					break;
				}
			}
		}
		// While enabled, this may return null until the producer thread has stored its first
		// message.
		return this.lastMsg;
	}
	
	/**
	 * Disables the producer; the argument is ignored.
	 * 
	 * @param enabled ignored
	 */
	public final void pause(boolean enabled) {
		this.enabled = false;
	}
	
	/**
	 * Takes the next message straight from the chat source with id 1.
	 * 
	 * @return the next message
	 */
	public final ChatMsgBean loadMsg() {
		// The cast assumes source 1 is a NewsChatSource; any other type throws ClassCastException.
		return ((NewsChatSource)ChatManager.getInstance(this.context).
				getSource(1)).nextMessage();
	}
}
