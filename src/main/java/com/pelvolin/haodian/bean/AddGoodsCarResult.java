/*
 * Holds one goods entry together with its shop. Every field is a public String named after a key
 * in the sample below, price and limit included.
 */
package com.pelvolin.haodian.bean;

public class AddGoodsCarResult {
    /**
     * goods_id : 1111
     * goods_name : 魙鲭（炸）
     * goods_image : /Uploads/Picture/2015-12-25/567d10708ca59.JPG
     * goods_limit : 100
     * goods_price : 0.70
     * shop_id : 123
     * shop_name :
     */
    public String goods_id;
    public String goods_name;
    public String goods_image;
    public String goods_limit;
    public String goods_price;
    public String shop_id;
    public String shop_name;
}
