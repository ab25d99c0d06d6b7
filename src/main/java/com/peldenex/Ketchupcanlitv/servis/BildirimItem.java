/*
 * Holds one notification as parsed from the JSON feed: id, type and text strings plus the yeni
 * flag, with a getter and setter for each.
 */
package com.peldenex.Ketchupcanlitv.servis;

public class BildirimItem {
    private String bildirim_id, tip, metin;
    /**
     * yeni is a boxed Boolean, so getYeni returns null on an item built with the empty constructor
     * until setYeni is called.
     */
    private Boolean yeni;

    public BildirimItem() {
    }

    public BildirimItem(String bildirim_id, Boolean yeni, String tip, String metin) {
        this.bildirim_id = bildirim_id;
        this.yeni = yeni;
        this.tip = tip;
        this.metin = metin;
    }

    public String getBildirim_id() {
        return bildirim_id;
    }

    public void setBildirim_id(String bildirim_id) {
        this.bildirim_id = bildirim_id;
    }

    public Boolean getYeni() {
        return yeni;
    }

    public void setYeni(Boolean yeni) {
        this.yeni = yeni;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMetin() {
        return metin;
    }

    public void setMetin(String metin) {
        this.metin = metin;
    }
}
