/*
 * Plain category record with six public fields, filled either by the full constructor or by the
 * no-argument constructor plus setters.
 */
package com.peldenex.Ketchupcanlitv.data;

public class Kategory {
    public int cat_id ;
    public String kategory;
    public String ulke;
    public String cat_foto;
    public String ulke_flag;
    public String cat_url;

    public Kategory(int cat_id,String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
    }

    /**
     * Starts with cat_id 0 and null strings. There are no getters, so readers use the public
     * fields directly.
     */
    public Kategory() {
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

}
