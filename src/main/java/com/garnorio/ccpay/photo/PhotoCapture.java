/*
 * Process-wide singleton that takes a camera photo into a fixed file and hands the processed
 * result to registered listeners. startCapture creates the file and launches the camera with
 * request code 1532. The host activity must pass its onActivityResult to onCaptureResult, which
 * shows a loading dialog and schedules an ImageCompressTask on mHandler. That task waits for the
 * file, compresses it and calls notifyPhotoReady, which records resultFile, sets captured and
 * calls the listeners.
 */
package com.garnorio.ccpay.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoCapture {

	protected static PhotoCapture instance = null;
	public static PhotoCapture getInstance() {
		synchronized (PhotoCapture.class) {
			if (instance == null) {
				instance = new PhotoCapture();
			}
		}
		return instance;
	}
	protected PhotoCapture(){}
	
	private File captureFile;
	private File resultFile;
	private boolean captured;
	
	/**
	 * Bound to the looper of the thread that first calls getInstance, so that thread needs a
	 * looper, and the compress tasks run on it.
	 */
	private Handler mHandler = new Handler();
	
	private List<PhotoCaptureListener> listeners = new ArrayList<PhotoCaptureListener>();

	public File getPhotoFile(Context activity, String prefix) {
		return createImageFile(activity, Environment.DIRECTORY_PICTURES, "photo", prefix);
	}
	
	/**
	 * Builds the path app external files dir/outDirName/picDirName/prefix.jpg, creating
	 * directories and an empty file as needed; prefix user_card_ gives
	 * .../Pictures/photo/user_card_.jpg. An empty picDirName drops that level, and a storage
	 * failure shows a toast and returns null.
	 */
	public File createImageFile(Context activity, String outDirName, String picDirName, String prefix) {
		if(!Environment.isExternalStorageEmulated()){
			showToast(activity, R.string.lion_toast_community_sdcard_unavailable);
			return null;
		}
		File storageDir = activity.getExternalFilesDir(outDirName);
		if (storageDir == null) {
			showToast(activity, R.string.lion_toast_community_sdcard_unavailable);
			return null;
		}
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		if (!TextUtils.isEmpty(picDirName)) {
			storageDir = new File(storageDir, picDirName);
			if (!storageDir.exists()) {
				storageDir.mkdirs();
			}
		}
		File image = new File(storageDir, prefix + ".jpg");
		try {
			if(!image.exists()){
				image.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			showToast(activity, R.string.lion_toast_community_sdcard_unavailable);
			return null;
		}
		return image;
	}
	
	public void startCapture(Activity activity) {
		// Because the name is fixed, every capture reuses and overwrites the same file.
		captured = false;
		captureFile = getPhotoFile(activity, "user_card_");
		if (captureFile != null){
			LogUtils.d(captureFile.getAbsolutePath());
			try {
			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
				// 1532 must match the case in onCaptureResult. A launch failure, such as a missing
				// camera app, only shows a toast.
				activity.startActivityForResult(intent, 1532);
		    }catch (Exception e) {
				showToast(activity, R.string.lion_toast_community_create_file_fail);
		    }  
		}
	}
	
	/**
	 * Counts empty-file checks by ImageCompressTask; onCaptureResult resets it for each new
	 * capture.
	 */
	int retryCount;
	
	void scheduleCompress(BaseDlgLoadingFragmentActivity baseActivity, File photoFile) {
		HandlerUtils.postDelayed(mHandler, new ImageCompressTask(this, photoFile, baseActivity), 1000L);
	}
	
	public void onCaptureResult(BaseDlgLoadingFragmentActivity baseActivity, int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed camera results are ignored, so no dialog is shown and listeners hear
		// nothing.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1532:
				retryCount = 0;
				if (captureFile == null) {
					// A new process after the camera app ran: the capture used the same fixed name.
					captureFile = getPhotoFile(baseActivity, "user_card_");
					if (captureFile == null) break;
				}
				baseActivity.showLoadingDialog(baseActivity.getString(R.string.lion_dlg_create_file_ing));
				scheduleCompress(baseActivity, captureFile);
				break;
			default:
				break;
			}
		}
	}
	
	void showToast(Context context, int resId) {
		ToastUtils.show(context, context.getString(resId));
	}
	
	public void addListener(PhotoCaptureListener listener) {
		// Duplicates, judged by equals, are ignored.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(PhotoCaptureListener listener) {
		listeners.remove(listener);
	}
	
	public void notifyPhotoReady(File photoFile) {
		captured = true;
		resultFile = photoFile;
		LogUtils.d(photoFile.getAbsolutePath());
		// Walking backwards lets a listener remove itself during its callback without skipping the
		// next one. Listener exceptions are dropped so later listeners still run.
		for (int i = listeners.size()-1; i >= 0; i--) {
			PhotoCaptureListener listener = listeners.get(i);
			try {
				listener.onPhotoReady(photoFile);
			} catch (Exception e) {
			}
		}
	}

	public File getResultFile() {
		return resultFile;
	}

	public boolean isCaptured() {
		return captured;
	}

	public interface PhotoCaptureListener {
		public void onPhotoReady(File photoFile);
	}
}
