/*
 * Holds the login reply fields that LoginControl.parseLoginRsp fills by handing the JSON Result
 * object to a default Gson instance, which matches JSON keys to these field names exactly, case
 * included. The filled instance is then stored on MXApplication.
 */
package com.mx.brarefen.main.login.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 登录响应数据类
 */
public class LoginInfo extends MXData{
	/**
	 * Gson builds the object through the implicit no-argument constructor, so fields whose keys
	 * are absent from the reply keep their empty-string default.
	 */
	private String ChgPWD = "";
	private String LastIP = "";
	private String LastTime = "";
	private String ModuleID = "";
	private String RandomKey = "";
	private String RetCode = "";
	private String RetMessage = "";
	private String UserID = "";
	private String CutType = "";
	private String TradeSite = "";
	/**
	 * Has no initializer, so unlike the other fields it stays null when the reply carries no token
	 * key.
	 */
	private String token;
	public String getChgPWD() {
		return ChgPWD;
	}
	public void setChgPWD(String chgPWD) {
		ChgPWD = chgPWD;
	}
	public String getLastIP() {
		return LastIP;
	}
	public void setLastIP(String lastIP) {
		LastIP = lastIP;
	}
	public String getLastTime() {
		return LastTime;
	}
	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}
	public String getModuleID() {
		return ModuleID;
	}
	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}
	public String getRandomKey() {
		return RandomKey;
	}
	public void setRandomKey(String randomKey) {
		RandomKey = randomKey;
	}
	public String getRetCode() {
		return RetCode;
	}
	public void setRetCode(String retCode) {
		RetCode = retCode;
	}
	public String getRetMessage() {
		return RetMessage;
	}
	public void setRetMessage(String retMessage) {
		RetMessage = retMessage;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getCutType() {
		return CutType;
	}
	public void setCutType(String cutType) {
		CutType = cutType;
	}
	public String getTradeSite() {
		return TradeSite;
	}
	public void setTradeSite(String tradeSite) {
		TradeSite = tradeSite;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	


}
