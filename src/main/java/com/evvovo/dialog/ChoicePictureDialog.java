/*
 * Lets the user take a photo or pick one from the gallery, with the result coming back to the host
 * Activity's onActivityResult. There the Activity checks it with isResult and passes it to upload.
 * upload writes the image to a cache file and posts it as a multipart form to the picture URL
 * built by GetData. The reply goes to the caller's OkHttp callback. The request codes CAMERA and
 * PHOTO tie the three steps together.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.evvovo.R;
import com.evvovo.network.GetData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 拍照或从相册选图；结果回到 Activity 的 onActivityResult，再用 upload 传到图片服务器。
 */
public class ChoicePictureDialog extends Dialog implements View.OnClickListener {
	/**
	 * Request codes given to startActivityForResult and matched again in isResult and upload.
	 */
	public static final int CAMERA = 101;
	public static final int PHOTO = 102;
	private Activity activity;

	public ChoicePictureDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choice_picture);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.photo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			// No output URI is supplied, so the camera returns only a small bitmap in the "data"
			// extra, which upload reads.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			break;
		case R.id.photo:
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO);
			break;
		}
		cancel();
	}

	public static boolean isResult(int requestCode, int resultCode, Intent data) {
		// Accepts only this dialog's two request codes with RESULT_OK and a non-null intent; a
		// cancelled pick returns RESULT_CANCELED and is rejected.
		return (requestCode == CAMERA || requestCode == PHOTO) && resultCode == Activity.RESULT_OK && data != null;
	}

	/** 把拍的照片或选的图存成文件，POST 到图片服务器（GetData.SetPictureAdd） */
	public static void upload(Activity activity, int requestCode, Intent data, Callback callback) {
		// Every upload writes to the same cache file, overwriting the previous image.
		File file = new File(activity.getCacheDir(), "upload.jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			if (requestCode == CAMERA) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
				in.close();
			}
			out.close();
		} catch (Exception e) {
			// A failure while writing is only logged; the request below is still built from
			// whatever the file holds.
			e.printStackTrace();
		}
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
				.build();
		Request request = new Request.Builder()
				.url(GetData.requestPicUrl(GetData.SetPictureAdd, new Object()))
				.post(body).build();
		// enqueue runs the call on OkHttp's background threads, so the callback does not arrive on
		// the UI thread.
		new OkHttpClient().newCall(request).enqueue(callback);
	}
}
