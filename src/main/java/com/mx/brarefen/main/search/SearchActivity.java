/*
 * Shows the search_activity layout and binds the view with id mx_title as the name input edName.
 * No query is built or run in this screen.
 */
package com.mx.brarefen.main.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brarefen.R;

/**
 * 搜索
 */
public class SearchActivity extends Activity {
	private TextView txCancel;
	private TextView txBack;
	private EditText edName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initView();
	}
	private void initView() {
		// The cast requires the mx_title view in search_activity to be an EditText.
		edName = (EditText) findViewById(R.id.mx_title);
		
	}

}
