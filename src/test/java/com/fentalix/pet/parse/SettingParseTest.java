package com.fentalix.pet.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.entity.ActionBean;
import com.fentalix.pet.entity.ActionMsgBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.view.SideMenuTest;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingParseTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// Both maps are static. Clearing them makes the counts reflect this parse only.
		SettingBean.getAnims().clear();
		SettingBean.getActions().clear();
	}

	@Test
	public void fillsActionsAndAnimsFromTheConfiguration() {
		Context c = RuntimeEnvironment.getApplication();
		// The constructor parses, and its result is seen only through SettingBean.
		new SettingParse(c, c.getString(R.string.anim_configuration_path));
		assertEquals(new HashSet<String>(Arrays.asList("function_light", "function_clean", "function_tohome",
				"interaction_eat", "interaction_sleep", "interaction_wash")), SettingBean.getActions().keySet());
		assertEquals(6, SettingBean.getAnims().size());

		ActionBean action = (ActionBean) SettingBean.getActions().get("interaction_wash");
		assertEquals(1, action.getMsgBeans().size());
		ActionMsgBean msg = action.getMsgBeans().get(0);
		// Delay and duration are longs and the rest are ints. The boxed types must match, since 0L
		// never equals 0.
		assertEquals(Arrays.asList(0L, 0, 0, 50, 50, 1500L),
				Arrays.asList(msg.getDelayTime(), msg.getX(), msg.getY(), msg.getWidth(), msg.getHeight(), msg.getDuration()));
		assertEquals(1000, msg.getAlpha().getDelayTime());
		assertEquals(500, msg.getAlpha().getDuration());
		// Delta 0 works because the parsed floats equal these literals exactly.
		assertEquals(1.0f, msg.getAlpha().getFromAlpha(), 0f);
		assertEquals(0.2f, msg.getAlpha().getToAlpha(), 0f);
		assertEquals(1500, msg.getTranslate().getDuration());
		assertEquals(40, msg.getTranslate().getToXDelta());
		assertEquals(0, msg.getTranslate().getToYDelta());

		AnimationDrawable anim = msg.getAnimationDrawable();
		// The action's drawable is the very instance registered under "wash".
		assertSame(SettingBean.getAnims().get("wash"), anim);
		assertEquals(2, anim.getNumberOfFrames());
		assertEquals(200, anim.getDuration(1));
		assertFalse(anim.isOneShot());
		// Frame 1 is the second image, wash_2.png. Native graphics mode is needed for the pixel
		// comparison.
		assertTrue(SideMenuTest.shows(c, anim.getFrame(1), "image/anim/wash_2.png"));
	}
}
