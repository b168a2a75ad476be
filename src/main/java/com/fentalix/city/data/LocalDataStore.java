package com.fentalix.city.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.city.util.ResourceIds;
import com.fentalix.city.util.ToastHelper;
import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.pet.manager.PetStatusManager;
import com.fentalix.pet.entity.PetBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 城市数据库与宠物数据的本地存储
 *
 */
public class LocalDataStore {
	public Context context;
	public static LocalDataStore instance;

	public LocalDataStore() {
		
	}
	public LocalDataStore(Context context) {
		this.context = context;
	}
	
	/*
	 * Copies the bundled city database (mobi_city.db) from the raw
	 * resources into the app's databases folder if it does not exist yet.
	 */
	public static void copyCityDatabase(Context context) {
		// The databases folder is created with mkdir, so its parent directory must already exist.
		String cityDatabase_path = context.getDatabasePath("mobi_city.db").getParent();
		File file = new File(cityDatabase_path);
		if(!file.exists()){
			file.mkdir();
		}
		File cityFile = new File(file, "mobi_city.db");
		InputStream in = null;
		FileOutputStream fos = null;

		try {
			// Copies only once; a failed copy is deleted below, so the next call copies again.
			if(!cityFile.exists()){
				cityFile.createNewFile();
				in = context.getApplicationContext().getResources()
						.openRawResource(ResourceIds.getRawId(context, "mobi_city"));
				fos = new FileOutputStream(cityFile);
				// One read of available() bytes is assumed to return the whole resource.
				byte[] buff = new byte[in.available()];
				in.read(buff);
				fos.write(buff);
				in.close();
				fos.close();
				ToastHelper.show(context, context.getString(ResourceIds.getStringId(context, "weather_database_success")));
			}
		} catch (FileNotFoundException e) {
			cityFile.delete();
		} catch (IOException e) {
			// 复制失败：删掉不完整的文件，下次重新复制
			cityFile.delete();
		} finally {
			try {
				if (in != null) in.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Lazy singleton without locking; later contexts are ignored.
	 */
	public static LocalDataStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new LocalDataStore(ctx);
		}
		return instance;
	}
	
	/**
	 * Load a pet from the given name.
	 * @param petName the name of the pet.
	 * @return the pet.
	 */
	public PetBean loadPet(String petName) {
		// Pet files are stored as name plus "pet.pet", for example "cat" becomes "catpet.pet".
		return (PetBean)PetShowDialog.readObjectFromFile(context, petName + "pet.pet");
	}
	
	/**
	 * List all the pets saved locally. 
	 * @return the list of pets.
	 */
	public List listPets() {
		String[] filenames = context.fileList();
		List list = new ArrayList();
		for (String s : filenames) {
			// Picks up every file with this suffix, so any file ending in "pet.pet" is read as a
			// pet.
			if (s.endsWith("pet.pet")) {
				list.add((PetBean) PetShowDialog.readObjectFromFile(context, s));
			}
		}
		return list;
	}
	
	/**
	 * Save the pet.
	 * @param pet the pet.
	 */
	public void savePet(PetBean pet) {
		// Keyed by getFlat(), so loadPet and deletePet must be given that value as the name.
		PetShowDialog.writeObjectToFile(context, pet.getFlat() + "pet.pet", pet);
		// 同时创建一个状态文件，用来记录用户操作的一些状态
		PetStatusManager.getInstance(context).createStatus(pet.getFlat());
	}
	
	/**
	 * Get current pet name.
	 * @return the name of current pet.
	 */
	public String getCurrentPetName() {
		SharedPreferences sp = context.getSharedPreferences("cur_pet", Context.MODE_PRIVATE);
		// Returns an empty string when no current pet has been set.
		return sp.getString("name", "");
	}
	
	
	/**
	 * Update the saved pet.
	 * @param pet the pet.
	 */
	public void updatePet(PetBean pet) {
		PetShowDialog.writeObjectToFile(context, pet.getFlat() + "pet.pet", pet);
	}
	
	/**
	 * Delete the pet's data and status files.
	 * @param petName the name of the pet.
	 */
	public void deletePet(String petName) {
		if (PetShowDialog.fileExists(context, petName + "pet.pet")) {
			context.deleteFile(petName + "pet.pet");
		} 
		if (PetShowDialog.fileExists(context, petName + "status.pet")) {
			context.deleteFile(petName + "status.pet");
		}
	}
	
	/**
	 * Set the current pet.
	 * @param petName the name of the pet.
	 */
	public void setCurrentPetName(String petName) {
		SharedPreferences sp = context.getSharedPreferences("cur_pet", Context.MODE_PRIVATE);
		// commit writes synchronously, so avoid calling this on the main thread in tight loops.
		sp.edit().putString("name", petName).commit();
	}

}
