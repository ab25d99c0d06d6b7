/*
 * Holds one country entry. UlkeGridViewAdapter reads its six public fields: id, two texts, two
 * image addresses and a URL. The package-private channel fields are filled only by the long
 * constructor and exposed through getters.
 */
package com.peldenex.Ketchupcanlitv.data;

public class Ulke {
    public int ulke_id;
    public String country;
    public String ulke;
    public String country_foto;
    public String ulke_flag;
    public String ulke_url;





    /**
     * There are no setters, so outside this package these fields can only be set through the long
     * constructor.
     */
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
    String Main_url;

    /**
     * Used when only the grid fields are needed. Every channel field stays null and KanalNo stays
     * 0.
     */
    public Ulke(int ulke_id, String country, String ulke, String country_foto, String ulke_flag, String ulke_url) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
    }

    /**
     * Fills the grid fields and every channel field, in the argument order shown rather than the
     * field declaration order.
     */
    public Ulke(int ulke_id, String country, String ulke,
                    String country_foto, String ulke_flag, String ulke_url,
                    String kanalLogo, String serverUrl, String kanalAdi,
                    String userAgent, String headers, String patternText,
                    String staticText, String kategoriNo, String bayrak,
                    int kanalNo, String playerType, String aciklama, String main_url) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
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

    /**
     * Getter for KanalNo without the get prefix, matching Favorim and Turk.
     */
    public int KanalNo() {
        return KanalNo;
    }

}
