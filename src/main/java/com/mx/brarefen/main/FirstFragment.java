/*
 * Home-page fragment that inflates a set of image buttons, loads the top picture from the server
 * and routes each button tap. Market and trade taps swap a fragment into the host's menu_content
 * container, creating it only once and reusing it afterwards, and then update the host activity's
 * title and radio button. The img_churu and sale taps open their screens only when login info
 * exists; otherwise a toast asks the user to log in first.
 */
package com.mx.brarefen.main;

import com.mx.brarefen.global.MXGLoba;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.about.AboutMenuActivity;
import com.mx.brarefen.main.market.MarketFragment;
import com.mx.brarefen.main.more.GoldMenuActivity;
import com.mx.brarefen.main.salegood.SaleGoodsActivity;
import com.mx.brarefen.main.trade.TradeFragment;
import com.mx.brarefen.view.DialogManager;

public class FirstFragment extends Fragment  implements OnClickListener{
	private View view;
	private ImageView imgOpenUser,imgMarket,imgTrade,imgAbout,imgSale ,topImage,imgChuru;
	private TradeMainActivty tradeMainActivty;
	private Fragment bidFragment,tradeFragment,LoginFragment; 
	private String uri=MXGLoba.HTTP + "/Download/HKPP.png";
	private String downloadUri=MXGLoba.HTTP + "/Download/wap.aspx";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.first_viewpager, container, false);
		initView();
		initDatas();
		initListers();
		return view;
		
	}


	private void initView() {
		imgOpenUser=(ImageView) view.findViewById(R.id.img_kaihu);
		imgMarket=(ImageView) view.findViewById(R.id.img_market);		
		imgTrade=(ImageView) view.findViewById(R.id.img_trade);
		imgAbout=(ImageView) view.findViewById(R.id.img_about);
		imgSale=(ImageView) view.findViewById(R.id.img_sale);
		topImage=(ImageView) view.findViewById(R.id.top_image);
		imgChuru=(ImageView) view.findViewById(R.id.img_churu);
	}

	private void initDatas() {
		// The host activity comes from the application singleton rather than getActivity(), and
		// the market, trade and img_kaihu taps all depend on it having been set there.
		tradeMainActivty =MXApplication.getInstance().getTradeMainActivty();
		// The home picture comes from the server.
		MXApplication.imageLoader.displayImage(uri, topImage, MXApplication.options);
	}

	private void initListers() {
		imgOpenUser.setOnClickListener(this);
		imgMarket.setOnClickListener(this);
		imgTrade.setOnClickListener(this);
		imgAbout.setOnClickListener(this);
		imgSale.setOnClickListener(this);
		imgChuru.setOnClickListener(this);
	}

	
	/**
	 *Fragment的切换 
	 * @param fragment
	 */
	private void changeFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The replace targets the host's menu_content container, so this home fragment is swapped
		// out; the transaction is not added to the back stack.
		transaction.replace(R.id.menu_content, fragment, "fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_churu:
			// Null login info means no user has signed in, so no screen opens and only the toast
			// is shown.
			if(MXApplication.getInstance().getLoginInfo()==null){
				DialogManager.getInstance().showToast(getActivity(), getString(R.string.sale_fist_login));
			}else {
				Intent intent =new Intent(getActivity(),GoldMenuActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.img_kaihu:
			// Uses the stored host activity as the intent's context, but launches through the
			// fragment's own startActivity.
			Intent intent2 =new Intent(tradeMainActivty,OpenUserActivity.class);
			startActivity(intent2);
			break;
		 case R.id.img_market:
			// Created once and kept in this fragment, so later market taps reuse the same instance
			// and its state.
			if (null == bidFragment) {
				bidFragment = new MarketFragment();
			} 
			changeFragment(bidFragment);
			// Keeps the host's title and bottom radio button in step with the fragment just
			// swapped in.
			tradeMainActivty.ChangeTitle(getString(R.string.mx_market));
			tradeMainActivty.getRbMarket().setChecked(true);
			break;
		case R.id.img_trade:
			if (null == tradeFragment) {
				tradeFragment = new TradeFragment();
				
			} 
	
			changeFragment(tradeFragment);
			tradeMainActivty.ChangeTitle(getString(R.string.mx_trade));
			tradeMainActivty.getRbTrade().setChecked(true);
		break;
		case R.id.img_about:
			Intent intent =new Intent(getActivity(),AboutMenuActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.img_sale:
			if(MXApplication.getInstance().getLoginInfo()==null){
				DialogManager.getInstance().showToast(getActivity(), getString(R.string.sale_fist_login));
			}else {
				Intent intent1 =new Intent(getActivity(),SaleGoodsActivity.class);
				getActivity().startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}
}
