/*
 * Shows a full-screen splash for two seconds, then opens MCNewLoginActivity when no login type is
 * stored, or MCMainActivity otherwise, and finishes itself either way. Plugin parameters are set
 * up in onCreate right after the timer starts, so that work runs during the wait.
 */
package com.jalnorio.imooc.ui.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;

public class WelcomeActivity extends Activity {
    private ImageView welcomeImage;
    private int intCounter = 0;
    private Context context;

    private Handler mHandler = new Handler();
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context is kept for the saved-data read inside the timer callback.
        context = getApplicationContext();

        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome_layout);

        // 2000 ms in total; the ticks every 1000 ms are ignored and only onFinish acts.
        countDownTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                String logintype = MCSaveData.getUserInfo(Contants.TYPE, context).toString();
                // The stored login type decides the next screen: an empty type means the user
                // never logged in.
                if (logintype == null || "".equals(logintype)) {
                    intent.setClass(WelcomeActivity.this, MCNewLoginActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    finish();
                } else {
                    intent.setClass(WelcomeActivity.this, MCMainActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    finish();
                }
            }
        };
        countDownTimer.start();
        MCInitInformation.initPluginParams(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, with Back, opens no next screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
