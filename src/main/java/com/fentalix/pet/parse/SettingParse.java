/*
 * Reads a setting XML asset once per process with a pull parser and fills the static anim and
 * action maps on SettingBean. Anim elements become built animations keyed by their id, and action
 * elements become ActionBeans keyed by their name. The loop keeps running state across events: an
 * open anim collects its frame children, an open action collects anim_msg children, and each
 * anim_msg takes its alpha and translate children. Results are stored on end tags, so child
 * elements must sit inside their parent. After the first construction, later instances skip
 * parsing whatever path they are given.
 */
package com.fentalix.pet.parse;

import android.content.Context;
import android.util.Xml;

import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.entity.ActionBean;
import com.fentalix.pet.entity.ActionMsgBean;
import com.fentalix.pet.entity.AlphaBean;
import com.fentalix.pet.entity.SettingAnimBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.entity.SettingFrameBean;
import com.fentalix.pet.entity.TranslateBean;
import com.fentalix.utils.AnimationLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the pet's setting XML into a shared SettingBean.
 */
public class SettingParse {
    /**
     * Static and never reset, so the first constructor call decides the content for every later
     * instance, and a different settingPath passed later is ignored.
     */
    private static SettingBean settingBean;

    public SettingParse(Context context, String settingPath) {
        // Parsing runs synchronously inside the constructor, so the caller blocks until the whole
        // asset has been read.
        this.init(context, settingPath);
    }

    private void init(Context context, String settingPath) {
        // The bean is assigned before parsing starts, so a parse that fails midway still leaves it
        // non-null and no later instance retries.
        if (settingBean == null) {
            settingBean = new SettingBean();
            XmlPullParser parser = Xml.newPullParser();
            int eventType;
            try {
                InputStream is = ChatManager.openAsset(context, settingPath);
                parser.setInput(is, "utf-8");
                eventType = parser.getEventType();
                // holds the id of the current anim or the name of the current action
                String key = "";
                ActionBean action = null;
                ActionMsgBean msgBean = null;
                List<SettingFrameBean> frameBeanList = null;
                SettingAnimBean anim = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName is null for text events, but the name is only compared inside the
                    // START_TAG and END_TAG branches, where it is set.
                    String tagName = parser.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        // Each anim starts a fresh frame list. If the id attribute is absent, key
                        // keeps its previous value and the anim is stored under that older key.
                        if (tagName.equals("anim")) {
                            int attrSize = parser.getAttributeCount();
                            anim = new SettingAnimBean();
                            frameBeanList = new ArrayList<>();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("id")) {
                                    key = parser.getAttributeValue(i);
                                }
                            }
                        }
                        // Appends to the list of the enclosing anim, so a frame before any anim
                        // finds frameBeanList null. A non-numeric duration throws
                        // NumberFormatException, which neither catch block handles, so it leaves
                        // the constructor.
                        if (tagName.equals("frame")) {
                            SettingFrameBean frameBean = new SettingFrameBean();
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("duration")) {
                                    frameBean.setDuration(Long.parseLong(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("src")) {
                                    frameBean.setSrc(parser.getAttributeValue(i));
                                }
                            }
                            frameBeanList.add(frameBean);
                        }
                        // The ActionBean created here receives every following anim_msg until the
                        // next action start replaces it.
                        if (tagName.equals("action")) {
                            action = new ActionBean();
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("name")) {
                                    key = parser.getAttributeValue(i);
                                }
                            }
                        }
                        // x, y, w and h are read as ints, while delayTime and duration are read as
                        // longs; attributes that are absent keep the bean's defaults.
                        if (tagName.equals("anim_msg")) {
                            msgBean = new ActionMsgBean();
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("id")) {
                                    msgBean.setAnimID(parser.getAttributeValue(i));
                                }
                                if (parser.getAttributeName(i).equals("delayTime")) {
                                    msgBean.setDelayTime(Long.parseLong(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("x")) {
                                    msgBean.setX(Integer.parseInt(parser.getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("y")) {
                                    msgBean.setY(Integer.parseInt(parser.getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("w")) {
                                    msgBean.setWidth(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("h")) {
                                    msgBean.setHeight(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("duration")) {
                                    msgBean.setDuration(Long.parseLong(parser
                                            .getAttributeValue(i)));
                                }
                            }
                        }
                        // Attaches to the most recent anim_msg, which is not cleared at its end
                        // tag, so an alpha placed after an anim_msg closes still lands on that
                        // message. Before any anim_msg, msgBean is null.
                        if (tagName.equals("alpha")) {
                            AlphaBean alpha = new AlphaBean();
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("duration")) {
                                    alpha.setDuration(Integer
                                            .parseInt(parser.getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("delayTime")) {
                                    alpha.setDelayTime(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("fromAlpha")) {
                                    alpha.setFromAlpha(Float.parseFloat(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("toAlpha")) {
                                    alpha.setToAlpha(Float.parseFloat(parser
                                            .getAttributeValue(i)));
                                }
                            }
                            msgBean.setAlpha(alpha);
                        }
                        // Follows the same rule as alpha: the translate goes to the last anim_msg
                        // created, and all six values are parsed as ints.
                        if (tagName.equals("translate")) {
                            TranslateBean translate = new TranslateBean();
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                if (parser.getAttributeName(i).equals("delayTime")) {
                                    translate.setDelayTime(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("duration")) {
                                    translate.setDuration(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("fromXDelta")) {
                                    translate.setFromXDelta(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("fromYDelta")) {
                                    translate.setFromYDelta(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("toXDelta")) {
                                    translate.setToXDelta(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                                if (parser.getAttributeName(i).equals("toYDelta")) {
                                    translate.setToYDelta(Integer.parseInt(parser
                                            .getAttributeValue(i)));
                                }
                            }
                            msgBean.setTranslate(translate);
                        }
                    }
                    if (eventType == XmlPullParser.END_TAG) {
                        // The frames collected since the matching anim start are attached, then
                        // the built animation is stored under key. An anim nested inside an action
                        // would also change the key that the action end uses.
                        if (tagName.equals("anim")) {
                            anim.setFrames(frameBeanList);
                            SettingBean.getAnims().put(key,
                                    AnimationLoader.getInstance(context).buildSettingAnimation(anim));
                        }
                        if (tagName.equals("action")) {
                            // At this point key must still hold this action's name, which holds
                            // only while no anim start with an id came after the action start.
                            SettingBean.getActions().put(key, action);
                        }
                        if (tagName.equals("anim_msg")) {
                            // Requires an enclosing action; an anim_msg outside any action finds
                            // action null.
                            action.getMsgBeans().add(msgBean);
                        }
                    }
                    // The end check at the loop head runs on the event returned here, so the
                    // closing END_DOCUMENT ends the loop without being processed.
                    eventType = parser.next();
                }
                is.close();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public SettingBean getSettingBean() {
        // Returns the shared instance. The parsed data itself is reached through SettingBean's
        // static getters, where init stores it.
        return settingBean;
    }
}
