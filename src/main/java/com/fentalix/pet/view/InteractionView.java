/*
 * Floating menu panel with two bars, a function bar and an interaction bar, filled with the views
 * of bean objects according to the saved function switches. The constructor builds the beans,
 * inflates the layout hidden, registers a broadcast receiver for three actions, and fills the
 * bars. refreshMenu can be called again to rebuild both bars from the current preferences. show
 * makes the panel visible and slides its background down into place, while hide only sets it GONE.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.functionBean.CleanBean;
import com.fentalix.pet.functionBean.EatBean;
import com.fentalix.pet.functionBean.LightBean;
import com.fentalix.pet.functionBean.NewsBean;
import com.fentalix.pet.functionBean.SleepBean;
import com.fentalix.pet.functionBean.ToHomeBean;
import com.fentalix.pet.functionBean.WashBean;
import com.fentalix.pet.functionBean.WeatherFunction;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.util.PetPrefs;

import java.util.Map;

/**
 * 菜单
 */
public final class InteractionView {
	
	Context context;
	View rootView;
	/**
	 * Set through setDirection and package-private, so other classes in this package can read it.
	 */
	int direction;
	LinearLayout interactionBar;
	LinearLayout functionBar;
	private LinearLayout menuBgView;
	private Intent interactionIntent;
	private ViewManager viewManager;
	private long timestamp;
	private LightBean light;
	private CleanBean clean;
	private ToHomeBean toHome;
	private NewsBean news;
	private WeatherFunction weather;
	private EatBean eat;
	private SleepBean sleep;
	private WashBean wash;

	public InteractionView(Context context) {
		this.context = context;
		// All eight beans are created once, even when their switch is off; each keeps its view
		// and its animend receiver across refreshes.
		light = new LightBean(context);
		clean = new CleanBean(context);
		toHome = new ToHomeBean(context);
		news = new NewsBean(context);
		weather = new WeatherFunction(context);
		eat = new EatBean(context);
		sleep = new SleepBean(context);
		wash = new WashBean(context);
		initViews();
		registerReceiver();
		refreshMenu();
	}
	
	private void initViews() {
		// Inflated with no parent, so the root is attached to a window only by whoever takes it
		// from getView.
		rootView = View.inflate(context, R.layout.layout_pet_interaction, null);
		menuBgView = (LinearLayout) rootView.findViewById(R.id.view_menu_bg);
		interactionBar = (LinearLayout) rootView.findViewById(R.id.playerbar_interaction);
		functionBar = (LinearLayout) rootView.findViewById(R.id.playerbar_function);
		menuBgView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.view_menu_bg));
		// Starts hidden; only show makes it visible.
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 根据配置刷新菜单
	 */
	final void refreshMenu() {
		// Each bean reuses one view, so the bars must be emptied first. Android throws
		// IllegalStateException when adding a view that already has a parent.
		functionBar.removeAllViews();
		interactionBar.removeAllViews();
		
		// The values below are unboxed directly. The map must hold every key read here, or a
		// missing key throws NullPointerException.
		Map<String, Boolean> map = PetPrefs.loadFunctionSwitches(context);
		
		// Views are added in the order of these lines, so the bar order is fixed regardless of
		// which switches are on.
		if (map.get("function_light")) functionBar.addView(light.getView());
		if (map.get("function_clean")) functionBar.addView(clean.getView());
		if (map.get("function_tohome")) functionBar.addView(toHome.getView());
		if (map.get("function_news")) functionBar.addView(news.getView());
		if (map.get("function_weather")) functionBar.addView(weather.getView());
		
		// The three interaction beans go to the second bar, separate from the five function beans
		// above.
		if (map.get("interaction_eat")) interactionBar.addView(eat.getView());
		if (map.get("interaction_sleep")) interactionBar.addView(sleep.getView());
		if (map.get("interaction_wash")) interactionBar.addView(wash.getView());
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fentalix.pet.dowhat.animbegin");
		intentFilter.addAction("com.fentalix.pet.interaction.notify");	
		intentFilter.addAction("com.fentalix.pet.location.ontouch");
		// The receiver gets this menu so it can act on the panel when one of the three actions
		// arrives.
		InteractionMenuReceiver receiver = new InteractionMenuReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}

	private void slideIn() {
		// Starts the background 330 px above its place and moves it down over 1000 ms.
		TranslateAnimation showAnim = new TranslateAnimation(0, 0, -330, 0);
		showAnim.setDuration(1000);
		menuBgView.startAnimation(showAnim);
	}
	
	public final View getView() {
		return rootView;
	}
	
	public final void setDirection(int direction) {
		this.direction = direction;
	}

	public final void show() {
		// Made visible before the animation starts so the slide can be seen.
		rootView.setVisibility(View.VISIBLE);
		TranslateAnimation showAnim = new TranslateAnimation(0, 0, -330, 0);
		showAnim.setDuration(1000);
		menuBgView.startAnimation(showAnim);
	}
	
	public final void hide() {
		// No animation on hide, so the panel disappears at once.
		rootView.setVisibility(View.GONE);
	}
}
