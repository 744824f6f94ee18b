/*
 * One card as it is listed; only id and cardType have getters, and toString gives the row's text.
 */
package com.bridatix.wallet.models;

public class GiftCard {
    private int id;
    private String cardType;
    private String name;
    private double point;
    private double price;
    private String imgUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public void setName(String name) { this.name = name; }
    public void setPoint(double point) { this.point = point; }
    public void setPrice(double price) { this.price = price; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    // One row of the gift card list.
    @Override
    public String toString() {
        // point is rounded to a whole number and price to two decimal places, in the default
        // locale: "Paytm cash 50", 50.0 and 0.5 give "Paytm cash 50 - 50 points - 0.50".
        return String.format("%s - %.0f points - %.2f", name, point, price);
    }
}
