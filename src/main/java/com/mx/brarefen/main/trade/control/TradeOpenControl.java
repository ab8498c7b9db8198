/*
 * Sends trade requests with Volley for a TradeBuyFragment. CreateOpen posts an order; its reply is
 * parsed, the progress dialog is closed, a follow-up refresh is started, and then a success or
 * error dialog is shown. A BUY_SELL of 2 reloads holdings through HolderChangeControl. A BUY_SELL
 * of 1 calls GetMaxNub, whose reply refills the application's shared FirmInfo list before the
 * fragment's getMaxNum runs. Both requests carry the session and user ID from the current login
 * info and the cookie stored in MXPreference, and both go through one queue.
 */
package com.mx.brarefen.main.trade.control;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.holdchange.control.HolderChangeControl;
import com.mx.brarefen.main.trade.TradeBuyFragment;
import com.mx.brarefen.main.trade.datas.CreateOrder;
import com.mx.brarefen.main.update.datas.FirmInfo;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeOpenControl
{
	// 下单
	private String CreateOrderUri = MXGLoba.MXURI + "/order";
	private String GetProductUri = MXGLoba.MXURI + "/GetProducts";
	private String GetCanBuyAmount = MXGLoba.MXURI + "/CanBuyAmount";

	private TradeBuyFragment tradeFragment;
	private RequestQueue queue;
	private MXPreference mxPreference;

	/**
	 * Builds the request queue from the fragment's activity, so the fragment must already be
	 * attached when this runs; each controller instance owns its own queue.
	 */
	public TradeOpenControl(TradeBuyFragment tradeFragment)
	{
		this.tradeFragment = tradeFragment;
		queue = Volley.newRequestQueue(tradeFragment.getActivity());
		mxPreference = new MXPreference();
	}

	/**
	 * Posts createOrder once. The result dialog and the follow-up refresh both wait for the
	 * server's reply or the error callback.
	 */
	public void CreateOpen(final CreateOrder createOrder)
	{
		StringRequest request = new StringRequest(Request.Method.POST, CreateOrderUri,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String s)
					{
						String errorString = parseCreateRsp(s);
						DialogManager.getInstance().dismissProgressDialog();
						// The refresh runs whether the order succeeded or failed, and a BUY_SELL
						// other than 1 or 2 starts none. GetMaxNub receives the commodity passed
						// through Utils.getUtCode and the same price as the order.
						if(createOrder.getBUY_SELL() == 2){
							new HolderChangeControl(tradeFragment).getHolderChange();
						}else if(createOrder.getBUY_SELL() == 1){
							GetMaxNub(Utils.getUtCode(createOrder.getCOMMODITY()), createOrder.getPrice());
						}
						// parseCreateRsp returns MXGLoba.SUCCESS itself on RetCode 0 and
						// RetMessage otherwise. If the body is not the expected JSON it returns an
						// empty string, which takes the else branch and shows an empty message.
						if (errorString == MXGLoba.SUCCESS)
						{
							DialogManager.getInstance().showRequestInfo(
									tradeFragment.getActivity(), tradeFragment.getActivity().getString(R.string.mx_success_open));
						} else
						{
							DialogManager.getInstance().showRequestInfo(
									tradeFragment.getActivity(), errorString);
						}
					
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				System.out.println("cccc" + volleyError.getMessage());
				System.out.println("aaaa");
				// A network failure or the 30 s timeout lands here, and in that case no refresh is
				// started.
				DialogManager.getInstance().showRequestFail(tradeFragment.getActivity());
			}
		})
		{

			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				// Volley calls this while it builds the body, so the session and order values are
				// read at send time, not when CreateOpen is called.
				Map<String, String> param = new HashMap<String, String>();
				param.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				PostInfo(createOrder, param);
				return param;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}

		};

		// The timeout is 30 s with no retry, so an order is never posted twice and the error
		// listener runs after about 30 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
		queue.add(request);
	}
	/**
	 * Queries the amounts that can be bought for commid at price. parseGetMax stores the reply in
	 * the shared FirmInfo list, and then the fragment is told through getMaxNum.
	 */
	public void GetMaxNub(final String commid,final double price)
	{
		StringRequest request = new StringRequest(Request.Method.POST, GetCanBuyAmount,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String s)
					{
						String errorString = parseGetMax(s);
						DialogManager.getInstance().dismissProgressDialog();
						if (errorString == MXGLoba.SUCCESS)
						{
							tradeFragment.getMaxNum();
						} else
						{
							DialogManager.getInstance().showRequestInfo(
									tradeFragment.getActivity(), errorString);
						}
					
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				System.out.println("cccc" + volleyError.getMessage());
				System.out.println("aaaa");
				DialogManager.getInstance().showRequestFail(tradeFragment.getActivity());
			}
		})
		{

			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> param = new HashMap<String, String>();
				param.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				param.put("USER_ID", MXApplication.getInstance()
						.getLoginInfo().getUserID());
				param.put("ContextType", "json");
				// Concatenation turns a null commid into the text "null" rather than failing; a
				// price of 12.5 is sent as "12.5" and 100 as "100.0".
				param.put("COMMODITY_ID", commid + "");
				param.put("PRICE", price + "");
				return param;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}

		};

		// Unlike the order post, this allows one retry. Volley's default policy grows the timeout
		// by the 1.0 multiplier, so the retry waits 60 s and the error listener may run about 90 s
		// after sending.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * Reads a reply with a top-level boolean success and returns MXGLoba.SUCCESS when it is true
	 * and the msg text when it is false. If the JSON, success or msg is missing, it returns an
	 * empty string.
	 */
	public String parseProductRsp(String result)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getBoolean("success"))
			{
				LogUtils.d("建仓成功   : ", result);
				return MXGLoba.SUCCESS;
			}
			return jsonObject.getString("msg");
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	public String parseGetMax(String jsonStr)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);
			LogUtils.d("价格查询 : ", jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("Result");
			// A nonzero RetCode returns the server message and leaves the shared FirmInfo list as
			// it was.
			if (jsonObject.getInt("RetCode") != 0)
				return jsonObject.getString("RetMessage");
			JSONObject jObject = jsonObj.getJSONObject("ResultList");
			ArrayList<FirmInfo> listInfo = MXApplication.getInstance()
					.getFirmInfos();
			// The shared list is emptied before the entries are parsed. If one entry fails, the
			// list keeps only the entries read before it and the method returns an empty string.
			listInfo.clear();
			Gson gson= new Gson();
			JSONArray jsonArray = jObject.getJSONArray("FirmInfoList");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				FirmInfo info = gson.fromJson(jsonArray.getJSONObject(i)
						.toString(), FirmInfo.class);
				listInfo.add(info);
			}
			return MXGLoba.SUCCESS;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	public String parseCreateRsp(String jsonStr)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("Result");
			if (jsonObject.getInt("RetCode") == 0)
			{
				LogUtils.d("建仓成功   : ", jsonStr);
				return MXGLoba.SUCCESS;
			}
			return jsonObject.getString("RetMessage");
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * Adds the order fields to the request map as text: BUY_SELL 2 becomes "2", QTY 10 becomes
	 * "10" and price 3.5 becomes "3.5". USER_ID comes from the login info and ContextType is the
	 * constant "json", not the CreateOrder fields of the same names.
	 */
	public void PostInfo(CreateOrder createOrder, Map<String, String> param)
	{
		param.put("USER_ID", MXApplication.getInstance().getLoginInfo()
				.getUserID());
		param.put("ContextType", "json");
		param.put("BUY_SELL", createOrder.getBUY_SELL() + "");
		param.put("COMMODITY_ID", createOrder.getCOMMODITY() + "");
		param.put("PRICE", createOrder.getPrice() + "");
		param.put("QTY", createOrder.getQTY() + "");
	}
}
