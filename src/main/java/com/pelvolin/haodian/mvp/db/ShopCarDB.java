/*
 * Maps one shopping-cart row in the ActiveAndroid table ShopCar, holding the goods id, price,
 * quantity, shop id and user id.
 */
package com.pelvolin.haodian.mvp.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ShopCar")
public class ShopCarDB extends Model {

    @Column(name = "goodsId")
    public String goodsId;

    @Column(name = "price")
    public double price;

    @Column(name = "goodsNums")
    public int goodsNums;

    @Column(name = "shopId")
    public String shopId;

    @Column(name = "userId")
    public String userId;


}
