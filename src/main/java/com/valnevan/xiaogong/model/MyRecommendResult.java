/*
 * Plain holder of four strings with matching getters and setters. price and total_get are text, so
 * callers must parse them before arithmetic, for example "2.50" to 2.50.
 */
package com.valnevan.xiaogong.model;

public class MyRecommendResult {

    private String its_recommend;
    private String my_recommend;
    private String price;
    private String total_get;

    public String getIts_recommend() {
        return its_recommend;
    }

    public void setIts_recommend(String its_recommend) {
        this.its_recommend = its_recommend;
    }

    public String getMy_recommend() {
        return my_recommend;
    }

    public void setMy_recommend(String my_recommend) {
        this.my_recommend = my_recommend;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_get() {
        return total_get;
    }

    public void setTotal_get(String total_get) {
        this.total_get = total_get;
    }
}
