/*
 * A waiting dialog with a spinner and a signing-in label. The private constructor leaves the
 * static factory as the only way to make one.
 */
package com.zaldevo.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MCLoadDialog extends Dialog {

	private MCLoadDialog(Context context) {
		super(context);
	}

	/** Shows a waiting dialog at once; the caller dismisses it. */
	public static Dialog createLoginLoadingDialog(Context context) {
		MCLoadDialog dialog = new MCLoadDialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在登录...");
		layout.addView(text);
		dialog.setContentView(layout);
		// The back key can't cancel it, so only a dismiss call by the caller ends it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
