/*
 * Plain holder for one channel row: an id, a category text, country text, two image addresses, a
 * URL and a selection flag, all public and also reachable through getters and setters.
 */
package com.peldenex.Ketchupcanlitv.data;

public class Channel {
    public int cat_id ;
    public String kategory;
    public String ulke;
    public String cat_foto;
    public String ulke_flag;
    public String cat_url;
    /**
     * No constructor sets this, so it starts false.
     */
    public boolean isSelected;

    /**
     * DatabaseHandler.AddtoFavorite stores only cat_id and kategory from this object.
     */
    public Channel(int cat_id,String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
    }

    /**
     * Leaves cat_id at 0 and every string null until the setters are called.
     */
    public Channel() {

    }
    public int getcat_id() {
        return cat_id;
    }

    public String getkategory() {
        return kategory;
    }
    public String getulke() {
        return ulke;
    }
    public String getcat_foto() {
        return cat_foto;
    }
    public String getulke_flag() {
        return ulke_flag;
    }
    public String getcat_url() {
        return cat_url;
    }

    public void setcat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setkategory(String kategory) {
        this.kategory = kategory;
    }
    public void setulke(String ulke) {
        this.ulke= ulke;
    }
    public void setcat_foto(String cat_foto) {
        this.cat_foto = cat_foto;
    }
    public void setulke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }
    public void setcat_url(String cat_url) {
        this.cat_url = cat_url;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
