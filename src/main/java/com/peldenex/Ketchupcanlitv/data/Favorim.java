/*
 * Carries one favorite in up to three field sets: the country-style fields, the channel fields and
 * the category fields. Each constructor fills a different subset and leaves the rest null or 0.
 * DatabaseHandler writes and reads only the channel fields. It builds instances with the
 * no-argument constructor and fills them through the setters.
 */
package com.peldenex.Ketchupcanlitv.data;

public class Favorim {
    public String cat_url;
    public int ulke_id;
    public String country;
    public String ulke;
    public String country_foto;
    public String ulke_flag;
    public String ulke_url;
    /**
     * Set by the first constructor and setSelected. The other constructors leave it false.
     */
    public boolean isSelected;

    /**
     * isSelected is a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public Favorim(int ulke_id, String country, String ulke, String country_foto, String ulke_flag, String ulke_url, Boolean isSelected) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        this.isSelected = isSelected;
    }
    public int getulke_id() {
        return ulke_id;
    }
    public String getcountry() {
        return country;
    }
    public String getulke_url() {
        return ulke_url;
    }
    public String getcountry_foto() {
        return country_foto;
    }
    public String getulke_flag() {
        return ulke_flag;
    }
    /**
     * Package-private, so other classes in this package can read these fields without the getters.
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
    /**
     * Fills only the channel fields. ulke_id, cat_id and the country and category strings keep
     * their defaults.
     */
    public Favorim(int KanalNo, String KanalAdi, String KategoriNo,
                      String Aciklama, String Bayrak,
                       String KanalLogo, String ServerUrl,
                       String PlayerType, String PatternText,
                       String StaticText, String Headers, String UserAgent) {
        this.KanalAdi = KanalAdi;
        this.ServerUrl = ServerUrl;
        this.KanalLogo = KanalLogo;
        this.UserAgent = UserAgent;
        this.Headers = Headers;
        this.PatternText = PatternText;
        this.StaticText = StaticText;
        this.KategoriNo = KategoriNo;
        this.Bayrak = Bayrak;
        this.KanalNo = KanalNo;
        this.PlayerType = PlayerType;
        this.Aciklama = Aciklama;
    }
    /**
     * The parameter order differs from the field order: kanalLogo, serverUrl and kanalAdi come in
     * that sequence. Callers must pass arguments in this order, not the field order.
     */
    public Favorim(int ulke_id, String country, String ulke,
                     String country_foto, String ulke_flag,
                      String ulke_url, String kanalLogo,
                     String serverUrl, String kanalAdi,
                     String userAgent, String headers,
                     String patternText, String staticText,
                     String kategoriNo, String bayrak,
                     int kanalNo, String playerType,
                     String aciklama) {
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
    }

    /**
     * Used by DatabaseHandler.getAllDatam, which fills the channel fields through the setters.
     */
    public Favorim() {
    }

    /**
     * Country fields only, in the same shape as Ulke's short constructor.
     */
    public Favorim(int ulke_id, String country, String ulke,
                      String country_foto, String ulke_flag, String ulke_url) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
    }

    /**
     * Only the last constructor sets cat_id, kategory and cat_foto.
     */
    public int cat_id ;
    public String kategory;

    public String cat_foto;




    /**
     * Set only by the last constructor and read through getMain_url.
     */
    String Main_url;



    /**
     * Uses cat_id and kategory in place of ulke_id and country, so those two and country_foto stay
     * 0 or null here.
     */
    public Favorim(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String ulke_url, String kanalLogo, String serverUrl, String kanalAdi, String userAgent, String headers, String patternText, String staticText, String kategoriNo, String bayrak, int kanalNo, String playerType, String aciklama, String main_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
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


    /**
     * Returns the same field as getKanalNo.
     */
    public int KanalNo() {
        return KanalNo;
    }

    public int getKanalNo() {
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

    /**
     * These setters cover the channel fields that DatabaseHandler reads back from a row.
     */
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
