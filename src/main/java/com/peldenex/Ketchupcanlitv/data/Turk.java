/*
 * Holds one channel entry with category-style public fields and package-private channel fields.
 * Its constructors fill different subsets of those fields. The channel fields are read through
 * get-prefixed getters, except KanalNo, which is read through KanalNo(). Both sets are written
 * through setters.
 */
package com.peldenex.Ketchupcanlitv.data;

public class Turk {


    public int cat_id ;
    public String kategory;
    public String ulke;
    public String cat_foto;
    public String ulke_flag;
    public String cat_url;
    /**
     * Only setSelected changes this and no getter reads it, so callers use the public field.
     */
    public boolean isSelected;




    /**
     * Set only by the last full constructor. The other constructors leave it null.
     */
    String Main_url;
    String KanalAdi;
    String ServerUrl;
    String KanalLogo;
    String UserAgent;
    String Headers;
    String PatternText;
    String StaticText;
    String KategoriNo;
    String Bayrak;
    int KanalNo;
    String PlayerType;
    String Aciklama;
    /**
     * Fills both field sets. Main_url stays null.
     */
    public Turk(int cat_id, String kategory, String ulke,
                      String cat_foto, String ulke_flag, String cat_url,
                      String kanalLogo, String serverUrl, String kanalAdi,
                      String userAgent, String headers, String patternText,
                    String staticText, String kategoriNo, String bayrak, int kanalNo, String playerType, String aciklama)

               {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
        KanalAdi = kanalAdi;
        ServerUrl = serverUrl;
        KanalLogo = kanalLogo;
        UserAgent = userAgent;
        Headers = headers;
        PatternText = patternText;
        StaticText = staticText;
        KategoriNo = kategoriNo;
        Bayrak = bayrak;
        KanalNo = kanalNo;
        PlayerType = playerType;
        Aciklama = aciklama;
    }



    public Turk(String kanalAdi, String serverUrl, String kanalLogo, String userAgent, String headers, String patternText, String staticText, String kategoriNo, String bayrak, String kanalNo, String playerType, String aciklama) {


    }

    /**
     * Category fields only. Every channel field stays null and KanalNo stays 0.
     */
    public Turk(int cat_id , String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
    }



    /**
     * The ulke_url argument is stored in cat_url, since this class has no ulke_url field.
     */
    public Turk(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String ulke_url, String kanalLogo, String serverUrl, String kanalAdi, String userAgent, String headers, String patternText, String staticText, String kategoriNo, String bayrak, int kanalNo, String playerType, String aciklama, String main_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = ulke_url;
        KanalAdi = kanalAdi;
        ServerUrl = serverUrl;
        KanalLogo = kanalLogo;
        UserAgent = userAgent;
        Headers = headers;
        PatternText = patternText;
        StaticText = staticText;
        KategoriNo = kategoriNo;
        Bayrak = bayrak;
        KanalNo = kanalNo;
        PlayerType = playerType;
        Aciklama = aciklama;
        Main_url = main_url;
    }

    /**
     * Every field keeps its default until the setters or direct assignment fill it.
     */
    public Turk() {

    }

    /**
     * Getter for KanalNo without the get prefix, unlike the other getters here.
     */
    public int KanalNo() {
        return KanalNo;
    }

    public String getKanalAdi() {
        return KanalAdi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public String getHeaders() {
        return Headers;
    }

    public String getPatternText() {
        return PatternText;
    }

    public String getStaticText() {
        return StaticText;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public String getBayrak() {
        return Bayrak;
    }

    public String getPlayerType() {
        return PlayerType;
    }
    public String getMain_url() {
        return Main_url;
    }

    public void setKanalNo(int KanalNo) {
        this.KanalNo = KanalNo;
    }

    public void setKanalAdi(String kanalAdi) {
        KanalAdi = kanalAdi;
    }

    public void setKategoriNo(String kategoriNo) {
        KategoriNo = kategoriNo;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setBayrak(String bayrak) {
        Bayrak = bayrak;
    }

    public void setKanalLogo(String kanalLogo) {
        KanalLogo = kanalLogo;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public void setPlayerType(String playerType) {
        PlayerType = playerType;
    }

    public void setPatternText(String patternText) {
        PatternText = patternText;
    }

    public void setStaticText(String staticText) {
        StaticText = staticText;
    }

    public void setHeaders(String headers) {
        Headers = headers;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
