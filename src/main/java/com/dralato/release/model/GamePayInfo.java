/*
 * Price and product name of one purchase, both kept as text; money is not parsed here.
 */
package com.dralato.release.model;

public class GamePayInfo {
    private String money, productName;

    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
}
