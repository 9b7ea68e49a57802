/*
 * Runs the email-and-password login screen: a tap on the login button checks the input and the
 * network, then loginMain sends the credentials to the common login service and routes the reply.
 * A reply with exactly one site and a success code saves the user, broadcasts the login, points
 * the plugin at the returned learning-space address, starts a profile fetch, then finishes and
 * opens the main activity. A reply listing several sites opens a picker, whose choice resends the
 * same saved credentials with a site code through loginBySiteCode. Failures restore the login
 * button and show a toast. A successful registration returns its credentials here and triggers the
 * login automatically.
 */
package com.jalnorio.imooc.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.model.MCMyUserModel;
import com.jalnorio.imooc.logic.model.MCSiteModel;
import com.jalnorio.imooc.logic.model.WebtrnUserInfoModel;
import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.jalnorio.imooc.logic.service_.WebtrnUserInfoService;
import com.jalnorio.imooc.ui.index.MCInitInformation;
import com.jalnorio.imooc.ui.index.MCMainActivity;
import com.jalnorio.imooc.ui.register.MCNewRegisterActivity;
import com.zaldevo.base.log.MCLog;
import com.zaldevo.base.login.MCLoginBackListener;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.base.network.MCNetwork;
import com.zaldevo.base.runstat.MCRunStart.MCAPPType;
import com.zaldevo.base.runstat.MCRunStart.MCPlatType;
import com.zaldevo.base.runstat.MCRunStart.MCServiceType;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.manager.MCRunStartManager;
import com.zaldevo.imooc.logic.model.MCFullUserModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.proxy.MCLoginProxy;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.uikit.dialog.MCListViewDialog;
import com.zaldevo.uikit.dialog.MCLoadDialog;
import com.zaldevo.uikit.resolution.MCResolution;
import com.zaldevo.uikit.toast.MCToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MCNewLoginActivity extends Activity implements OnClickListener,MCLoginBackListener {
	
	/**
	 * Log tag, used when a site is picked from the site dialog.
	 */
	private static final String TAG = MCNewLoginActivity.class.getSimpleName();
	private ImageView back;
	private Context mContext;
	private EditText email;
	private EditText password;
	private Button mail_login;
	private TextView forget_pwd,regist;
	/**
	 * Created anew for each login request; each callback dismisses it before anything else.
	 */
	private Dialog loading;
	
	/**
	 * Kept in a field so the list item click handler can dismiss the dialog that showed it.
	 */
	private Dialog selectDialog;
	
	private static String name;
	private static String pic_urls;
	private static String location;
	private static String gender;
	private static int type;
	private static int sex = 0;
	private LinearLayout qq_layout;
	private LinearLayout weibo_layout;
	private ImageView email_delete;

    private MCLoadDialog dialog;


	/**
	 * Set to the newest instance in onCreate and never cleared in this class.
	 */
	public static Object instance = null;
	
	public boolean isEmail(String strEmail) {  
		String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z].";  
		Pattern p = Pattern.compile(strPattern,Pattern.CASE_INSENSITIVE);  
		Matcher m= p.matcher(strEmail);  
		return m.matches();  
	}  
	
	/**
	 * Both fields are captured on the login tap; loginBySiteCode reads them again when it resends
	 * the login for a chosen site.
	 */
	private String emailText;
	private String passwordText;
    /**
     * Looked up in loginMain so the callbacks can restore the login button's background and
     * clickability.
     */
    private View login;

    @Override
	public void OnLoginBack(MCCommonResult result) {

	}
	/**
	 * Handles taps for every view that has this activity registered as its listener; ids with no
	 * case are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.regist:
			Intent intent = new Intent(this, MCNewRegisterActivity.class);
			// Request code 111 is the one onActivityResult checks to pick up the new account's
			// credentials.
			startActivityForResult(intent, 111);
			break;
		case R.id.login:
			emailText = email.getText().toString();
        	passwordText = password.getText().toString();
        	// Only exactly empty fields are rejected; a value made only of spaces passes this
        	// check.
        	if("".equals(emailText) || "".equals(passwordText)){
            	Toast.makeText(mContext, mContext.getResources().getString(R.string.email_null_error), Toast.LENGTH_LONG).show();
        	}else{
				if(!MCNetwork.checkedNetwork(mContext)) {
					MCToast.show(mContext,mContext.getString(R.string.no_network_label));
				} else {
					// The button turns grey-styled and unclickable, so a second tap cannot send a
					// parallel request; only the callbacks or the site dialog restore it.
					Drawable d = mContext.getResources().getDrawable(R.drawable.logining);
					v.setBackground(d);
					v.setClickable(false);
					loginMain();
				}
        	}
			break;
			
		case R.id.email_delete:
			email.setText("");
			break;
		default:
			break;
		}
		
	}
	
	private void loginMain(){

        // R.id.login is the same button as mail_login.
        login = findViewById(R.id.login);

        loading = MCLoadDialog.createLoginLoadingDialog(mContext);

		MCCommonService commonService = new MCCommonService();
		// Service, platform and app types are fixed; channel and screen size come from the device.
		// The trailing this registers the activity as the login listener, whose OnLoginBack does
		// nothing.
		commonService.loginByJalnorio(emailText, passwordText,
				MCServiceType.MC_SERVICE_TYPE_APP,
				MCRunStartManager.getChannel(mContext), MCPlatType.MC_PLAT_TYPE_ANDROID,
				MCAPPType.MC_APP_TYPE_IMOOC,
				MCResolution.getInstance(mContext).getDevScreenSize(),
				new MCAnalyzeBackBlock() {
			
			@Override
			public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
				loading.dismiss();
				if (objs.size() > 0) {
					MCMyUserModel mcFullUserModel = (MCMyUserModel) objs.get(0);
					if (mcFullUserModel.getSites() != null && mcFullUserModel.getSites().size() == 1) {
						if (result.getResultCode().equals(MCResultCode.MC_RESULT_CODE_SUCCESS)) {
		        			MCToast.show(mContext, mContext.getString(R.string.login_completed));
		        			// The same object is read as MCMyUserModel above and as
		        			// MCFullUserModel here. Any exception from saving is caught and
		        			// ignored, so login goes on.
		        			try {
		                    	MCSaveData.saveUserInfo((MCFullUserModel) objs.get(0),  MCNewLoginActivity.this);
							} catch (Exception e) {
							}
							MCLoginProxy.loginInstance().onAnalyzeBackBlock(result, objs);

                            if(result.getResultCode().equals(MCResultCode.MC_RESULT_CODE_SUCCESS)){
                                Intent login = new Intent(Contants.USER_LOGIN_ACTION);
                                sendBroadcast(login);
                            }

                            // Only a non-empty address replaces the global site URL and re-runs
                            // the plugin setup. Otherwise the previous value stays.
                            String pluginUrl = mcFullUserModel.getLearSpaceAddress();
                            if(pluginUrl != null && !"".equals(pluginUrl)){
                                Const.SITE_LOCAL_URL = pluginUrl;
                                MCInitInformation.initPluginParams(MCNewLoginActivity.this);
                            }

                            WebtrnUserInfoService webtrnService = new WebtrnUserInfoService();
                            // The profile fetch runs asynchronously, alongside the navigation
                            // below, so it may finish after this activity has closed. Only a
                            // non-null avatar triggers saving the avatar, gender and sign,
                            // clearing the locally stored avatar, and the avatar-refresh
                            // broadcast.
                            webtrnService.getUserInfo(new MCAnalyzeBackBlock() {
                                @Override
                                public void OnAnalyzeBackBlock(MCServiceResult result, List resultList) {
                                    if(resultList != null && resultList.size() > 0){
                                        WebtrnUserInfoModel model = (WebtrnUserInfoModel) resultList.get(0);
                                        if (model != null && model.getAvatar() != null) {
                                            MCSaveData.saveUserAvatar(model.getAvatar(),mContext);
                                            //保存用户性别
                                            MCSaveData.saveUserGender(model.getGender(),mContext);
                                            //保存用户签名
                                            MCSaveData.saveUserSign(model.getSign(),mContext);
                                            MCSaveData.saveUserLocalAvatar(null,mContext);

                                            Intent intent = new Intent();
                                            intent.setAction(Contants.USER_UPDATE_HANDIMG_ACTION);
                                            sendBroadcast(intent);
                                        }
                                    }

                                }
                            },mContext);
							// The activity finishes first, then the main activity opens on top of
							// the task. The return keeps the result-code toasts below from
							// running.
							finish();

                            Intent intent = new Intent(Contants.USER_LOGIN_ACTION);
                            sendBroadcast(intent);

                            Intent intent1 = new Intent();
                            intent1.setClass(MCNewLoginActivity.this,MCMainActivity.class);
                            startActivity(intent1);
                            return;
						}else{
							// The button is enabled again for a retry. The server's description is
							// preferred and the generic message is the fallback. The return skips the
							// code-specific toasts below.
							Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
							login.setBackground(d);
							login.setClickable(true);
							if(!TextUtils.isEmpty(result.getResultDesc().toString())){
								MCToast.show(mContext, result.getResultDesc().toString());
							} else {
								MCToast.show(mContext, mContext.getString(R.string.login_failed));
							}
							return;
						}
					} else if(mcFullUserModel.getSites() != null && mcFullUserModel.getSites().size() > 1) {
							Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
							login.setBackground(d);
							login.setClickable(true);
							showChoiceSiteDialog(mcFullUserModel);
					}

				}
				// The codes are compared by reference, as enum constants. EMPTY, NETWORK_FAILURE
				// and FAILURE each re-enable the button with their own toast. Any other code
				// leaves the button disabled and shows nothing.
				if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_EMPTY) {
					Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
					login.setBackground(d);
					login.setClickable(true);
					MCToast.show(mContext,mContext.getString(R.string.login_failed));
				} else {
					if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE) {
						Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
						login.setBackground(d);
						login.setClickable(true);
						MCToast.show(mContext,mContext.getString(R.string.no_network_label));
					}
					if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_FAILURE){
						Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
						login.setBackground(d);
						login.setClickable(true);
						// The message shown on a FAILURE code is a fixed Chinese string, not the
						// server's description.
						MCToast.show(mContext,"用户名或密码错误！");
					}
				}
			}
		}, this);
	}
	
	/**
	 * Only RESULT_OK with request code 111 and a non-null Intent is handled. Any other result
	 * leaves the fields untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch(requestCode){
			//注册
			case 111:
				if(data != null){
					String email2 = data.getStringExtra("email");
					String password2 = data.getStringExtra("password");
					email.setText(email2);
					password.setText(password2);
					// The simulated click goes through onClick, so the empty-field and network
					// checks run before loginMain.
					mail_login.performClick();
				}
				break;

			}
		}
	}
	
	/**
	 * Repeats loginMain's request with the chosen site code added. Unlike loginMain, it doesn't
	 * forward the result to MCLoginProxy and doesn't touch the login button. showChoiceSiteDialog
	 * already re-enabled the button before this could run.
	 */
	private void loginBySiteCode(String siteCode) {
		loading = MCLoadDialog.createLoginLoadingDialog(mContext);

		MCCommonService commonService = new MCCommonService();
		commonService.loginByJalnorio(emailText, passwordText,
				siteCode,
				MCServiceType.MC_SERVICE_TYPE_APP,
				MCRunStartManager.getChannel(mContext),
				MCPlatType.MC_PLAT_TYPE_ANDROID,
				MCAPPType.MC_APP_TYPE_IMOOC,
				MCResolution.getInstance(mContext).getDevScreenSize(),
				new MCAnalyzeBackBlock() {

					@Override
					public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
						loading.dismiss();
						// Same routing as loginMain. A reply with several sites again opens the
						// picker, which can lead back here with another code.
						if (objs.size() > 0) {
							MCMyUserModel mcFullUserModel = (MCMyUserModel) objs.get(0);
							if (mcFullUserModel.getSites() != null && mcFullUserModel.getSites().size() == 1) {
								if (result.getResultCode().equals(MCResultCode.MC_RESULT_CODE_SUCCESS)) {
									MCToast.show(mContext, mContext.getString(R.string.login_completed));
									try {
										MCSaveData.saveUserInfo((MCFullUserModel) objs.get(0), MCNewLoginActivity.this);
									} catch (Exception e) {
									}

									if(result.getResultCode().equals(MCResultCode.MC_RESULT_CODE_SUCCESS)){
										Intent login = new Intent(Contants.USER_LOGIN_ACTION);
										sendBroadcast(login);
									}

                                    String pluginUrl = mcFullUserModel.getLearSpaceAddress();
                                    if(pluginUrl != null && !"".equals(pluginUrl)){
                                        Const.SITE_LOCAL_URL = pluginUrl;
                                        MCInitInformation.initPluginParams(MCNewLoginActivity.this);
                                    }

                                    WebtrnUserInfoService webtrnService = new WebtrnUserInfoService();
                                    webtrnService.getUserInfo(new MCAnalyzeBackBlock() {
                                        @Override
                                        public void OnAnalyzeBackBlock(MCServiceResult result, List resultList) {
                                            if(resultList != null && resultList.size() > 0){
                                                WebtrnUserInfoModel model = (WebtrnUserInfoModel) resultList.get(0);
                                                if (model != null && model.getAvatar() != null) {
                                                    MCSaveData.saveUserAvatar(model.getAvatar(),mContext);
                                                    //保存用户性别
                                                    MCSaveData.saveUserGender(model.getGender(),mContext);
                                                    //保存用户签名
                                                    MCSaveData.saveUserSign(model.getSign(),mContext);
                                                    MCSaveData.saveUserLocalAvatar(null,mContext);

                                                    Intent intent = new Intent();
                                                    intent.setAction(Contants.USER_UPDATE_HANDIMG_ACTION);
                                                    sendBroadcast(intent);
                                                }
                                            }

                                        }
                                    },mContext);

									finish();

									Intent intent = new Intent(Contants.USER_LOGIN_ACTION);
									sendBroadcast(intent);

									Intent intent1 = new Intent();
									intent1.setClass(MCNewLoginActivity.this,MCMainActivity.class);
									startActivity(intent1);
									return;
								}else{
									// Non-success with a single site shows the server's
									// description, or the generic failure text when that is empty,
									// then returns.
									if(!TextUtils.isEmpty(result.getResultDesc().toString())){
										MCToast.show(mContext, result.getResultDesc().toString());
									} else {
										MCToast.show(mContext, mContext.getString(R.string.login_failed));
									}
									return;
								}
							} else if(mcFullUserModel.getSites() != null && mcFullUserModel.getSites().size() > 1) {
								showChoiceSiteDialog(mcFullUserModel);
							}

						}
						// The same fall-through checks as in loginMain, but FAILURE shows the
						// server's description instead of a fixed message.
						if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_EMPTY) {
							MCToast.show(mContext,mContext.getString(R.string.login_failed));
						} else {
							if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE) {
								MCToast.show(mContext,mContext.getString(R.string.no_network_label));
							}
							if(result.getResultCode() == MCResultCode.MC_RESULT_CODE_FAILURE){
								MCToast.show(mContext,result.getResultDesc());
							}
						}
					}
				}, this);
	}
	
	
	/**
	 * Re-enables the login button, then shows a list dialog with one row per site.
	 */
	private void showChoiceSiteDialog(MCMyUserModel mcFullUserModel) {
        View v = findViewById(R.id.login);
        Drawable d = mContext.getResources().getDrawable(R.drawable.sliding_title_backgroud_color);
        v.setBackground(d);
        v.setClickable(true);
		final List<MCSiteModel> mcSiteModelList = mcFullUserModel.getSites();
		
		// Each row is a one-entry map under "SITE-KEY", the key the dialog is told to display.
		// Rows keep the order of the site list, so a clicked position indexes straight back into
		// mcSiteModelList.
		List<Map<String, String>> listMapData = new ArrayList<Map<String, String>>();
		for (MCSiteModel model : mcSiteModelList) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("SITE-KEY", model.getName());
			listMapData.add(item);
		}
		
		MCListViewDialog listDialog = new MCListViewDialog();
		listDialog.listener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog is dismissed before the new request, so picking a site starts exactly
				// one loginBySiteCode call with that site's code.
				selectDialog.dismiss();
				MCSiteModel model = mcSiteModelList.get(position);
				MCLog.d(TAG, "选择的站点是" + model.getName());
				loginBySiteCode(model.getCode());
			}
		};

		selectDialog = listDialog.showOnlytextViewDialog(MCNewLoginActivity.this, "选择站点", listMapData, "SITE-KEY");
		selectDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any non-null "login" extra opens the keyboard on start and lets the window resize around
		// it. Its value is not read.
		String flag = getIntent().getStringExtra("login");
		if (flag!=null) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		setContentView(R.layout.newlogin_layout);
		mContext=this;
		// The static reference is replaced on each creation of this activity.
		instance = this;
		back = (ImageView) findViewById(R.id.back);
		regist = (TextView) findViewById(R.id.regist);
		email = (EditText) findViewById(R.id.email_edit);
		email_delete = (ImageView) findViewById(R.id.email_delete);
		password = (EditText) findViewById(R.id.password_edit);
		
		// When the global flag is set, both fields start filled from the stored constants.
		if(Const.SHOW_USERNAME){
			email.setText(Const.USERNAME);
			password.setText(Const.PASSWORD);
		}
		
		mail_login = (Button) findViewById(R.id.login);
		forget_pwd = (TextView) findViewById(R.id.forget_lable);
		qq_layout = (LinearLayout) findViewById(R.id.qq_login_layout);
		weibo_layout  = (LinearLayout) findViewById(R.id.weibo_login_layout);

		// Listeners here cover the delete icon, the login button, the forgot-password label and
		// the QQ and Weibo layouts. Of these, onClick has cases only for the delete icon and the
		// login button.
		email_delete.setOnClickListener(this);
		mail_login.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		qq_layout.setOnClickListener(this);
		weibo_layout.setOnClickListener(this);
		email.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(email.getText().toString().length() > 0){
					email_delete.setVisibility(View.VISIBLE);
				}else{
					email_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
}
