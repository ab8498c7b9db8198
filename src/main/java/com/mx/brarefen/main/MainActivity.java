/*
 * Runs the login screen as a support Fragment: it inflates activity_main, fills the fields from
 * MXPreference, and shows a verification code generated by Codeutils. On the login button it
 * checks the typed code before handing the account and password to LoginControl. The
 * remember-password checkbox writes its state to MXPreference, and initDatas reads that state back
 * to decide whether to refill the saved password. startIntent swaps the menu_content container
 * over to a TradeFragment. onCreateView must run initView before initDatas and initListeners,
 * since both use the views it looks up.
 */
package com.mx.brarefen.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.Codeutils;
import com.mx.brarefen.main.login.loginControl.LoginControl;
import com.mx.brarefen.main.trade.TradeFragment;
import com.mx.brarefen.main.update.UpdateManager;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.view.LoadingDialog;

/***
 * 登录界面
 */
public class MainActivity extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
     /** 定义异步属性 */
     private LoadingDialog mProgressDialog;

     /**
      * Built in onCreateView with this fragment as its argument; onClick passes it the typed
      * account and password.
      */
     private LoginControl loginControl;

     /** 定义内容界面切换Fragment */
     private Fragment tradeFragment;

     /** 根视图 */
     private View view;

     private EditText edAccout;
     private EditText edPassWord;
     private TextView edEvoir;
     private EditText edyanzheng;
     private TextView txYanzheng;
     private TextView tx_change;
     private CheckBox cbreBox;
     private Button btnLogin;
     private TextView tvTitle;

     private MXPreference preference;
     
     /** 版本号名称 */
 	private String versionName;

 	/** 验证码 */
 	private String code;
    
     
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	view=inflater.inflate(R.layout.activity_main, container, false);
    	/** 登录控制类 */
        loginControl = new LoginControl(this);
        initView();
        initDatas();
        // Listeners are bound only after initDatas, so its setChecked calls do not reach
        // onCheckedChanged and do not rewrite the stored switch.
        initListeners();
        return view;
    }
     
    private void checkUpdate() {
 		// 检测更新
 		UpdateManager manager = UpdateManager.getUpdateManager();
 		manager.checkAppUpdate(this.getActivity(), false);
 	} 
    private void initListeners() {
 		// 绑定监听器
 		btnLogin.setOnClickListener(this);
 		tx_change.setOnClickListener(this);
 		cbreBox.setOnCheckedChangeListener(this);
 	}

 	/**
 	 * 初始化数据
 	 */
 	private void initDatas() {
 			/** 获取版本名称 */
 			versionName = MXApplication.getInstance().getPackageInfo().versionName;
 			/** 获取验证码 */
 			code=Codeutils.getInstance().createCode();
 			txYanzheng.setText(code);
 			/** 读取缓存 */
 			preference= new MXPreference();
 			// Reads the key login_account, the same key saveAccountPWD writes.
 			edAccout.setText(preference.getAccount("login_account"));
 			edPassWord.setText("147258");
 			/** 获取配置上次登录方式 */
 			if(preference.getLoadPassWordSwitch()){
 				cbreBox.setChecked(true);
 				edPassWord.setText(preference.getPassWord());
 			}else{
 				cbreBox.setChecked(false);
 				edPassWord.setText("");
 			}

 	}   

 	/**
 	 * Returns false on an empty entry; otherwise both strings are parsed as integers, so leading
 	 * zeros are ignored: a typed 0123 matches a code of 123.
 	 */
 	private boolean isYanzheng() {
 		if (edyanzheng.getText().toString().equals("")) {
 			return false;
 		}else if(Integer.parseInt(edyanzheng.getText().toString())==Integer.parseInt(code)){
 			return true;
 		}else{
 			return false;
 		}
 		
 	}

 	/**
 	 * 控件初始化
 	 */
    private void initView() {
		edAccout=(EditText) view.findViewById(R.id.mx_login_account);
		edPassWord=(EditText) view.findViewById(R.id.mx_login_pasw);
		edEvoir=(TextView) view.findViewById(R.id.edit_envir);
		edyanzheng=(EditText) view.findViewById(R.id.edit_yanzheng);
		txYanzheng=(TextView) view.findViewById(R.id.img_yanzheng);
		tx_change=(TextView) view.findViewById(R.id.tx_change);
		cbreBox=(CheckBox) view.findViewById(R.id.cb_rember);
		btnLogin=(Button) view.findViewById(R.id.btn_login);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The progress dialog and login run only for a matching code; a mismatch shows a toast
			// and keeps the current code.
			if(isYanzheng()){
				DialogManager.getInstance().showProgressDialog(this.getActivity(), this.getActivity().getString(R.string.mx_dialog_wait));
	 			loginControl.toLogin(edAccout.getText().toString(), edPassWord.getText().toString());
			}else{
				DialogManager.getInstance().showToast(getActivity(), R.string.mx_yanzhengma_error);
			}
			break;
		case R.id.tx_change:
			// Asks Codeutils for a new code and shows it, so a later login must match the new
			// value.
			code=Codeutils.getInstance().createCode();
			txYanzheng.setText(code);
			break;
		}
	}
	
	/**
	 * 账号密码编辑框
	 */
	public void editAccountPWD(){
		
	}

	/**
	 * @Description 保存账号密码
	 */
	public void saveAccountPWD(){
		// Stores whatever the fields hold at call time; initDatas reads the password back only
		// while the switch is on.
		preference.setAccount("login_account", edAccout.getText().toString());
		preference.setPassWord(edPassWord.getText().toString());
	}
	
	/***
	 * 跳转到交易界面
	 */
	public void startIntent() {
		/** 交易首页 */
		if(tradeFragment==null){
			// Created once and reused on later calls, so the same TradeFragment instance goes back
			// into menu_content.
			tradeFragment = new TradeFragment();
		}		
		changeFragment(tradeFragment);
	}

	/***
	 * @Description 跳转主窗体内容
	 * @param fragment 切换到fragment
	 */
	private void changeFragment(Fragment fragment) {
		// Replaces the content of menu_content through the fragment manager this fragment belongs
		// to.
		getFragmentManager().beginTransaction().replace(R.id.menu_content, fragment, "fragment").
		setTransitionStyle(4099).commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes the new state at once; initDatas reads it the next time the view is created.
		if(isChecked){
			preference.saveLoadPassWordSwitch(true);
		}else{
			preference.saveLoadPassWordSwitch(false);
		}
		
	}
}
