/*
 * Turns a view about the vertical axis from 0 to -70 degrees around a fixed pivot, at linear
 * speed, over the duration given to the constructor.
 */
package com.fentalix.pet.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 绕Y轴旋转的翻转动画
 */
public final class FlipAnimation extends Animation
{
	private Camera camera = new Camera();
	private int duration;
	private int pivotX;
	private int pivotY;

	private FlipAnimation(int pivotX, int pivotY, int duration)
	{
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.duration = duration;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		//interpolatedTime从0到1
		camera.save();
		camera.translate(0.0f, 0.0f, 0.0f);
		// The angle grows linearly with time: at interpolatedTime 0.5 it is -35 degrees, at 1 it
		// is -70.
		camera.rotateY(-70.0f * interpolatedTime);
		camera.rotateX(0.0f);
		camera.rotateZ(0.0f);
		
		Matrix matrix = transformation.getMatrix();
		camera.getMatrix(matrix);
		// Moving the pivot to the origin before the camera rotation and back after it makes the
		// view turn about (pivotX, pivotY) rather than its top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
		// restore undoes save, so each frame starts from an unrotated camera instead of adding to
		// the previous frame's angle.
		camera.restore();
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(duration);
		// Fill-after keeps the final -70 degree pose once the animation ends.
		setFillAfter(true);
		setInterpolator(new LinearInterpolator());
	}
}
