/*
 * Plain activity whose CleanUI() hook does nothing when called.
 */
package com.mx.brarefen.main;

import android.app.Activity;

public class FirstActivity extends Activity{
	
	public void CleanUI(){
		
		
	}
	
}
