package com.yd.ydzhichengshi.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Gets a picture for an upload: from the camera (request 5001), from the phone's pictures
 * (5002), then cropped (5003). The camera's photo and the crop are written to new MediaStore
 * images, imageUriFromCamera and cropImageUri; the activity's onActivityResult goes on from the
 * request codes.
 */
public class CaptureImageUtil {
	public static final int REQUEST_CODE_CAMERA = 5001;
	public static final int REQUEST_CODE_LOCAL = 5002;
	public static final int REQUEST_CODE_CROP = 5003;

	/** Where the camera writes its photo. */
	public static Uri imageUriFromCamera;
	/** Where the crop writes its picture. */
	public static Uri cropImageUri;

	/**
	 * Takes a photo with the camera into imageUriFromCamera.
	 */
	public static void openCameraImage(Activity activity) {
		imageUriFromCamera = createImagePathUri(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * Picks a picture of the phone; the result's data is its Uri.
	 */
	public static void openLocalImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/**
	 * Crops the picture at srcUri into cropImageUri.
	 */
	public static void cropImage(Activity activity, Uri srcUri) {
		cropImageUri = createImagePathUri(activity);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/**
	 * A new, empty JPEG image in the MediaStore (null if it can't be made).
	 */
	private static Uri createImagePathUri(Context context) {
		long time = System.currentTimeMillis();
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + time + ".jpg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, time);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
