/*
 * Shows the server's account-opening web page in a WebView below a titled bar whose back control
 * closes the screen.
 */
package com.mx.brarefen.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;

/**
 * 在线开户：在网页中打开服务器的开户页面
 */
public class OpenUserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before the content view is set, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_user_activity);
		((TextView) findViewById(R.id.mx_title)).setText(getString(R.string.open_user));
		findViewById(R.id.mx_back_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_open_user);
		// With a WebViewClient set, followed links load inside this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MXGLoba.HTTP + "/Download/wap.aspx");
	}
}
