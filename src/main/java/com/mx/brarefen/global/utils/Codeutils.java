/*
 * Shared singleton that makes random four-digit codes: nextInt(9000) yields 0 to 8999, so results
 * run from 1000 to 9999.
 */
package com.mx.brarefen.global.utils;

import java.util.Random;

/**
 * 登录界面的本地验证码：四位数字
 */
public class Codeutils {
    private static final Codeutils INSTANCE = new Codeutils();
    private final Random random = new Random();

    public static Codeutils getInstance() {
        return INSTANCE;
    }

    public String createCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }
}
