/*
 * Lets the web page get an image from the camera or the photo gallery and returns it as Base64
 * JPEG text. The instance built with a chain handler acts as the router node. When the base check
 * accepts a request, it creates a fresh instance, registers it with the fragment as the
 * activity-result receiver, files it in the static actionMap and runs callNativeExec on it.
 * callNativeExec starts the picker activity, and the fragment later passes the result to
 * onHybridControllerResult, which decodes, crops and encodes the image and answers through the
 * bridge callback.
 */
package phone.dial.router.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.api.inter.DIALHybridControllerResult;
import phone.dial.router.base.BaseRouterAction;
import phone.dial.util.Base64Util;

/**
 * 获取手机相册或出发相机进行拍照获取图片
 * 
 */
public class ImagePickerRouterAction extends BaseRouterAction implements
		DIALHybridControllerResult {

	public static final String IMAGE_PICKER_ROUTER_ACTION = "imagePickerAction";

	public static final String IMAGE_PICKER_DATA_CALLBACK = "image";

	public static final String IMAGE_PICKER_URI_CALLBACK = "uri";

	public static final String IMAGE_PICKER_URI = "uri";

	public static final String IMAGE_PICKER_TYPE = "type";

	public static final String IMAGE_PICKER_START_X = "startX";

	public static final String IMAGE_PICKER_START_Y = "startY";

	public static final String IMAGE_PICKER_WIDTH = "width";

	public static final String IMAGE_PICKER_HEIGHT = "height";

	private static final int IMAGE_PICKER_CAMERA = 0;

	private static final int IMAGE_PICKER_PHOTO = 1;

	/**
	 * Shared by every instance, but recreated empty each time the chain constructor runs, which
	 * drops any actions already stored.
	 */
	private static Map<String, ImagePickerRouterAction> actionMap;

	public ImagePickerRouterAction() {
	};

	public ImagePickerRouterAction(BaseRouterAction routerHandler) {
		super(routerHandler);
		routerAction = IMAGE_PICKER_ROUTER_ACTION;
		actionMap = new HashMap<String, ImagePickerRouterAction>();
	}

	@Override
	public boolean chainResponsibilityTransmit(DIALHybridFragment context,
			String jsonObj, DIALBridgeCallback bridgeCallback) {
		if (super.chainResponsibilityTransmit(context, jsonObj, bridgeCallback)) {
			ImagePickerRouterAction action = new ImagePickerRouterAction();
			context.setHybridControllerResult(action);
			// The key is the object's toString text; releaseRouterAction needs that same text to
			// remove the entry.
			action.setActionKey(action.toString());
			actionMap.put(action.getActionKey(), action);
			action.callNativeExec(context, jsonObj, bridgeCallback);
		}
		// Returns true whether or not the base check accepted the request.
		return true;
	}

	@Override
	public void callNativeExec(DIALHybridFragment context, String jsonObj,
			DIALBridgeCallback bridgeCallback) {
		super.callNativeExec(context, jsonObj, bridgeCallback);
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
			// type 0 opens the camera and 1 the gallery; a missing type or any other number starts
			// nothing, so no callback is ever sent, and a non-numeric type throws JSONException,
			// which is only printed.
			if (jsonObject.has(IMAGE_PICKER_TYPE)) {
				if (jsonObject.getInt(IMAGE_PICKER_TYPE) == IMAGE_PICKER_CAMERA) {
					takePhotoFromCamera();
				}
				if (jsonObject.getInt(IMAGE_PICKER_TYPE) == IMAGE_PICKER_PHOTO) {
					takePhotoFromGallery();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseRouterAction(String actionKey) {
		actionMap.remove(actionKey);
	}

	private void takePhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra("return-data", true);
		mContext.startActivityForResult(intent, IMAGE_PICKER_PHOTO);
	}

	private void takePhotoFromCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("return-data", true);
		mContext.startActivityForResult(intent, IMAGE_PICKER_CAMERA);
	}

	@Override
	public void onHybridControllerResult(int requestCode, int resultCode, Intent data) {
		final JSONObject responseJson = new JSONObject();
		if (data != null) {
			if (data.getData() != null) {
				new Thread() {
					public void run() {
						try {
							InputStream in = mContext
									.getActivity().getContentResolver()
									.openInputStream(Uri.parse(data.getDataString()));
							Bitmap bitmap;
							try {
								bitmap = BitmapFactory.decodeStream(in);
							} finally {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (bitmap != null) {
								String imageData = encodeToBase64(clipingBitmap(bitmap),
										Bitmap.CompressFormat.JPEG, 100);
								responseJson.put(IMAGE_PICKER_DATA_CALLBACK, imageData);
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mContext.getActivity().runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								mBridgeCallback.callback(responseJson.toString());
							}
						});
					};
				}.start();
			} else {
				try {
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
					if (bitmap != null) {
						String imageData = encodeToBase64(clipingBitmap(bitmap),
								Bitmap.CompressFormat.JPEG, 100);
						responseJson.put(IMAGE_PICKER_DATA_CALLBACK, imageData);
					}
					mBridgeCallback.callback(responseJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Compresses the bitmap into an in-memory buffer and returns Base64Util's text for those
	 * bytes; both callers pass JPEG at quality 100.
	 */
	private String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat,
			int quality) {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		image.compress(compressFormat, quality, byteArrayOS);
		return Base64Util.encode(byteArrayOS.toByteArray());
	}

	private Bitmap clipingBitmap(Bitmap bitmap) {
		try {
			JSONObject jsonObject = new JSONObject(mJsonObj);
			// Crop options come from mJsonObj, the request that opened the picker. Any one key
			// turns cropping on, but all four are then read, so a missing one throws JSONException
			// and the uncropped bitmap is returned.
			if (jsonObject.has(IMAGE_PICKER_START_X)
					|| jsonObject.has(IMAGE_PICKER_START_Y)
					|| jsonObject.has(IMAGE_PICKER_HEIGHT)
					|| jsonObject.has(IMAGE_PICKER_WIDTH)) {
				int startX = jsonObject.getInt(IMAGE_PICKER_START_X);
				int startY = jsonObject.getInt(IMAGE_PICKER_START_Y);
				int width = jsonObject.getInt(IMAGE_PICKER_WIDTH) + startX;
				// Example: startX 10, startY 20, width 100, height 50 on a 200x300 image give
				// right 110 and bottom 70, so a 100x50 region at (10,20) is cut. With width 300
				// the right edge 310 passes 200, so that axis alone resets to the full width from
				// 0.
				int height = jsonObject.getInt(IMAGE_PICKER_HEIGHT) + startY;
				// 当截取的位置大于图片本身时则 截取整个图片
				if (width > bitmap.getWidth()) {
					width = bitmap.getWidth();
					startX = 0;
				}
				if (height > bitmap.getHeight()) {
					height = bitmap.getHeight();
					startY = 0;
				}
				Matrix matrix = new Matrix();
				// width and height hold the right and bottom edges here
				bitmap = Bitmap.createBitmap(bitmap, startX, startY, width - startX,
						height - startY, matrix, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
