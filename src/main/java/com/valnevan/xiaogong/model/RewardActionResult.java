/*
 * Plain holder for a reward activity record. It holds a title, a record id, start and end times,
 * and paired figures such as order_num with my_order_num and star with my_star, plus percent and
 * my_money. Every value is a String with a direct getter and setter, so no range or format is
 * enforced.
 */
package com.valnevan.xiaogong.model;

public class RewardActionResult {
    /**
     * end_t and start_t are raw strings, so ordering them needs parsing rather than string
     * comparison unless their format sorts lexically.
     */
    private String end_t;
    private String my_money;
    private String my_order_num;
    private String my_star;
    private String order_num;
    /**
     * Percent is kept as text, so this class does not fix its scale as a whole number or a
     * fraction.
     */
    private String percent;
    private String record_id;
    private String star;
    private String start_t;
    private String title;

    public String getEnd_t() {
        return end_t;
    }

    public void setEnd_t(String end_t) {
        this.end_t = end_t;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getMy_order_num() {
        return my_order_num;
    }

    public void setMy_order_num(String my_order_num) {
        this.my_order_num = my_order_num;
    }

    public String getMy_star() {
        return my_star;
    }

    public void setMy_star(String my_star) {
        this.my_star = my_star;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStart_t() {
        return start_t;
    }

    public void setStart_t(String start_t) {
        this.start_t = start_t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
