/*
 * Gson target for a paged list of money records. The JSON key result fills the record list and
 * total_page fills the page count. Each entry is a GetMoneyRecordInfo whose fields bind by their
 * own snake_case names. Every value, money included, is kept as a String, so callers must parse
 * values before doing arithmetic.
 */
package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMoneyRecordResult {

    /**
     * The list is null, not empty, when the key result is missing from the JSON.
     */
    @SerializedName("result")
    private List<GetMoneyRecordInfo> getMoneyRecordInfoList;
    @SerializedName("total_page")
    private String totalPage;

    public List<GetMoneyRecordInfo> getGetMoneyRecordInfoList() {
        return getMoneyRecordInfoList;
    }

    public void setGetMoneyRecordInfoList(List<GetMoneyRecordInfo> getMoneyRecordInfoList) {
        this.getMoneyRecordInfoList = getMoneyRecordInfoList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Non-static inner class, so creating one with new requires an enclosing GetMoneyRecordResult
     * instance.
     */
    public class GetMoneyRecordInfo{

        private String acct_name;
        private String cridit_card;
        private String dtime;
        private String exchange_id;
        /**
         * Balance and amount both arrive as text, and nothing here checks that they are numbers.
         */
        private String left_money;
        private String money;
        private String status;

        public String getAcct_name() {
            return acct_name;
        }

        public void setAcct_name(String acct_name) {
            this.acct_name = acct_name;
        }

        public String getCridit_card() {
            return cridit_card;
        }

        public void setCridit_card(String cridit_card) {
            this.cridit_card = cridit_card;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public String getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(String exchange_id) {
            this.exchange_id = exchange_id;
        }

        public String getLeft_money() {
            return left_money;
        }

        public void setLeft_money(String left_money) {
            this.left_money = left_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
