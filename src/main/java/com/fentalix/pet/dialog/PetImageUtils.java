/*
 * Loads bitmaps and drawables from asset files and builds the hatch-success dialog view. Asset
 * loading goes through ChatManager.openAsset and then decodeStream, which decodes and closes the
 * stream; getResourceDrawable and loadDrawable wrap the result in a BitmapDrawable,
 * getResourceDrawable first turning a string resource into the asset file name. The instance
 * methods need the Context given to the one-argument constructor, and the hatch view also reads
 * the global PetConfig.currentPet. Private helpers scale a bitmap, snapshot a view's drawing cache
 * and detect an image type from leading bytes.
 */
package com.fentalix.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.utils.AnimationLoader;

import java.io.IOException;
import java.io.InputStream;

public class PetImageUtils {
    private Context context;

    public PetImageUtils(Context context){
        this.context = context;
    }

    /**
     * Leaves context null, so buildHatchSuccessView and showDialog have no Context to inflate with
     * on such an instance; only the static helpers are usable.
     */
    public PetImageUtils(){

    }

    /**
     * 從assets目錄讀取BItmap,讀取後關閉Stream
     * @param mContext
     * @param fileName
     * @return
     */
    public static Bitmap loadBitmap(Context mContext, String fileName){
        InputStream is = ChatManager.openAsset(mContext, fileName);
        return decodeStream(is);
    }

    /**
     * 圖片縮放
     * @param bitmap
     * @param height
     * @param width
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int height, int width){
        Bitmap scaledBitmap = null;
        
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        
        //计算缩放比例
        float scaleW = ((float) width) / srcWidth;
        // Width and height scale separately, so aspect ratio is not kept, and height comes before
        // width in the parameters: a 100x50 source with height 100 and width 300 gives scaleW 3.0
        // and scaleH 2.0, a 300x100 result.
        float scaleH = ((float) height) / srcHeight;
        
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        
        // 得到新的图片
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        // The source is recycled once the scaled copy exists, so callers must not use the bitmap
        // they passed in afterwards.
        if(scaledBitmap != null){
            bitmap.recycle();
            bitmap = scaledBitmap;
        }
        
        return bitmap;
    }
    
    private static Bitmap captureViewBitmap(View view){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Turns on the view's drawing cache and returns it; the cache stays enabled after the
        // call.
        return view.getDrawingCache(true);
    }
    public static Bitmap decodeStream(InputStream istream){
        Bitmap bitmap = BitmapFactory.decodeStream(istream);
        try {
            // The stream is closed here whatever the decode result; a failed close is only
            // printed, and the bitmap, null if decoding failed, is still returned.
            istream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 通过一个id来获取定义好的drable
     * @param context
     * @param id
     * @return
     */
    public static Drawable getResourceDrawable(Context context, int id) {        
        // The string resource holds the asset file name, not the image itself, so the id must
        // point at a string such as R.string.pet_buy_dialog_bg.
        String name = context.getResources().getString(id);
        Bitmap bmp = PetImageUtils.loadBitmap(context, name);
        
        return new BitmapDrawable(bmp);
    }
    
    private static String detectImageMimeType(byte[] bytes) {
        boolean bIsImage = false;
        String type = null;
        
        // The four signatures begin with different first bytes, so at most one check can succeed;
        // type is set at most once and stays null when none matches.
        bIsImage = (!bIsImage && isJpeg(bytes));
        if(bIsImage){
            type = "image/jpeg";
        }
        
        bIsImage = (!bIsImage && isGif(bytes));
        if(bIsImage){
            type = "image/gif";
        }

        bIsImage = (!bIsImage && isPng(bytes));
        if (bIsImage) {
            type = "image/png";
        }

        bIsImage = (!bIsImage && isBmp(bytes));
        if(bIsImage){
            type = "application/x-bmp";
        }
        
        return type;
     }
    /**
     * 通过文件名获取drawable
     * @param context
     * @param fileName
     * @return
     */
    public static Drawable loadDrawable(Context context, String fileName){
        Bitmap bmp = PetImageUtils.loadBitmap(context, fileName);
        return new BitmapDrawable(bmp);
    }
    
    private void showDialog(){
        // Uses the same creat_pet_dialog style as the other pet dialogs and needs the Context from
        // the one-argument constructor.
        Dialog dialog = new Dialog(context, R.style.creat_pet_dialog);
        View makePet = buildHatchSuccessView();
        dialog.setContentView(makePet);
        dialog.show();
    }
    
    private static boolean isJpeg(byte[] targetBytes) {
        // Length is checked before indexing, so arrays shorter than the signature return false
        // instead of throwing.
        return targetBytes.length >= 2
                && (targetBytes[0] == (byte) 0xFF)
                && (targetBytes[1] == (byte) 0xD8);
     }

     private static boolean isGif(byte[] targetBytes) {
        // Byte 4 may be either of two digits; the other five must match exactly, and at least six
        // bytes are needed.
        return targetBytes.length >= 6
                && (targetBytes[0] == (byte) 'G'
                && targetBytes[1] == (byte) 'I'
                && targetBytes[2] == (byte) 'F' 
                && targetBytes[3] == (byte) '8'
                && (targetBytes[4] == (byte) '7' || targetBytes[4] == (byte) '9')
                && targetBytes[5] == (byte) 'a');
    }

    private static boolean isPng(byte[] targetBytes) {
        return targetBytes.length >= 8
                && (targetBytes[0] == (byte)0x89
                && targetBytes[1] == (byte) 0x50
                && targetBytes[2] == (byte) 0x4E 
                && targetBytes[3] == (byte) 0x47
                && targetBytes[4] == (byte) 0x0D
                && targetBytes[5] == (byte) 0x0A
                && targetBytes[6] == (byte) 0x1A
                && targetBytes[7] == (byte) 0x0A);
     }

    private static boolean isBmp(byte[] targetBytes) {
        return targetBytes.length >= 2
                && (targetBytes[0] == (byte) 'B'
                && targetBytes[1] == (byte) 'M');
    }
    
    /**
    * creat public hatch pet view
    * @return
    */
   public  final View buildHatchSuccessView(){
           LayoutInflater inflater = LayoutInflater.from(context);
           View view = inflater.inflate(context.getApplicationContext().getResources().getLayout(R.layout.dialog_pet_hatch_success), null);
           view.setBackgroundDrawable(getResourceDrawable(context, R.string.pet_buy_dialog_bg));
           AnimationLoader loader = AnimationLoader.getInstance(context);
           ImageView pet_hatch_bg = (ImageView) view.findViewById(R.id.dialog_hatch_bg);
           ImageView pet_hatch_head = (ImageView) view.findViewById(R.id.dialog_hatch_pet);
           ImageView pet_hatch_word = (ImageView) view.findViewById(R.id.dialog_hatch_word);
           // The background animation comes from a shared path, while the head animation below
           // depends on the current pet.
           AnimationLoader.showDrawable(pet_hatch_bg, loader.loadAnimation("xml/public_pet_animation/public/hatch_success_bg.xml"));
           // The pet-specific animation path and key both come from the global
           // PetConfig.currentPet at call time.
           AnimationLoader.showDrawable(pet_hatch_head, loader.loadAssetAnimation("xml/pet_animation/"+ PetConfig.currentPet +"/hatch_success.xml", PetConfig.currentPet, "hatch_success"));
           // Like the background, the word image is an asset named by a string resource and loaded
           // through getResourceDrawable.
           pet_hatch_word.setBackgroundDrawable(getResourceDrawable(context,R.string.dialog_hatch_success_word));
           return view;
       
   }

    
}
