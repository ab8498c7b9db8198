/*
 * Holds one bank account record: the transfer screens display BankName and ClientName and send
 * Account as the account to trade with.
 */
package com.mx.brarefen.main.more.datas;

import com.mx.brarefen.global.datas.MXData;

public class BankAccount extends MXData {
    private String Account;
    private String BankName;
    private String ClientName;
    private String ClientId;
    /**
     * An int, so it reads as 0 until set.
     */
    private int BankNo;


    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public int getBankNo() {
        return BankNo;
    }

    public void setBankNo(int bankNo) {
        BankNo = bankNo;
    }
}
