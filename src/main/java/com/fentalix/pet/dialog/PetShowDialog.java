/*
 * Shows the owned pets in a gallery dialog with buttons to step between pets, rename, delete and
 * close, and also offers static helpers for app-private file and object storage. getInstance keeps
 * one shared instance and swaps in the latest Context; createPetShowDialog inflates the layout,
 * loads the pet list from LocalDataStore, wires the adapter and listener classes and selects the
 * pet matching PetConfig.currentPet. The package-private fields are the state those listeners read
 * and change. createChangeNameDialog and createDeletePetDialog build the secondary dialogs, both
 * from the change-name layout.
 */
package com.fentalix.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.utils.AnimationLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class PetShowDialog {

    /**
     * Shared instance handed out by getInstance; created on first request and never cleared here.
     */
    private static PetShowDialog mPetDialog = null;
    /**
     * Static, so every instance, including ones made with the public no-argument constructor, uses
     * whichever Context getInstance or the private constructor stored last.
     */
    static Context mContext;

    List<PetBean> petList;
    PetBean  currentPet ;
    private View petView;
    ImageView currentPetImage;
    private ImageView currentPetBg;
    private TextView diaNameView;
    private ImageButton deleteButton;
    private ImageButton selectButton;
    Gallery petGallery;
    TextView petNameView;
    private TextView petLabelView;
    TextView petAgeView;
    private ImageButton backButton;
    private ImageButton nextButton;
    AnimationLoader loader;
    Dialog show_dialog;
    private BaseAdapter adapter;
    /**
     * Gallery position of the pet the dialog acts on; set by createPetShowDialog and updated by
     * PetSelectionListener.
     */
    int selected ;


    /**
     * Leaves mContext untouched and every view field null, so such an instance works only once
     * mContext has been set elsewhere and only through methods that build their own views.
     */
    public PetShowDialog(){

    }

    /**
     * constructor PetDialog
     */
    private PetShowDialog(Context context){
        mContext = context;

    }

    public static PetShowDialog getInstance(Context context) {
        if (mPetDialog == null) {
            mPetDialog = new PetShowDialog(context);
        }
        // The Context is replaced on every call, not only on first creation, so the dialog always
        // inflates with the most recent caller's Context.
        mContext = context;
        return mPetDialog;
    }
    /**
     * 從檔案讀取物件
     * @param context
     * @param fileName
     * @return  Object
     */
    public static Object readObjectFromFile(Context context,String fileName){
        // Returns null when the file is missing, unreadable, or holds a class that cannot be
        // loaded; each failure is only printed.
        Object temp=null;
        FileInputStream in=null;
        ObjectInputStream objin=null;
        try {
            in=context.openFileInput(fileName);
            objin=new ObjectInputStream(in);
            temp=objin.readObject();   
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally{
            try {
                // Closing the object stream first also closes the underlying file stream; the
                // second close then has nothing left to release.
                if (objin != null) objin.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return temp;
       
    }
    /**
     * 創建一個文件，並寫入InputStream的內容
     * @param context
     * @param fileName
     * @param in
     */
    public static void writeStreamToFile(Context context, String fileName,InputStream in) {
        // A null stream makes the call do nothing; otherwise the stream is always closed here, so
        // callers hand over ownership of it.
        if (in!=null) {
            byte[] buffer=new byte[1024];
            int len=0;
            FileOutputStream fout=null;
            try {
                fout=context.openFileOutput(fileName, Context.MODE_PRIVATE);
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream is written
                // as 1024, 1024 and 452 bytes, replacing any earlier file of that name.
                while ((len=in.read(buffer)) != -1) {
                    fout.write(buffer, 0, len);
                }
                
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                try {
                    in.close();
                    if (fout != null) fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }
            
        }
    }
    
    /**
     * 將物件寫入檔案
     * @param context
     * @param fileName
     * @param object
     */
    public static void writeObjectToFile(Context context,String fileName, Object object) {
        FileOutputStream fout=null;
        ObjectOutputStream objout=null;
        try {
            // MODE_PRIVATE replaces any earlier file of that name; the object and everything it
            // references must be Serializable, otherwise writeObject throws an IOException that is
            // only printed, possibly leaving a partially written file.
            fout=context.openFileOutput(fileName, Context.MODE_PRIVATE);
            objout=new ObjectOutputStream(fout);
            objout.writeObject(object);
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if (objout != null) objout.close();
                if (fout != null) fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        }
        
    }
    /**
     * 檢查檔案是否存在
     * @param context
     * @param fileName
     * @return  
     */
    public static boolean fileExists(Context context,String fileName) {
        // Compares exact names against the app's private file list, which openFileOutput writes
        // into; the scan stops at the first match and returns false for an empty list.
        String[] fileLists=context.fileList();
        boolean isExist=false;
        for (String fileList : fileLists) {
            if (fileList.equals(fileName)) {
                isExist=true;
                break;
            }
        }
        return isExist;
    }
    /**
     * 列出應用私有文件
     */
    public static String[] listFiles(Context mContext){
       return  mContext.fileList();
        
    }
    public static InputStream openFileInputStream(Context mContext,String fileName){
        FileInputStream in=null;
        try {
            // Returns null instead of throwing when the file does not exist, so callers must check
            // before reading.
            in=mContext.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return in;
    }
    /**
     * Repeats the view lookup, loader, list and gallery setup done at the top of
     * createPetShowDialog, without creating a Dialog or binding buttons; bindButtons supplies the
     * button wiring and needs this to have run first so the button fields are set.
     */
    private void initShowView(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        petView = inflater.inflate(mContext.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_show), null);
        petView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.pet_buy_dialog_bg));
        // 元件宣告區
        diaNameView = (TextView) petView.findViewById(R.id.dialog_show_dianame);
        currentPetImage = (ImageView) petView.findViewById(R.id.dialog_show_curpet);
        currentPetBg = (ImageView) petView.findViewById(R.id.dialog_show_curpet_bg);
        currentPetBg.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.dialog_show_cur_bg));
        deleteButton = (ImageButton)petView.findViewById(R.id.dialog_show_del);
        selectButton = (ImageButton)petView.findViewById(R.id.dialog_show_select);
        petGallery = (Gallery) petView.findViewById(R.id.dialog_show_gallery);
        petNameView = (TextView) petView.findViewById(R.id.dialog_show_name);
        petAgeView = (TextView) petView.findViewById(R.id.dialog_show_age);
        backButton = (ImageButton) petView.findViewById(R.id.dialog_show_back);
        nextButton = (ImageButton) petView.findViewById(R.id.dialog_show_next);
        // 初始化動畫Loader
        loader = AnimationLoader.getInstance(mContext);
        //獲得已註冊寵物列表
        petList = LocalDataStore.getInstance(mContext).listPets();
        // 設置gallery item
        adapter = new PetGalleryAdapter(this);
        Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        petGallery.setAnimation(anim);
        petGallery.setAdapter(adapter);
        petGallery.setOnItemSelectedListener(new PetSelectionListener(this));
    }

    public static  File getPetDir(Context context,String petDir){
         // getDir creates the directory if it is missing, so the returned File names an existing
         // directory.
         return  context.getDir(petDir, Context.MODE_PRIVATE);
    }


    /**
     * 將上一頭、下一頭類按鈕相關的監聽實例与對應試圖元件綁定
     */
    private void bindButtons() {
        backButton.setOnClickListener(new PrevPetListener(this));
        nextButton.setOnClickListener(new NextPetListener(this));
        // delete
        deleteButton.setOnClickListener(new ShowDeleteDialogListener(this));
        // choice select_pet
        selectButton.setOnClickListener(new CancelDialogListener(this));
        // The rename trigger is looked up in petView each time instead of being kept in a field.
        petView.findViewById(R.id.dialog_show_name_change).setOnClickListener(new ShowRenameDialogListener(this));

    }
    /**
     * creat dialog of change pet nike name
     * @return
     */  
    Dialog createChangeNameDialog(){
        // Each call builds a new dialog; nothing is cached, so the caller shows and dismisses the
        // returned one.
        final Dialog single_dialog = new Dialog(mContext, R.style.creat_pet_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(mContext.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_change_name), null);
        view.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.dialog_change_name_bg));
        single_dialog.setContentView(view);
        final EditText dialog_name = (EditText) view.findViewById(R.id.dialog_name);
        View changeButton = view.findViewById(R.id.dialog_show_name_change);
        // The confirm listener is given the name field and this dialog, the cancel listener below
        // only the dialog.
        changeButton.setOnClickListener(new RenamePetListener(this,dialog_name,single_dialog));
        View cacel = view.findViewById(R.id.dialog_show_name_canel);
        cacel.setOnClickListener(new CloseDialogListener(this, single_dialog));
        return single_dialog;
    }
    /**
     * deleteFile
     * @param context
     * @param fileName
     * @return boolean 
     */
    public static boolean deleteFile(Context context,String fileName){
        return  context.deleteFile(fileName);
    }
    /**
     * creat dialog of delete pet
     * @return   delete_dialog
     */
    Dialog createDeletePetDialog(){
        final Dialog dele_dialog = new Dialog(mContext, R.style.creat_pet_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Reuses the change-name layout; the name field is hidden below, and only the background
        // resource marks it as the delete prompt.
        View view = inflater.inflate(mContext.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_change_name), null);
        view.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.dialog_del_pet_bg));
        dele_dialog.setContentView(view);
        final EditText rename = (EditText) view.findViewById(R.id.dialog_name);
        rename.setVisibility(View.GONE);
        // The layout's change and cancel buttons act as confirm-delete and cancel here.
        view.findViewById(R.id.dialog_show_name_change).setOnClickListener(new DeletePetListener(this,dele_dialog));
        view.findViewById(R.id.dialog_show_name_canel).setOnClickListener(new DialogCancelListener(this,dele_dialog));
        return dele_dialog;
    }


    /**
     * creat pet show dialog
     * @return show_dialog
     */
    public  final Dialog createPetShowDialog() {
        // Every call makes a new Dialog and new views and overwrites the shared view and list
        // fields that the listener classes reach through this.
        show_dialog = new Dialog(mContext, R.style.creat_pet_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        petView = inflater.inflate(mContext.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_show), null);
        petView.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.pet_buy_dialog_bg));
        // 元件宣告區
        diaNameView = (TextView) petView.findViewById(R.id.dialog_show_dianame);
        currentPetImage = (ImageView) petView.findViewById(R.id.dialog_show_curpet);
        currentPetBg = (ImageView) petView.findViewById(R.id.dialog_show_curpet_bg);
        currentPetBg.setBackgroundDrawable(PetImageUtils.getResourceDrawable(mContext, R.string.dialog_show_cur_bg));
        deleteButton = (ImageButton)petView.findViewById(R.id.dialog_show_del);
        selectButton = (ImageButton)petView.findViewById(R.id.dialog_show_select);
        petGallery = (Gallery) petView.findViewById(R.id.dialog_show_gallery);
        petNameView = (TextView) petView.findViewById(R.id.dialog_show_name);
        petAgeView = (TextView) petView.findViewById(R.id.dialog_show_age);
        backButton = (ImageButton) petView.findViewById(R.id.dialog_show_back);
        nextButton = (ImageButton) petView.findViewById(R.id.dialog_show_next);
        // 初始化動畫Loader
        loader = AnimationLoader.getInstance(mContext);
        //獲得已註冊寵物列表
        petList = LocalDataStore.getInstance(mContext).listPets();
        // 設置gallery item
        adapter = new PetGalleryAdapter(this);
        Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        petGallery.setAnimation(anim);
        petGallery.setAdapter(adapter);
        petGallery.setOnItemSelectedListener(new PetSelectionListener(this));
        // 將上一頭、下一頭類按鈕相關的監聽實例与對應試圖元件綁定
        backButton.setOnClickListener(new PrevPetListener(this));
        nextButton.setOnClickListener(new NextPetListener(this));
        deleteButton.setOnClickListener(new ShowDeleteDialogListener(this));
        selectButton.setOnClickListener(new CancelDialogListener(this));
        petView.findViewById(R.id.dialog_show_name_change).setOnClickListener(new ShowRenameDialogListener(this));
        diaNameView.setText("当前宠物：");
            // 查找当前宠物的 petList 位置
            selected = 0;
            for(PetBean bean:petList){
                // Without a break the last match wins.
                if(bean.getFlat().equals(PetConfig.currentPet)){
                    selected = petList.indexOf(bean);
                }
            }
        // The gallery reports this selection to PetSelectionListener, which fills the image, name
        // and age and stores the pet; none of those are set directly in this method.
        petGallery.setSelection(selected);
        show_dialog.setContentView(petView);
        return show_dialog;
    }

}
