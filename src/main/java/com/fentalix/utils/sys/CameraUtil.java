/*
 * Controls the device torch in two ways at once: through the camera's flash mode, and through a
 * hidden hardware service reached by reflection. The static block looks up that service's
 * flashlight method once, and leaves it null on any failure. `toggleTorch` chooses on or off from
 * the shared `torchOn` flag. Turning on opens and keeps the shared camera; turning off releases
 * it.
 */
package com.fentalix.utils.sys;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraUtil {

	private static Camera camera;
	private static boolean torchOn;
	private static Object hardwareService = null;
	private static Method setFlashlightMethod = null;
	static {
		// Resolution path: `ServiceManager.getService("hardware")`, then
		// `IHardwareService.Stub.asInterface`, then that object's `setFlashlightEnabled(boolean)`.
		// Every listed exception is only logged, which leaves the method field null.
		try {
			Method getService = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);
			Object hardware = getService.invoke(null, "hardware");
			Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
			Method asInterface = stub.getMethod("asInterface", IBinder.class);

			hardwareService = asInterface.invoke(null, (IBinder) hardware);

			// 没有该服务时asInterface返回null，setFlashlight随即跳过
			if (hardwareService != null) {
				setFlashlightMethod = hardwareService.getClass().getMethod(
						"setFlashlightEnabled", boolean.class);
			}
		} catch (ClassNotFoundException ce) {
			ce.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on `torchOn` matching the real state; it changes only through `turnOnTorch` and
	 * `turnOffTorch`.
	 */
	public static void toggleTorch() {
		if (torchOn) {
			turnOffTorch();
		} else {
			turnOnTorch();
		}
	}

	private static void setFlashlight(boolean on) {
		// 系统不提供该隐藏接口时跳过
		if (setFlashlightMethod == null) {
			return;
		}
		try {
			setFlashlightMethod.invoke(hardwareService, on);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isTorchOn() {
		return torchOn;
	}

	/**
	 * Preview is started before the flash mode is set to torch, on the camera kept in the static
	 * field for `turnOffTorch`.
	 */
	private static void turnOnTorch() {
		camera = getCamera();
		camera.startPreview();
		Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);
		// Set only after the camera calls, so it stays false if opening the camera throws.
		torchOn = true;

		setFlashlight(true);
	}

	private static void turnOffTorch() {
		// Cleared first, so the flag reads off even if a camera call below throws.
		torchOn = false;

		camera = getCamera();
		Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		camera.stopPreview();
		// Releasing and nulling the field makes the next turn-on open a fresh camera through
		// `getCamera`.
		camera.release();
		camera = null;

		setFlashlight(false);
	}

	/**
	 * Opens the default camera only when none is held.
	 */
	private static Camera getCamera() {
		if (camera == null) {
			camera = Camera.open();
		}

		return camera;
	}
}
