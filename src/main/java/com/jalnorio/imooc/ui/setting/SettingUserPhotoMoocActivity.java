/*
 * Lets the user take a new avatar with the camera or pick one from the gallery, has
 * ClipPictureActivity crop it, and hands the cropped bytes back to the calling screen. The camera
 * path writes to the fixed file in photoUri, and the gallery path passes on the picked content
 * Uri. Both crop launches use request code 0. onActivityResult forwards the crop's "bitmap" byte
 * array with result code 0, which is the form SettingUserMoocActivity reads in its request-0
 * branch.
 */
package com.jalnorio.imooc.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.service_.WebtrnUserInfoService;
import com.jalnorio.imooc.logic.service_.WebtrnUserInfoServiceInterface;
import com.zaldevo.base.baidustat.MCBaiduStatService;

/**
 * 头像展示
 */
public class SettingUserPhotoMoocActivity extends Activity {
	private static final String TAG = "SelectPicActivity";
	private Context context;
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 3;
	public static final String KEY_PHOTO_PATH = "photo_path";
	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private LinearLayout dialogLayout;
	/**
	 * The camera always writes to this one file, replacing the last capture, and its path is
	 * passed on to the crop screen.
	 */
	private static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	private Uri photoUri = Uri.parse(IMAGE_FILE_LOCATION);
	private Intent lastIntent;

	private String picPath;
	private WebtrnUserInfoServiceInterface service = new WebtrnUserInfoService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_photo_layout);
		// Moves the window by these offsets from the place its gravity would put it.
		WindowManager.LayoutParams Windowparams = getWindow().getAttributes();
		Windowparams.x = -20;
		Windowparams.y = -100;
		getWindow().setAttributes(Windowparams);
		context = this.getApplicationContext();
		// Returning false leaves the touch event to the view's own handling.
		findViewById(R.id.photoLayout).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				takePhoto();
				return false;
			}
		});
		findViewById(R.id.DoPhotoLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent openAlbumIntent = new Intent(
								Intent.ACTION_GET_CONTENT);
						openAlbumIntent.setType("image/*");

						// The gallery result goes to the crop step.
						startActivityForResult(openAlbumIntent, SELECT_PIC_BY_PICK_PHOTO);
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		MCBaiduStatService.onPause(this);// 统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		MCBaiduStatService.onResume(this);
	}

	/**
	 * 照相获取图片
	 */
	private void takePhoto() {
		// The camera output goes to external storage, so the camera is only launched when storage
		// is mounted; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(SettingUserPhotoMoocActivity.this, "内存卡不存在",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 选择图片
	 */
	private void pickPhoto() {

		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setType("image/*");
		startActivityForResult(openAlbumIntent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera reply may arrive with null data, because the image was written to the
		// EXTRA_OUTPUT file, so that request passes the check without data. The gallery request
		// still needs data for its Uri.
		if (null != data
				|| requestCode == SELECT_PIC_BY_TACK_PHOTO
				|| requestCode == 2
				|| requestCode == 0) {
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				Uri originalUri = data.getData();
				Intent data1 = new Intent(SettingUserPhotoMoocActivity.this,
						ClipPictureActivity.class);
				data1.putExtra("flag", "pickPhoto");
				data1.setData(originalUri);
				startActivityForResult(data1, 0);
				return;
			}
			if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
				// On cancel, result 0 is set with no extras and the screen stays open. The caller
				// then finds neither "bundle2" nor "bitmap" in the reply.
				if (resultCode != RESULT_CANCELED) {
					Intent i = new Intent(this, ClipPictureActivity.class);
					i.putExtra("photo", photoUri.getPath());
					startActivityForResult(i, 0);
				} else {
					Intent intent = new Intent(this, SettingUserMoocActivity.class);
					setResult(0, intent);
				}

			} else if (requestCode == 0) {
				// A crop reply without data leaves this screen open and sets no result.
				if (null != data) {
					byte[] bis = data.getByteArrayExtra("bitmap");
					Intent intent = new Intent(this, SettingUserMoocActivity.class);
					intent.putExtra("bitmap", bis);

					setResult(0, intent);
					finish();
				}
			}
		}
	}

}
