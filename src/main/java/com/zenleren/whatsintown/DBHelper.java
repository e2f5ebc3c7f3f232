/*
 * Caches places and councils in a local SQLite database with two tables, LocationInfo and Council,
 * and converts rows to and from BuildingLocation and Council objects. Every public method reopens
 * the database with getWritableDatabase. Except clearLocations, each one also closes it before
 * returning, so the shared db field only holds an open connection within a single call.
 * clearLocations empties only LocationInfo; council rows are removed only by a schema upgrade.
 */
package com.zenleren.whatsintown;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "locations.db";

    SQLiteDatabase db;
    private HashMap hp;

    public DBHelper(Context context) {
        // Schema version 2; raising this number makes onUpgrade drop and recreate both tables.
        // Opening the database here runs onCreate the first time the file does not exist.
        super(context, DATABASE_NAME, null, 2);
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Longitude and Lat are TEXT columns, so the doubles written by insertLocation are stored
        // as text and converted back by Cursor.getDouble on read.
        db.execSQL(
                "CREATE TABLE LocationInfo" +
                        " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Name TEXT, Description TEXT, URL TEXT, Longitude TEXT, Lat TEXT, Town TEXT, Type TEXT, Premium TEXT)"
        );
        db.execSQL(
                "CREATE TABLE Council" +
                        " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Name TEXT, Description TEXT, URL TEXT, Town TEXT)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + "LocationInfo");
        db.execSQL("DROP TABLE IF EXISTS " + "Council");
        // create new tables
        onCreate(db);
    }

    public void clearLocations() {
        db = this.getWritableDatabase();
        db.execSQL("delete from LocationInfo");
    }

    /**
     * Each insert opens and closes its own connection, so a batch of n places opens the database n
     * times. The return value is true whatever db.insert reports.
     */
    public boolean insertLocation(BuildingLocation place) {
        db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", place.getName());
        contentValues.put("Description", place.getDecription());
        contentValues.put("URL", place.getURL());
        contentValues.put("Longitude", place.getLong());
        contentValues.put("Lat", place.getLat());
        contentValues.put("Town", place.getTown());
        contentValues.put("Type", place.getType());
        contentValues.put("Premium", place.getPremium());
        db.insert("LocationInfo", null, contentValues);
        db.close();
        return true;
    }

    public boolean insertCouncil(Council place) {
        db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", place.getName());
        contentValues.put("Description", place.getDecription());
        contentValues.put("URL", place.getURL());
        contentValues.put("Town", place.getTown());
        db.insert("Council", null, contentValues);
        db.close();
        return true;
    }

    public ArrayList<BuildingLocation> getAllLocations() {
        db = this.getWritableDatabase();
        ArrayList<BuildingLocation> array_list = new ArrayList<>();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        Cursor res = db.rawQuery("select * from LocationInfo", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            // Premium is not read here, so these objects keep a null Premium but do get a map
            // position from the seven-argument constructor.
            BuildingLocation place = new BuildingLocation(res.getString(res.getColumnIndex("Name")), res.getString(res.getColumnIndex("Description")), res.getString(res.getColumnIndex("URL")), res.getDouble(res.getColumnIndex("Longitude")), res.getDouble(res.getColumnIndex("Lat")), res.getString(res.getColumnIndex("Town")), res.getString(res.getColumnIndex("Type")));
            array_list.add(place);
            res.moveToNext();
        }
        res.close();
        db.close();
        return array_list;
    }

    public ArrayList<Council> getAllCouncil() {
        db = this.getWritableDatabase();
        ArrayList<Council> array_list = new ArrayList<>();
        Cursor res = db.rawQuery("select * from Council", null);
        if (res.moveToFirst()) {
            // Column 1 is Name, because the id column comes first in the table definition.
            Log.i("cursor", res.getString(1));
        }

        while (res.isAfterLast() == false) {
            Council place = new Council(res.getString(res.getColumnIndex("Name")), res.getString(res.getColumnIndex("Description")), res.getString(res.getColumnIndex("URL")), res.getString(res.getColumnIndex("Town")));
            array_list.add(place);
            res.moveToNext();
        }
        res.close();
        db.close();
        return array_list;
    }

    public Council getSearchedCouncil(String Town) {
        Town.replaceAll("\\s+", "");
        db = this.getWritableDatabase();
        Council councilForTown = null;
        // This is a substring match: searching Bath finds both Bath and North Bath, and SQLite
        // LIKE ignores ASCII case.
        Cursor res = db.rawQuery("select * from Council WHERE Town LIKE ?", new String[]{"%" + Town + "%"});
        if (res.moveToFirst()) {
            Log.i("cursor", res.getString(1));
        }

        // Each matching row overwrites councilForTown, so the last row returned wins; with no
        // match the result stays null.
        while (res.isAfterLast() == false) {
            councilForTown = new Council(res.getString(res.getColumnIndex("Name")), res.getString(res.getColumnIndex("Description")), res.getString(res.getColumnIndex("URL")), res.getString(res.getColumnIndex("Town")));
            res.moveToNext();
        }
        res.close();
        db.close();
        return councilForTown;
    }

    public ArrayList<BuildingLocation> getSearchedlocations(String search) {
        ArrayList<BuildingLocation> searchedLocations = new ArrayList<BuildingLocation>();
        db = this.getWritableDatabase();
        BuildingLocation place;
        Cursor res = db.rawQuery("select * from LocationInfo WHERE Name LIKE ?", new String[]{"%" + search + "%"});
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            // Built through setters rather than the seven-argument constructor, so Premium is
            // filled in but getPosition on these objects returns null.
            place = new BuildingLocation();
            place.setName(res.getString(res.getColumnIndex("Name")));
            place.setDesc(res.getString(res.getColumnIndex("Description")));
            place.setURL(res.getString(res.getColumnIndex("URL")));
            place.setLat(res.getDouble(res.getColumnIndex("Lat")));
            place.setLong(res.getDouble(res.getColumnIndex("Longitude")));
            place.setTown(res.getString(res.getColumnIndex("Town")));
            place.setType(res.getString(res.getColumnIndex("Type")));
            place.setPremium(res.getString(res.getColumnIndex("Premium")));
            searchedLocations.add(place);
            res.moveToNext();
        }
        res.close();
        db.close();
        return searchedLocations;
    }
}
