/*
 * Holds one bank card of the worker as plain strings: account holder, bank name and card number,
 * each read and written through its own getter and setter.
 */
package com.valnevan.xiaogong.model;

/**
 * 银行卡：户名、开户银行、卡号（"cridit_card"与服务器的键名一致）。
 */
public class BankInfo {

    private String acct_name;
    private String bank_name;
    /**
     * The field name matches the server's key spelling, which lets Gson fill it by name; renaming
     * it would need a SerializedName annotation.
     */
    private String cridit_card;

    public String getAcct_name() {
        return acct_name;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCridit_card() {
        return cridit_card;
    }

    public void setCridit_card(String cridit_card) {
        this.cridit_card = cridit_card;
    }
}
