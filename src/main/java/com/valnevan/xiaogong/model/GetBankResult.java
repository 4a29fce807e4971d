package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * person/bankList 的回复：工人的银行卡列表。
 */
public class GetBankResult {

    /**
     * Gson reads the JSON key "result" into this field; it stays null when the key is missing.
     */
    @SerializedName("result")
    private List<BankInfo> bankList;

    public List<BankInfo> getBankList() {
        return bankList;
    }
}
