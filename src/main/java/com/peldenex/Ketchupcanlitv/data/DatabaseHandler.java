/*
 * Keeps a local SQLite list of favorite channels in one table. Writers insert a row from a
 * Favorim, with every column, or from a Channel, with the number and name only. Deletes and
 * existence checks all match on the KanalAdi column. getAllDatam reads rows back by column
 * position into Favorim objects. Every method opens the writable database itself. Each insert and
 * delete closes it before returning.
 */
package com.peldenex.Ketchupcanlitv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes onUpgrade run on the next open.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "AddtoFavori";
    private static final String TABLE_NAME = "Favorite";

    private static final String KEY_ID = "id";
    private static final String KEY_KANALID = "KanalNo";
    private static final String KEY_CNLNAME = "KanalAdi";
    private static final String KEY_CATNO = "KategoriNo";
    private static final String KEY_DESC = "Aciklama";
    private static final String KEY_BAYRAK = "Bayrak";
    private static final String KEY_LOGO = "KanalLogo";
    private static final String KEY_URL = "ServerUrl";
    private static final String KEY_PLAYER = "PlayerType";
    private static final String KEY_PATTEXT = "PatternText";
    private static final String KEY_SITTEXT = "StaticText";
    private static final String KEY_HEADERS = "Headers";
    private static final String KEY_AGENT = "UserAgent";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The column order here fixes the cursor indexes in getAllDatam: id is 0, KanalNo is 1, and so
     * on up to UserAgent at 12. Adding or moving a column shifts those indexes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_KANALID + " INTEGER,"
                + KEY_CNLNAME + " TEXT,"
                + KEY_CATNO + " TEXT,"
                + KEY_DESC + " TEXT,"
                + KEY_BAYRAK + " TEXT,"
                + KEY_LOGO + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_PLAYER + " TEXT,"
                + KEY_PATTEXT + " TEXT,"
                + KEY_SITTEXT + " TEXT,"
                + KEY_HEADERS + " TEXT,"
                + KEY_AGENT + " TEXT"
                + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
    /**
     * Any version change drops the table, so every stored favorite is lost and an empty table is
     * created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }


    /**
     * Writes every Favorim channel field. The id column is left out and SQLite assigns it.
     */
    public void AddtoFavorites(Favorim movie) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_KANALID, movie.getKanalNo());
        values.put(KEY_CNLNAME, movie.getKanalAdi());
        values.put(KEY_CATNO, movie.getKategoriNo());
        values.put(KEY_DESC, movie.getAciklama());
        values.put(KEY_BAYRAK, movie.getBayrak());
        values.put(KEY_LOGO, movie.getKanalLogo());
        values.put(KEY_URL, movie.getServerUrl());
        values.put(KEY_PLAYER, movie.getPlayerType());
        values.put(KEY_PATTEXT, movie.getPatternText());
        values.put(KEY_SITTEXT, movie.getStaticText());
        values.put(KEY_HEADERS, movie.getHeaders());
        values.put(KEY_AGENT, movie.getUserAgent());
        // Nothing here checks for an existing row with the same KanalAdi, so one name can end up
        // in several rows.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    public void RemoveFavo(Favorim movie) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes by channel name, so all rows sharing that KanalAdi go at once.
        db.delete(TABLE_NAME, KEY_CNLNAME + " = ?",
                new String[]{movie.getKanalAdi()});
        db.close();
    }

    // returns all stored favorites
    public List<Favorim> getAllDatam() {
        List<Favorim> Listem = new ArrayList<>();
        String selectQuery = "select * from Favorite";
        // The query also runs through the writable database.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Favorim movie = new Favorim();
                // Index 0 is the id, which Favorim has no field for, so reading starts at 1.
                movie.setKanalNo(cursor.getInt(1));
                movie.setKanalAdi(cursor.getString(2));
                movie.setKategoriNo(cursor.getString(3));
                movie.setAciklama(cursor.getString(4));
                movie.setBayrak(cursor.getString(5));
                movie.setKanalLogo(cursor.getString(6));
                movie.setServerUrl(cursor.getString(7));
                movie.setPlayerType(cursor.getString(8));
                movie.setPatternText(cursor.getString(9));
                movie.setStaticText(cursor.getString(10));
                movie.setHeaders(cursor.getString(11));
                movie.setUserAgent(cursor.getString(12));
                Listem.add(movie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Listem;
    }



    /**
     * Only the KanalNo column and KanalAdi (the Channel's kategory text, which RemoveFav and
     * chkDataBase match on) are written here. Every other column stays NULL.
     */
    public void AddtoFavorite(Channel movie) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_KANALID, movie.cat_id);
        values.put(KEY_CNLNAME, movie.kategory);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    /**
     * Matches on kategory, the same text AddtoFavorite stored as KanalAdi.
     */
    public void RemoveFav(Channel movie) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_NAME, KEY_CNLNAME + " = ?",
                new String[]{movie.kategory});
        db.close();
    }


    /**
     * Returns true when at least one row has exactly this KanalAdi, for example after
     * AddtoFavorite with a Channel whose kategory equals kanalAdi.
     */
    public boolean chkDataBase(String kanalAdi) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE KanalAdi = ?", new String[] { kanalAdi });
        boolean exists;
        if (cursor != null && cursor.getCount() > 0) {
            exists = true;
            cursor.close();
            return exists;
        }
        cursor.close();
        return false;
    }


    /**
     * Returns true when the table holds any row at all.
     */
    public boolean chkDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_NAME, null);
        boolean exists;

        if (cursor != null && cursor.getCount() > 0)
        {
            exists = true;
            cursor.close();
            return exists;
        }
        cursor.close();
        return false;
    }

}
