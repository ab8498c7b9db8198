/*
 * Shows a static about screen with a title bar whose back text closes the activity. onCreate
 * inflates the layout, then initView looks up the views and wires the back listener before
 * initDatas turns the text of two fields into tappable links.
 */
package com.mx.brarefen.main.about;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mx.brarefen.R;

public class AboutActivity extends Activity implements View.OnClickListener{
	
	private TextView about_intenter;
	private TextView txtitle;
	private TextView txBack;
	private TextView about_phone;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call stays
		// ahead of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		initView();
		initDatas();
	}
	
	private void initView() {
		txtitle = (TextView) findViewById(R.id.mx_title);
		txtitle.setText(getString(R.string.mx_menu_about));
		
		txBack = (TextView) findViewById(R.id.mx_back_settings);
		
		about_intenter = (TextView) findViewById(R.id.about_intenter);
		about_phone = (TextView) findViewById(R.id.about_phone);
		
		txBack.setOnClickListener(this);
	}
	
	private void initDatas() {
		about_intenter.setAutoLinkMask(Linkify.ALL);
		// Without a link movement method, the link spans would be drawn but taps on them would not
		// be handled.
		about_intenter.setMovementMethod(LinkMovementMethod.getInstance());
		
		// addLinks scans the text the field already holds and links phone numbers only.
		Linkify.addLinks(about_phone, Linkify.PHONE_NUMBERS);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;

		default:
			break;
		}
		
	}
}
