/*
 * Runnable posted by PhotoCapture to shrink a captured photo in place and then announce it. While
 * the file is still empty, it reschedules itself one second later, counting attempts in
 * PhotoCapture's shared retryCount. Otherwise it downsamples the photo, re-encodes it as JPEG and
 * overwrites the same file. In every case it dismisses the loading dialog, then shows a failure
 * toast or calls notifyPhotoReady.
 */
package com.garnorio.ccpay.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class ImageCompressTask implements Runnable {
	final PhotoCapture photoCapture;
	final File photoFile;
	final BaseDlgLoadingFragmentActivity activity;

	ImageCompressTask(PhotoCapture photoCapture, File photoFile, BaseDlgLoadingFragmentActivity baseActivity) {
		this.photoCapture = photoCapture;
		this.photoFile = photoFile;
		this.activity = baseActivity;
	}
	
	@Override
	public void run() {
		// 文件仍为空时稍后重试, 超过10次则提示失败
		if(photoFile.length() == 0){
			photoCapture.retryCount++;
			// onCaptureResult resets retryCount to 0, so with checks one second apart the 11th
			// empty check, about 11 seconds after capture, gives up.
			if (photoCapture.retryCount > 10) {
				activity.dismissLoadingDialog();
				photoCapture.showToast(activity, R.string.lion_toast_community_create_file_fail);
			} else {
				photoCapture.scheduleCompress(activity, photoFile);
			}
		} else {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);
				opts.inJustDecodeBounds = false;
				// Integer division is followed by BitmapFactory's power-of-two rounding. A width
				// of 3264 gives 5, which decodes as 4 for 816 pixels; widths under 1280 give 0 or
				// 1, meaning no reduction.
				opts.inSampleSize = opts.outWidth / 640;
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				bitmap.recycle();
				
				// Opening the stream truncates the file, which is why the image is fully encoded
				// in memory first.
				try (FileOutputStream fos = new FileOutputStream(photoFile)) {
					fos.write(stream.toByteArray());
					fos.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.dismissLoadingDialog();
				photoCapture.showToast(activity, R.string.lion_toast_community_create_file_fail);
				return;
			}
			activity.dismissLoadingDialog();
			photoCapture.notifyPhotoReady(photoFile);
		}
	}
}
