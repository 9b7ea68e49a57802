/*
 * The button passes both fields to register, which checks them and posts them to REGISTER_URL
 * through MCNetwork. The reply is parsed by MCBaseService as an MCFullUserModel. The callback then
 * either toasts the failure or returns the email and password with RESULT_OK.
 */
package com.jalnorio.imooc.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.ixladex.jiangongshe.R;

import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.base.network.MCBaseRequest;
import com.zaldevo.base.network.MCNetwork;
import com.zaldevo.base.network.MCNetworkBackListener;
import com.zaldevo.imooc.logic.model.MCFullUserModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCBaseService;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.uikit.toast.MCToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers an account on the server and hands its email and password back to the login screen.
 */
public class MCNewRegisterActivity extends Activity {
	private EditText email;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		email = (EditText) findViewById(R.id.register_email);
		password = (EditText) findViewById(R.id.register_password);
		findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register(email.getText().toString(), password.getText().toString());
			}
		});
	}

	private void register(final String emailText, final String passwordText) {
		// Only exact empty strings are stopped; whitespace passes. One message covers both fields,
		// and nothing is sent.
		if ("".equals(emailText) || "".equals(passwordText)) {
			Toast.makeText(this, getString(R.string.email_null_error), Toast.LENGTH_LONG).show();
			return;
		}
		// Final so the listener below can call it when the reply arrives.
		final MCBaseService service = new MCBaseService();
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", emailText);
		params.put("password", passwordText);
		MCBaseRequest request = new MCBaseRequest();
		request.requestUrl = RequestUrl.getInstance().REGISTER_URL;
		request.requestParams = params;
		request.listener = new MCNetworkBackListener() {
			@Override
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				// The parsed models are not used; only the result code decides the outcome.
				service.analyzeDataWithResult(result, responeData, MCFullUserModel.class, new MCAnalyzeBackBlock() {
					@Override
					public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
						// A server failure shows its description, which getResultDesc turns into
						// "" when null.
						if (result.getResultCode() == MCResultCode.MC_RESULT_CODE_FAILURE) {
							MCToast.show(MCNewRegisterActivity.this, result.getResultDesc());
						} else if (result.getResultCode() == MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE) {
							MCToast.show(MCNewRegisterActivity.this, getString(R.string.no_network_label));
						} else {
							// Every other code lands here, MC_RESULT_CODE_EMPTY included, and
							// counts as a registration.
							Intent data = new Intent();
							data.putExtra("email", emailText);
							data.putExtra("password", passwordText);
							setResult(RESULT_OK, data);
							finish();
						}
					}
				});
			}
		};
		// post returns before the reply, so the toast or finish happens later, in the listener.
		MCNetwork.post(request, this);
	}
}
