/*
 * Holds broadcast action names and message keys as string constants; only the two public final
 * keys are visible outside the class, while the private static ones, such as the
 * notification-switch action string that PetBroadcast also matches, are reachable only inside it.
 */
package com.fentalix.pet.constants;

public final class PetConstants {
    public static final String CHAT_MSG_SEND= "chatmsgbean_send";
    public static final String PET_TIME_MODIFY = "pet_time_modify";
    private static String STATUS_CHANGE = "status_change";
    private static String PLAYBAR_ACTION = "playbar_action";
    private static String ANIM_BEGIN_ACTION = "com.fentalix.pet.dowhat.animbegin";
    private static String ANIM_END_ACTION = "com.fentalix.pet.dowhat.animend";
    private static String DIALOG_ACTION = "com.fentalix.pet.dialog.dowhat";
    private static String NOTIFICATION_SWITCH_ACTION = "com.fentalix.pet.notification.switch";//宠物图标开关广播
    private static String INTERACTION_NOTIFY_ACTION = "com.fentalix.pet.interaction.notify";
    private static String LOCATION_TOUCH_ACTION = "com.fentalix.pet.location.ontouch";

}
