/*
 * Persists login and watch-list state in one private SharedPreferences file, and every write is
 * saved synchronously with commit() before the method returns. Account and cookie values go under
 * keys the caller chooses, while the password, the remember flag and the cookie that is read back
 * use fixed keys. Each user's chosen product codes are kept as one comma-joined string under
 * "choice_" plus the user name. Reads split that string, and add or delete rebuild a list, change
 * it and join it back.
 */
package com.mx.brarefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mx.brarefen.main.MXApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地保存：登录账号、密码、记住密码开关、会话Cookie、每个用户的自选商品
 */
public class MXPreference {
    private static final String NAME = "mx_preference";
    private static final String PASSWORD = "password";
    private static final String REMEMBER = "remember_password";
    private static final String COOKIE = "Cookie";
    private static final String CHOICE = "choice_";
    private final SharedPreferences preferences;

    public MXPreference() {
        preferences = MXApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getAccount(String key) {
        return preferences.getString(key, "");
    }

    public void setAccount(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getPassWord() {
        return preferences.getString(PASSWORD, "");
    }

    public void setPassWord(String passWord) {
        preferences.edit().putString(PASSWORD, passWord).commit();
    }

    public boolean getLoadPassWordSwitch() {
        return preferences.getBoolean(REMEMBER, false);
    }

    public void saveLoadPassWordSwitch(boolean remember) {
        preferences.edit().putBoolean(REMEMBER, remember).commit();
    }

    /**
     * Any key can be used here, but getcookie reads only the key "Cookie", so a value stored under
     * another key is not returned there.
     */
    public void setCookie(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /** 登录时以键"Cookie"保存的会话Cookie */
    public String getcookie() {
        return preferences.getString(COOKIE, "");
    }

    /** 用户的自选商品代码，按加入顺序；没有时为null */
    public String[] getChoicePreference(String userName) {
        String codes = preferences.getString(CHOICE + userName, "");
        // An absent or emptied list gives null, not an empty array. "A,B" gives {"A","B"}, so
        // codes must not contain commas.
        return codes.length() == 0 ? null : codes.split(",");
    }

    public boolean checkChoiced(String userName, String code) {
        String[] codes = getChoicePreference(userName);
        return codes != null && Arrays.asList(codes).contains(code);
    }

    public void setChoicePreference(String userName, String code) {
        // Skipping a code that is already present keeps each code at most once, so the single
        // remove in deleteChoicePreference clears it fully.
        if (!checkChoiced(userName, code)) {
            List<String> codes = getChoices(userName);
            codes.add(code);
            saveChoices(userName, codes);
        }
    }

    public void deleteChoicePreference(String userName, String code) {
        List<String> codes = getChoices(userName);
        codes.remove(code);
        saveChoices(userName, codes);
    }

    private List<String> getChoices(String userName) {
        String[] codes = getChoicePreference(userName);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the
        // callers' add and remove would throw on it.
        return codes == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(codes));
    }

    private void saveChoices(String userName, List<String> codes) {
        // Removing the last code joins to an empty string, which getChoicePreference then reports
        // as null.
        preferences.edit().putString(CHOICE + userName, TextUtils.join(",", codes)).commit();
    }
}
