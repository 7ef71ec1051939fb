/*
 * Hosts the main screen, where a radio group switches four tab fragments inside one content frame
 * and a fifth button opens the mall activity instead. Each tab fragment is tagged with its
 * button's view id, so the check listener, onRestoreInstanceState and onActivityResult all find
 * the same fragments through the fragment manager. The state field remembers the last fragment
 * tab, so that when the mall returns result code 3 the matching button is checked again. On
 * creation it also handles a push intent, asks for storage write permission, and requests a pop-up
 * ad and the latest version info over the network.
 */
package com.evvovo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;
import com.evvovo.dialog.MainAdDialog;
import com.evvovo.jpush.JPushMsg;
import com.evvovo.mall.MallActivity;
import com.evvovo.mine.MineFragment;
import com.evvovo.news.NewsFragment;
import com.evvovo.requestbean.BeanGetMobileVersion;
import com.evvovo.requestbean.GetAdListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.responbean.GetMobileVersion;
import com.evvovo.square.SquareFragment;
import com.evvovo.tools.NewsClickListener;
import com.evvovo.welfare.WelfareFragment;

public class MainActivity extends AutoLayoutActivity {

	/**
	 * Last chosen fragment tab: 1 news, 2 square, 3 welfare (goverment button), 4 mine. Choosing
	 * the mall leaves it unchanged, so onActivityResult can return to the previous tab.
	 */
	int state = 1;
	private RadioGroup radioGroup;
	private RadioButton mime, square, news, goverment;

	private FrameLayout content;
	/**
	 * Reloaded from the fragment manager on each check change, so between changes they hold
	 * whatever the last change found or created.
	 */
	private Fragment fragmentNews, fragmentSquare, fragmentGoverment,
	fragmentMime;

	boolean isSelectOnlineShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs before the views are looked up, because it only posts a delayed task and touches no
		// view.
		getPushIntent();
		getPermissionToWriteStorage();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mime = (RadioButton) findViewById(R.id.mime);
		square = (RadioButton) findViewById(R.id.square);
		news = (RadioButton) findViewById(R.id.news);
		goverment = (RadioButton) findViewById(R.id.goverment);
		content = (FrameLayout) findViewById(R.id.content);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Fragments are looked up by tag rather than kept only in fields, so
						// fragments the system recreated after a restore are found too.
						FragmentManager manger = getSupportFragmentManager();
						FragmentTransaction ft = manger.beginTransaction();

						fragmentNews = manger.findFragmentByTag(String
								.valueOf(news.getId()));
						fragmentSquare = manger.findFragmentByTag(String
								.valueOf(square.getId()));
						fragmentGoverment = manger.findFragmentByTag(String
								.valueOf(goverment.getId()));
						fragmentMime = manger.findFragmentByTag(String
								.valueOf(mime.getId()));

						// Every existing tab is hidden first, so only the chosen one is visible
						// after commit. Fragments are hidden, never removed, so each keeps its
						// state between visits.
						if (fragmentNews != null)
							ft.hide(fragmentNews);

						if (fragmentSquare != null)
							ft.hide(fragmentSquare);

						if (fragmentMime != null)
							ft.hide(fragmentMime);
						if (fragmentGoverment != null) {
							ft.hide(fragmentGoverment);
						}

