/*
 * Shows and edits the signed-in user's gender, signature and avatar. onCreate fills the three
 * views from values held by MCSaveData, but only when the stored user type is non-empty. The click
 * handlers open editor screens with startActivityForResult, and onActivityResult routes their
 * replies by request code: 0 for both gender and photo, 100 for the signature. Each accepted
 * change is saved through MCSaveData and sent through the WebtrnUserInfoService instance. Avatar
 * changes also broadcast USER_UPDATE_HANDIMG_ACTION so that other screens can refresh their
 * picture.
 */
package com.jalnorio.imooc.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.model.WebtrnInfoModel;
import com.jalnorio.imooc.logic.model.WebtrnUserInfoModel;
import com.jalnorio.imooc.logic.service_.WebtrnUserInfoService;
import com.jalnorio.imooc.logic.service_.WebtrnUserInfoServiceInterface;
import com.zaldevo.base.baidustat.MCBaiduStatService;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.ui.view.CircleImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置用户信息
 * 
 * 
 */
public class SettingUserMoocActivity extends Activity {
	private WebtrnUserInfoModel model = null;
	private WebtrnInfoModel infoMssage = null;
	private WebtrnUserInfoServiceInterface service = new WebtrnUserInfoService();
	private TextView version;
	private String sign;
	private String gender;
	/**
	 * Application context, used for every MCSaveData and service call, so the stored values are
	 * not bound to this activity instance.
	 */
	private Context context;
	TextView genderTV;
	TextView signTV;
	CircleImageView avatarImage;
	/**
	 * File path of an avatar image on the device; when non-empty it wins over the network avatar
	 * URL.
	 */
	private String userLocalAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user);
		genderTV = (TextView) findViewById(R.id.genderValueTV);
		signTV = (TextView) findViewById(R.id.signValueTV);
		avatarImage = (CircleImageView) findViewById(R.id.avatar);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		context = getApplicationContext();

		// When the stored type is empty, the views keep their layout defaults and nothing else is
		// read.
		String type = MCSaveData.getUserInfo(Contants.TYPE,
				this.getApplicationContext()).toString();
		if (type == null) {

		} else if ("".equals(type)) {

		} else {
			String userAvatar = MCSaveData.getUserAvatar(context);
			String userGender = MCSaveData.getUserGender(context);
			String userSign = MCSaveData.getUserSign(context);
			userLocalAvatar = MCSaveData.getUserLocalAvatar(context);
			if (userGender == null) {

			} else if ("".equals(userGender)) {

			} else {
				// Stored gender "1" shows as male; any other non-empty value shows as female.
				if ("1".equals(userGender)) {
					genderTV.setText("男");
				} else {
					genderTV.setText("女");
				}
			}
			if (userSign == null) {

			} else if ("".equals(userSign)) {

			} else {
				// Long signatures are cut for display: a 50-character sign shows its first 40
				// characters plus "...", 43 characters in all.
				userSign = userSign.length() > 40 ? (userSign.substring(0, 40) + "...")
						: userSign;
				signTV.setText(userSign);
			}
			// 本地头像优先，没有时才加载网络头像
			if (userLocalAvatar != null && !"".equals(userLocalAvatar)) {
				Bitmap bitMap = BitmapFactory.decodeFile(userLocalAvatar);
				avatarImage.setImageBitmap(bitMap);
			} else if (!TextUtils.isEmpty(userAvatar)) {
				avatarImage.setImageUrl(userAvatar);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The onPause and onResume pair reports to the stat service, which measures time spent on
		// this screen.
		MCBaiduStatService.onPause(this);// 统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		MCBaiduStatService.onResume(this);
	}

	public void signClick(View v) {
		Intent it = new Intent();
		// The editor receives the stored sign, not the displayed one that is cut at 40 characters.
		it.putExtra("sign", MCSaveData.getUserSign(context));
		it.setClass(this, SettingUserSignMoocActivity.class);
		// Request code 100 sends the editor's reply to the signature branch of onActivityResult.
		startActivityForResult(it, 100);
	}

	/**
	 * 设置性别
	 * 
	 * @param v
	 */
	public void settingGender(View v) {
		Intent i = new Intent(this, SettingUserGenderMoocActivity.class);
		// Uses request code 0, the same as settingPhoto, so onActivityResult tells the two replies
		// apart only by the extras they carry.
		startActivityForResult(i, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			// Both child screens reply with result code 0, so any other code is ignored here.
			if (resultCode == 0) {
				if (null != data) {
					Bundle bundle2 = data.getBundleExtra("bundle2");
					byte[] bis = data.getByteArrayExtra("bitmap");
					// A "bundle2" extra marks a gender reply; without it, the reply is taken as
					// raw "bitmap" bytes from the photo screen.
					if (bundle2 != null) {
						// 返回值
						gender = bundle2.getString("strResult");
						// The returned gender "0" shows as female and any other value as male; the
						// value is saved locally before the server call and again in its callback.
						if (gender != null) {
							MCSaveData.saveUserGender(gender, context);
							if ("0".equals(gender)) {
								genderTV.setText("女");
							} else {
								genderTV.setText("男");
							}
							Map<String, Object> parameter = new HashMap<String, Object>();
							parameter.put("gender", gender);
							service.SettingUserInfo(null, 0, parameter, 0,
									new MCAnalyzeBackBlock() {

										@Override
										public void OnAnalyzeBackBlock(
												MCServiceResult result,
												List resultList) {
											MCSaveData.saveUserGender(gender, context);
										}
									}, context);
						} else {
							// When "strResult" is missing, a "photo" bundle with a file path under
							// "url" is used instead. The file is loaded, shown, stored as the
							// local avatar and announced by broadcast.
							Bundle photo = data.getBundleExtra("photo");
							if (photo != null) {
								String fileName = photo.getString("url");
								Bitmap imageAdd = getLocalBitmap(fileName);
								// 显示到选中照片显示在相片显示区
								avatarImage.setImageBitmap(imageAdd);
								MCSaveData.saveUserLocalAvatar(fileName,
										context);
								//发送系统信息更新左侧和当前页面的个人头像
								Intent intent = new Intent();
								intent.setAction(Contants.USER_UPDATE_HANDIMG_ACTION);
								sendBroadcast(intent);
							}
						}

					} else {
						// The bytes are read again from the intent and decoded; if decoding fails,
						// the bitmap stays null and nothing changes.
						if (bis != null && null != data) {
							Bitmap bitmap = null;
							if (null != data) {
								// 读出byte[]转为bitmap
								bis = data.getByteArrayExtra("bitmap");
								if (bis != null) {
									bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
								}
							}
							if (null != bitmap) {
								avatarImage.setImageBitmap(bitmap);
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("url",
										"http://avatar.example/saveAvatarServlet");
								params.put("bitmap", bitmap);
								// The decoded bitmap and the endpoint URL go to settingAvatar for
								// upload.
								service.settingAvatar(params, context);
								// Records the fixed temp file as the local avatar, so the next
								// onCreate loads the picture from disk instead of the network URL.
								MCSaveData.saveUserLocalAvatar("/mnt/sdcard/temp.jpg", context);
								//发送系统信息更新左侧和当前页面的个人头像
								Intent intent = new Intent();
								intent.setAction(Contants.USER_UPDATE_HANDIMG_ACTION);
								sendBroadcast(intent);
							}
						}

					}

				}
			}
		} else if (requestCode == 100) {

			// The result code is not checked here. Data is null when the editor closes with its
			// back button, since that path sets no result, so the old signature stays.
			if (null != data) {
				Bundle bundle2 = data.getBundleExtra("bundle2");
				// 返回值
				sign = bundle2.getString("sign");
				Map<String, Object> parameter = new HashMap<String, Object>();
				parameter.put("sign", sign);
				signTV.setText(sign);
				MCSaveData.saveUserSign(sign, context);
				// The callback is empty because the new signature was already shown and saved
				// locally before the request.
				service.SettingUserInfo(null, 0, parameter, 0,
						new MCAnalyzeBackBlock() {

							@Override
							public void OnAnalyzeBackBlock(
									MCServiceResult result, List resultList) {
								
							}
						}, context);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置头像
	 * 
	 * @param v
	 */
	public void settingPhoto(View v) {
		Intent i = new Intent(this, SettingUserPhotoMoocActivity.class);
		// Request code 0 again; this reply arrives as "bitmap" bytes without a "bundle2" extra.
		startActivityForResult(i, 0);
	}

	private class getBitMapTask extends AsyncTask<String, Integer, String> {

		protected String doInBackground(String... params) {

			return "";
		}
	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getLocalBitmap(String url) {
		// Returns null when the file cannot be opened or decoded; try-with-resources closes the
		// stream either way.
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(url)) {
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
