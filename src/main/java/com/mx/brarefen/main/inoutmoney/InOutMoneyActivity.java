package com.mx.brarefen.main.inoutmoney;

import com.mx.brarefen.main.more.view.EverBankActivity;

/**
 * 出入金查询：按日期区间查询银行转账流水，与历史流水是同一界面
 */
public class InOutMoneyActivity extends EverBankActivity {
}