						switch (checkedId) {
						case R.id.news:
							state = 1;
							// The first visit creates the fragment and adds it under the button-id
							// tag; later visits only show it.
							if (fragmentNews == null) {
								fragmentNews = new NewsFragment();
								ft.add(R.id.content, fragmentNews,
										String.valueOf(news.getId()));
							} else {
								ft.show(fragmentNews);
							}
							break;
						case R.id.square:
							state = 2;
							if (fragmentSquare == null) {
								fragmentSquare = new SquareFragment();
								ft.add(R.id.content, fragmentSquare,
										String.valueOf(square.getId()));
							} else {
								ft.show(fragmentSquare);
							}
							break;

						// The mall is a separate activity, not a tab, so state is left as it was.
						// The transaction below still commits with every tab hidden, and the frame
						// stays empty until onActivityResult checks the previous button again.
						case R.id.mall:
							isSelectOnlineShop = true;
							startActivityForResult(new Intent(MainActivity.this,
									MallActivity.class), 3);
							break;
						case R.id.goverment:
							state = 3;
							if (fragmentGoverment == null) {
								fragmentGoverment = new WelfareFragment();
								ft.add(R.id.content, fragmentGoverment,
										String.valueOf(goverment.getId()));
							} else {
								ft.show(fragmentGoverment);
							}
							break;
						case R.id.mime:
							state = 4;
							if (fragmentMime == null) {
								fragmentMime = new MineFragment();
								ft.add(R.id.content, fragmentMime,
										String.valueOf(mime.getId()));
							} else {
								ft.show(fragmentMime);
							}
							break;
						}
						// Committed in every case; for the mall it only hides the tabs.
						ft.commit();
					}
				});
		// Runs only on a fresh start, because after a restore the manager already holds the tagged
		// fragments and another NewsFragment would be a duplicate. The news tag lets the listener
		// find and hide this fragment later.
		if (savedInstanceState == null) {
			FragmentManager mange = getSupportFragmentManager();
			Fragment fragment = new NewsFragment();

			mange.beginTransaction()
					.replace(R.id.content, fragment, String.valueOf(news.getId()))
					.commit();
		}
		// Both requests are asynchronous, and their listeners show dialogs only when the responses
		// arrive.
		getAd();
		getUpdataVersion();
	}

	/** 更新操作 **/
	private void getUpdataVersion() {
		// The reply goes to VersionListener, which compares it with the installed versionCode.
		BeanGetMobileVersion req = new BeanGetMobileVersion();
		App.getInstance().requestJsonData(req, new VersionListener(), null);
	}

	/**
	 * Uses only the first entry of the response list. Its versions string is parsed as an int, so
	 * versions "12" against installed code 11 shows the dialog, while 11 or lower shows nothing.
	 */
	private class VersionListener implements Response.Listener<BaseBeanRsp<GetMobileVersion>> {
		public void onResponse(BaseBeanRsp<GetMobileVersion> response) {
			// A missing or empty list, a non-numeric versions string or a failed package lookup
			// throws here and is ignored, so no dialog appears.
			try {
				if(Integer.valueOf(response.data.get(0).versions) > getPackageManager()
						.getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode)
				{
					updateDialog(response.data.get(0));
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 重启fragment
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Every child of the group is cast to RadioButton, so the group must hold only radio
		// buttons. For each one that has a tagged fragment, that fragment is shown if the button
		// is checked and hidden otherwise. A button with no fragment, such as the mall, commits an
		// empty transaction.
		int count = radioGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
			FragmentManager manger = getSupportFragmentManager();
			Fragment fragment = manger.findFragmentByTag(String
					.valueOf(radioButton.getId()));
			FragmentTransaction ft = manger.beginTransaction();
			if (fragment != null) {
				if (radioButton.isChecked() == false) {
					ft.hide(fragment);
				} else {
					ft.show(fragment);
				}
			}
			ft.commit();
		}

	}

	void getAd() {
		GetAdListReq req = new GetAdListReq();
		// Sends userid 0 when no user is logged in.
		req.adtype = BaseConstant.TANCHUANGAD;
		req.userid = App.getInstance().isLogin() ? App.getInstance()
				.getCurrentUser().userid : 0;
			App.getInstance().requestAdJsonData(req, new dataListener(), null);
	}

	/**
	 * Acts only on state 1 and a non-empty list, and shows just the first ad. It then schedules
	 * runnable to close the dialog 5000 ms later.
	 */
	class dataListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {
		public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
			if (response.state == 1) {
				if (response.data.size() > 0) {
					mainAdDialog = new MainAdDialog(MainActivity.this,
							response.data.get(0));
					mainAdDialog.show();
					handler.postDelayed(runnable, 5000);
				}
			} 
		}
	}

	/**
	 * Time of the previous back press in ms. It starts at 0, so the first press always shows the
	 * toast.
	 */
	long backPress;

	/**
	 * Exits only when the previous press was less than 2000 ms ago: presses at 10000 and 11500
	 * exit on the second, but 10000 and 12500 only show the toast twice. The timestamp is updated
	 * in both branches, so every press starts a new window.
	 */
	void onBackPress() {
		if (backPress + 2000 > System.currentTimeMillis()) {

			super.onBackPressed();

		} else {
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();

		}
		backPress = System.currentTimeMillis();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to onBackPress instead of the superclass. super.onKeyDown is never called for
		// any key, and every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPress();
		}
		return false;

	}

	MainAdDialog mainAdDialog;
	Handler handler = new Handler();
	/**
	 * Closes the ad only if it is still open and the activity is not finishing; if the user closed
	 * it earlier, nothing happens.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!MainActivity.this.isFinishing()
					&& mainAdDialog != null && mainAdDialog.isShowing()) {
				mainAdDialog.cancel();
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The mine fragment gets every result first whenever it exists.
			Fragment mimeFragment = getSupportFragmentManager()
					.findFragmentByTag(String.valueOf(mime.getId()));
			if (mimeFragment != null) // 没打开过“我的”时为空，不能跳过下面的选回栏目
				mimeFragment.onActivityResult(requestCode, resultCode, data);
			// Result code 3 (from the mall) checks the button for the saved state, which fires the
			// check listener and shows that tab again. Any other result goes to the fragment found
			// by fragmentGoverment's id. Any exception on either path is printed.
			if (resultCode == 3) {

				switch (state) {
				case 1:
					news.setChecked(true);

					break;
				case 2:
					square.setChecked(true);

					break;
				case 3:
					goverment.setChecked(true);
					break;
				case 4:
					mime.setChecked(true);
					break;
				}
			} else {
				getSupportFragmentManager().findFragmentById(fragmentGoverment.getId())
						.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int WRITE_STORAGE_REQUEST = 1; // 请求码

	public void getPermissionToWriteStorage() {

		// 检查是否有某个权限

		int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
				"android.permission.WRITE_EXTERNAL_STORAGE");
		// Asks only when the permission is not granted. The rationale toast appears only when the
		// system says to show one, and the request is made in both cases.
		if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			// 没有写文件的权限，去申请

			// 提示用户为什么要这个权限
			if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
					"android.permission.WRITE_EXTERNAL_STORAGE")) {

				Toast.makeText(MainActivity.this, "需要读取缓存文件夹才能正常工作", Toast.LENGTH_SHORT).show();

			}
			android.support.v4.app.ActivityCompat.requestPermissions(this,

					new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, WRITE_STORAGE_REQUEST);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {

		if (requestCode == WRITE_STORAGE_REQUEST) {

			// An empty grantResults, which is what an interrupted request returns, shows no toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				Toast.makeText(MainActivity.this, "已经获得读取缓存文件夹权限", Toast.LENGTH_SHORT).show();
			} else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(MainActivity.this, "读取缓存文件夹权限获取失败", Toast.LENGTH_SHORT).show();
			}

		}
		else {

			// 处理其他权限的结果

			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}

	}

	/**
	 * The positive button closes the dialog and opens bean.url with ACTION_VIEW. When isupdate is
	 * 1 there is no cancel button, only an empty cancel listener; any other value adds one.
	 * Touching outside never closes it.
	 */
	public void updateDialog(final GetMobileVersion bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(null);
		builder.setTitle("温馨提示");
		builder.setMessage(bean.bewrite);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				Uri uri = Uri.parse(bean.url);
				Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
				MainActivity.this.startActivity(mIntent);
			}
		});
		if (bean.isupdate == 1) {
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
		} else {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * 跳转到应用市场
	 */
	private void gotoAppMarket() {
		// Opens this package's store page in a new task; startActivity throws if no app can handle
		// the market URI.
		Uri uri = Uri.parse("market://details?id=com.evvovo");
		Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
		gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(gotoMarket);
	}

	// 获取极光的推送
	void getPushIntent() {
		// Reads the serializable extra "data". Only a non-empty connid causes navigation, which
		// runs 500 ms later and passes connid as both of the first two arguments.
		final JPushMsg data = (JPushMsg) getIntent().getSerializableExtra(
				"data");
		if (data != null) {
			if (data.connid != null && data.connid.length() > 0) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						new NewsClickListener(data.connid, data.connid,
								data.connecttype, "").goWhere(MainActivity.this);
					}
				}, 500);

				return;
			}

		}
	}
}
