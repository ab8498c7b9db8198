/*
 * Shows the disclaimer text under a title bar and finishes when the back text in that bar is
 * tapped.
 */
package com.mx.brarefen.main.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mx.brarefen.R;

public class DisclaimerActivity extends Activity implements View.OnClickListener{
	
	private TextView txtitle;
	private TextView txBack;
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaim_activity);
		initView();
	}
	
	private void initView() {
		txtitle = (TextView) findViewById(R.id.mx_title);
		txtitle.setText(getString(R.string.mx_menu_mianze));
		
		txBack = (TextView) findViewById(R.id.mx_back_settings);
		txBack.setOnClickListener(this);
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
