/*
 * Runs the pet-creation screen: it lays out sellable pet items read from assets, builds a buy
 * dialog and, after a points exchange, hatches a pet with a random outcome. onCreate finds the
 * views and fills two columns through loadSellPets. showBuyDialog calls getBuyPetDialog, which
 * calls hasHatchablePets to rebuild petName, the asset pet names not yet owned.
 * onTrafficExchangeOver leads to refreshAfterExchange, which needs the dialog and gold label made
 * by showBuyDialog and reaches hatchPet either directly or through an animation task. hatchPet
 * reads the last entry of petName, so the buy dialog must be built before a hatch.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.ad.wrapper.TrafficExchangeListener;
import com.fentalix.ad.wrapper.wanpu.WanpuPointsAds;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.util.PetAnimationManager;
import com.fentalix.pet.util.VoicePlayer;
import com.fentalix.pet.view.ViewManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreatePetActivity extends Activity implements TrafficExchangeListener{

    /**
     * Fade from fully opaque to fully transparent over 1500 ms.
     */
    private AlphaAnimation mAniAlphaEx;

    private String shopUrl;

    /**
     * Names under the pets asset folder, minus each owned pet's flat name; hasHatchablePets
     * rebuilds it, and hatchPet grants its last element.
     */
    private List<String> petName;
    private LinearLayout linearLayout_01;
    private LinearLayout linearLayout_02;// 放置宠物出售的内容
    private ImageButton ibGoHome;
    VoicePlayer petLoader;
    private ImageView hatchPetIv;// 显示孵化宠物
    private ImageView hatchPetCageIv;
    Context context;
    private Vibrator vibrator;
    CreatePetActivity self = CreatePetActivity.this;
    private PetAnimationManager petHelper;
    /**
     * Set true when refreshAfterExchange starts a hatch and false at the end of hatchPet.
     */
    boolean hatching;// 是否在孵化
    View buyDialogView;

    WanpuPointsAds wanpuAd;

    /**
     * Owned pets as last read from the local store; hasHatchablePets reloads it before filtering
     * petName.
     */
    private ArrayList<PetBean> mPetInfo;
    private int position;
    /**
     * Gold label inside the buy dialog; it is assigned only in getBuyPetDialog, so
     * refreshAfterExchange needs a dialog to have been built first.
     */
    private TextView gold;
    private Button dialog_buy;
    Dialog daliogCreate;
    private View dialog_view;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pet_create);
        
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        petLoader = new VoicePlayer(context);
        hatchPetIv = (ImageView) findViewById(R.id.create_pet_hatch_pet);
        hatchPetCageIv = (ImageView) findViewById(R.id.create_pet_hatch_cage);
        linearLayout_01 = (LinearLayout) findViewById(R.id.create_pet_activity_layout_01);
        linearLayout_02 = (LinearLayout) findViewById(R.id.create_pet_activity_layout_02);
        ibGoHome = (ImageButton) findViewById(R.id.create_pet_activity_gohome);
        
        petHelper = PetAnimationManager.getInstance(context);
        
        getWindow().setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_bg));
        ibGoHome.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_go_home));
        hatchPetIv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_hatch_iv));
        hatchPetCageIv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_hatch_cage));
        
        petName = new ArrayList<String>();
        mPetInfo = (ArrayList<PetBean>) LocalDataStore.getInstance(context).listPets();
        wanpuAd = WanpuPointsAds.applyOwnListSwitch(context);
        /** 按键动画 */
        mAniAlphaEx = new AlphaAnimation(1.0f, 0.0f);
        mAniAlphaEx.setDuration(1500);
        ibGoHome.setOnClickListener(new CreatePetGoHomeListener(this));

        // Must run after both column layouts are looked up, because it adds item views to them.
        loadSellPets();
    }

    // 初始化界面和数据
    private void initViews() {
        context = this;
        petLoader = new VoicePlayer(context);
        hatchPetIv = (ImageView) findViewById(R.id.create_pet_hatch_pet);
        hatchPetCageIv = (ImageView) findViewById(R.id.create_pet_hatch_cage);
        linearLayout_01 = (LinearLayout) findViewById(R.id.create_pet_activity_layout_01);
        linearLayout_02 = (LinearLayout) findViewById(R.id.create_pet_activity_layout_02);
        ibGoHome = (ImageButton) findViewById(R.id.create_pet_activity_gohome);

        petHelper = PetAnimationManager.getInstance(context);

        getWindow().setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_bg));
        ibGoHome.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_go_home));
        hatchPetIv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_hatch_iv));
        hatchPetCageIv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_hatch_cage));

        petName = new ArrayList<String>();
        mPetInfo = (ArrayList<PetBean>) LocalDataStore.getInstance(context).listPets();
        wanpuAd = WanpuPointsAds.applyOwnListSwitch(context);
        mAniAlphaEx = new AlphaAnimation(1.0f, 0.0f);
        mAniAlphaEx.setDuration(1500);
    }
    
    @Override
    protected void onResume(){
        // Runs on every return to this screen, so the current pet name, the hidden desktop pet and
        // the ad points are refreshed each time, not only on first creation.
        super.onResume();
        // 设置当前的 currentpet
        PetConfig.currentPet = LocalDataStore.getInstance(context).getCurrentPetName();
        // 进入选择界面时隐藏桌面宠物
        ((ViewManager) getApplication()).hide();
        // 刷新积分广告
        WanpuPointsAds.applyOwnListSwitch(context).onAdRefresh();
    }

    /**
     * 往界面添加所有宠物
     */
    private void loadSellPets() {
        // 从资产目录读取出售宠物的动画文件
        try {
            // Each file name under this asset folder becomes one sellable item and is passed on as
            // its animation frame name.
            String[] list_pets_anim = getAssets().list("xml/sellpet_anim");

            // Walks the names from last to first and splits them by index parity; with 5 names,
            // indices 3 and 1 go to the first column and 4, 2 and 0 to the second, each column in
            // reverse order.
            for (int x = list_pets_anim.length - 1; x >= 0; x--) {
                if (x % 2 == 1) {
                    linearLayout_01.addView(createPetItemView(list_pets_anim[x]));
                }else{
                    linearLayout_02.addView(createPetItemView(list_pets_anim[x]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //创建出售宠物的item
    private View createPetItemView(final String frame_name){
        LinearLayout entry = (LinearLayout) LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_pet_sell), null);
        
        final ImageView iv = (ImageView) entry.findViewById(R.id.view_pet_sell_iv);
        // The pet_template string picks the look: cartoon plays a per-item sell animation, animal
        // and mm show one shared static image, and any other value leaves the image blank.
        if (context.getString(R.string.pet_template).equals("deskpet_cartoon")){
            petHelper.playSellAnim(iv, frame_name);
        }else if (context.getString(R.string.pet_template).equals("deskpet_animal")){
            iv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_dialog_buy_iv_show));
            
        }else if (context.getString(R.string.pet_template).equals("deskpet_mm")){
            iv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_dialog_buy_iv_show));
            
        }
        
        entry.setPadding(10, 10, 10, 10);
        // The click listener gets the image view so it can act on this item's picture.
        entry.setOnClickListener(new CreatePetVoiceImageListener(this, iv));
        return entry;
    }

    /**
     * Builds the buy dialog but does not call show() on it; each call rebuilds the view, so
     * petName and the gold label are recomputed.
     */
    void showBuyDialog() {
        // 缓存的dialog
        buyDialogView = getBuyPetDialog();
        daliogCreate = new Dialog(context, R.style.creat_pet_dialog);
        daliogCreate.setContentView(buyDialogView);
    }

    private void bindGoHome() {
        ibGoHome.setOnClickListener(new CreatePetGoHomeListener(this));
    }
    
    /**
     * Closes the buy dialog, shows the new points total and reveals the hatch images before
     * hatching.
     */
    private void refreshAfterExchange(){
        daliogCreate.cancel();
        gold.setText(":" + wanpuAd.getPoints2());
        hatchPetIv.setVisibility(View.VISIBLE);
        hatchPetCageIv.setVisibility(View.VISIBLE);
        hatching = true;
        // Cartoon templates run a hatching animation whose task continues afterwards; animal and
        // mm templates go straight to the hatch result.
        if (context.getString(R.string.pet_template).equals("deskpet_cartoon"))
            petHelper.playHatching(hatchPetIv, new CreatePetUpdateTask(this));
        else if (context.getString(R.string.pet_template).equals("deskpet_animal"))
            hatchPet();
        else if (context.getString(R.string.pet_template).equals("deskpet_mm"))
            hatchPet();
    }
    
    Dialog dialog_hatch;
    
