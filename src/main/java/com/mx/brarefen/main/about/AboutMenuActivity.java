/*
 * Presents a menu of three rows that open the about, version update and disclaimer screens, plus a
 * back text that closes the menu. onCreate inflates the layout and runs initView before
 * initListeners. Every click lands in onClick, which switches on the view id and starts the
 * matching activity with a slide transition.
 */
package com.mx.brarefen.main.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.update.UpdateActivtity;

public class AboutMenuActivity extends Activity implements View.OnClickListener {

	private LinearLayout about;		//我的资讯
	private LinearLayout update;	//版本更新
	private LinearLayout mianze;	//免责声明
	
	private TextView txtitle;
	private TextView txBack;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_menu);
		initView();
		initListeners();
	}

	/**
	 * Depends on initView having run first, because these fields are null until their views are
	 * looked up.
	 */
	private void initListeners() {
		about.setOnClickListener(this);
		update.setOnClickListener(this);
		mianze.setOnClickListener(this);
		txBack.setOnClickListener(this);
	}

	private void initView() {
		txtitle = (TextView) findViewById(R.id.mx_title);
		txtitle.setText(getString(R.string.mx_menu_about));
		txBack = (TextView) findViewById(R.id.mx_back_settings);
		
		about = (LinearLayout) findViewById(R.id.about_my);
		update = (LinearLayout) findViewById(R.id.update);
		mianze = (LinearLayout) findViewById(R.id.mianze);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_my:
			startActivity(new Intent(AboutMenuActivity.this, AboutActivity.class));
			// Called right after startActivity so the next screen slides in from the left instead
			// of using the default animation.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.update:
			startActivity(new Intent(AboutMenuActivity.this, UpdateActivtity.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.mianze:
			startActivity(new Intent(AboutMenuActivity.this, DisclaimerActivity.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.mx_back_settings:
			finish();
			break;
		default:
			break;
		}
	}
	
}
