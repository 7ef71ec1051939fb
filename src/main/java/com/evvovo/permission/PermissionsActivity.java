/*
 * Asks for runtime permissions on another activity's behalf and answers with a result code. The
 * caller starts it through startActivityForResult. If nothing is missing, onCreate finishes at
 * once; otherwise it requests the permissions. onRequestPermissionsResult then maps the answer to
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED and finishes.
 */
package com.evvovo.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 权限申请页：申请传入的权限，全部允许返回 PERMISSIONS_GRANTED，否则 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends AppCompatActivity {
	/**
	 * Equals RESULT_OK (-1), while DENIED uses 1, so the two codes never collide.
	 */
	public static final int PERMISSIONS_GRANTED = RESULT_OK;
	public static final int PERMISSIONS_DENIED = 1;
	private static final int PERMISSION_REQUEST_CODE = 0;
	private static final String EXTRA_PERMISSIONS = "permissions";

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// If the extra is missing, or no permission in the set is lacking, the system dialog is
		// skipped and granted is reported.
		if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
			allGranted();
		} else {
			ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denial is enough to report PERMISSIONS_DENIED; an empty results array finds
		// none and reaches allGranted.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				setResult(PERMISSIONS_DENIED);
				finish();
				return;
			}
		}
		allGranted();
	}

	private void allGranted() {
		setResult(PERMISSIONS_GRANTED);
		finish();
	}
}
