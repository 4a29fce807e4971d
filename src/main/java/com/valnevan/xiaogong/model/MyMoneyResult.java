/*
 * Gson target for a money summary. The balance and lock fields bind by field name, and the JSON
 * key rule fills a nested RuleInfo with limits and a time window. All values, including minimums,
 * maximums and times, remain strings, so any limit check must parse them first.
 */
package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

public class MyMoneyResult {

    private String left_money;
    private String lock_exchge;
    /**
     * The key rule maps to ruleInfo. If the key is missing, the getter returns null, so check for
     * null before reading limits.
     */
    @SerializedName("rule")
    private RuleInfo ruleInfo;

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
        this.left_money = left_money;
    }

    public String getLock_exchge() {
        return lock_exchge;
    }

    public void setLock_exchge(String lock_exchge) {
        this.lock_exchge = lock_exchge;
    }

    public RuleInfo getRuleInfo() {
        return ruleInfo;
    }

    public void setRuleInfo(RuleInfo ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    /**
     * Non-static inner class, so constructing it with new needs an enclosing MyMoneyResult
     * instance.
     */
    public class RuleInfo
    {
        private String day_exchge_max;
        private String day_money_max;
        /**
         * start_t and end_t are unparsed text, and their format is decided by the JSON source.
         */
        private String end_t;
        private String money_min;
        private String start_t;
        private String week_day;

        public String getDay_exchge_max() {
            return day_exchge_max;
        }

        public void setDay_exchge_max(String day_exchge_max) {
            this.day_exchge_max = day_exchge_max;
        }

        public String getDay_money_max() {
            return day_money_max;
        }

        public void setDay_money_max(String day_money_max) {
            this.day_money_max = day_money_max;
        }

        public String getEnd_t() {
            return end_t;
        }

        public void setEnd_t(String end_t) {
            this.end_t = end_t;
        }

        public String getMoney_min() {
            return money_min;
        }

        public void setMoney_min(String money_min) {
            this.money_min = money_min;
        }

        public String getStart_t() {
            return start_t;
        }

        public void setStart_t(String start_t) {
            this.start_t = start_t;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }
    }
    }
