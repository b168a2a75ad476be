/*
 * Feeds the owner's pet list to a Gallery, drawing each pet as its body animation inside a fresh
 * 100 by 100 pixel ImageView.
 */
package com.fentalix.pet.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.utils.AnimationLoader;

final class PetGalleryAdapter extends BaseAdapter {
	
	private PetShowDialog owner;


	PetGalleryAdapter(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Reads owner.petList on every call, so replacing that list and setting a new adapter is
		// how the gallery picks up changes.
		return (owner.petList.size());
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PetBean pet = owner.petList.get(position);
		// A new view is built on every call and convertView is not reused.
		ImageView imageview = new ImageView(owner.mContext);
		// The path comes from the pet's flat, so a flat of "cat" loads
		// xml/pet_animation/cat/body.xml.
		PetAnimationDrawable animation = owner.loader.loadAssetAnimation("xml/pet_animation/" + pet.getFlat() + "/body.xml", pet.getFlat(), "body");
		AnimationLoader.showDrawable(imageview, animation);
		imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageview.setLayoutParams(new Gallery.LayoutParams(100, 100));
		return imageview;
	}
}