//孵化结果提示
    final void hatchPet() {
        // Hides the hatch images before the result dialog appears.
        hatchPetIv.setVisibility(View.GONE);// 隐藏
        hatchPetCageIv.setVisibility(View.GONE);// 隐藏

        dialog_hatch = new Dialog(context, R.style.creat_pet_dialog);
        // The outcome depends on the parity of the current millisecond: an odd value takes the
        // branch that grants a pet, an even one shows the failure picture.
        if (System.currentTimeMillis() % 2 == 1){// 1/2的概率概率孵化失败。
            // Takes the last name left by hasHatchablePets; petName must be non-empty here.
            PetConfig.currentPet = petName.get(petName.size() - 1);
            LocalDataStore.getInstance(context).setCurrentPetName(PetConfig.currentPet);
            PetBean ownedPet = new PetBean();
            ownedPet.setName("欢欢");
            ownedPet.setFlat(PetConfig.currentPet);
            ownedPet.setBornTime(System.currentTimeMillis());
            // Stores the new pet as owned, named with a fixed label, its flat set to the asset
            // name and its birth time set to now.
            LocalDataStore.getInstance(context).savePet(ownedPet);
            PetImageUtils maker = new PetImageUtils(context);
            final View view = maker.buildHatchSuccessView();
            dialog_hatch.setContentView(view);
            // Tapping the success view leads home through the dialog listener.
            view.setOnClickListener(new CreatePetGoHomeDialogListener(this));
            dialog_hatch.show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);// 获得以一个填充器
            View entry = inflater.inflate(context.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_hatch_false), null);
            View img = entry.findViewById(R.id.dialog_pet_iv);
            img.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_create_hatch_false));
            
            entry.setOnClickListener(new CreatePetHideDialogListener(this));
            dialog_hatch.setContentView(entry);
            dialog_hatch.show();
        }
        // Cleared right after the dialog is shown, not when the dialog is dismissed.
        hatching = false;
    }

    /**
     * 是否孵化新的宠物
     */
    private boolean hasHatchablePets() {
        AssetManager am = context.getAssets();
        try {
            // petName is replaced only after the listing succeeds; on IOException it keeps its
            // earlier contents.
            String[] list_pets = am.list("pets");
            petName = new ArrayList<String>();
            for (String str : list_pets) {
                petName.add(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPetInfo = (ArrayList<PetBean>) LocalDataStore.getInstance(context).listPets();
        for (PetBean pet : mPetInfo) {
            // List.remove drops only the first match, so each owned pet removes one name; assets
            // [a, b, c] with owned flat b leave [a, c].
            petName.remove(pet.getFlat());
        }
        // True while at least one asset pet remains unowned.
        return petName.size() != 0;
    }

    public View getBuyPetDialog() {
        dialog_view = LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_sell), null);
        dialog_view.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_buy_dialog_bg));
        ImageView iv = (ImageView) dialog_view.findViewById(R.id.dialog_gold_iv);
        iv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_dialog_buy_iv_gold));
        iv = (ImageView) dialog_view.findViewById(R.id.dialog_pet_iv);
        iv.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_dialog_buy_iv_show));
        gold = (TextView) dialog_view.findViewById(R.id.dialog_gold_tv);
        // Shows the current points read from the ad wrapper, prefixed with a colon.
        gold.setText(":" + wanpuAd.getPoints2());
        // 设置监听器
        dialog_buy = (Button) dialog_view.findViewById(R.id.dialog_buy);
        // Also refreshes petName, which hatchPet depends on later; when every pet is owned, the
        // button shows the all-bought image and takes a hint listener instead of the purchase one.
        if (!hasHatchablePets()) {// 当全宠物出售后
            dialog_buy.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.dialog_create_buy_all));// 设置文字提示
            dialog_buy.setOnClickListener(new CreatePetHideHintListener(this));
        } else {
            dialog_buy.setOnClickListener(new CreatePetTestListener(this));
        }
        return dialog_view;
    }

    /* 按返回键时，若已有当前宠物则回到宠物主界面 */
    @Override
    public void onBackPressed() {
        // A null or empty current pet means no pet has been chosen, so the home screen is opened
        // only when one exists; the activity finishes either way.
        if (PetConfig.currentPet != null&& !PetConfig.currentPet.equals("")) {
            Intent goHome = new Intent(CreatePetActivity.this, PetHomeActivity.class);
            startActivity(goHome);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared ad wrapper when this screen is destroyed.
        WanpuPointsAds.applyOwnListSwitch(this).finalize();
    }

    @Override
    public void onTrafficExchangeOver(final String end, final int pos) {
        // Both arguments are ignored; any completed exchange starts the hatch.
        refreshAfterExchange();
    }
    
    /**
     * Cancelling leaves the dialog and points unchanged.
     */
    @Override
    public void onTrafficExchangeCancel() {
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only on gaining focus, when the window is laid out, are screen size and status bar
        // height written to the shared PetState fields.
        if (hasFocus){
            Display display = getWindowManager().getDefaultDisplay();
            PetState.screenWidth = display.getWidth();// 屏幕宽
            PetState.screenHeight = display.getHeight();// 屏幕高
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
            // The visible frame starts below the status bar, so its top gives that bar's height.
            PetState.statusBarHeight = frame.top;// 状态栏的高度
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
