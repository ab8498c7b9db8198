package com.mx.brarefen.main.login;

import android.app.Activity;

/**
 * 登录界面
 */
public class LoginActivity extends Activity{
 }
