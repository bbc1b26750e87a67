/*
 * Wraps the SQLite table AlarmType, which holds one row per alarm with its name, timeout, number,
 * group, interval, recycle, turn-off mode and bell. Every method opens the writable database, does
 * one insert, update, delete or query, and closes it again, so no open handle is shared between
 * calls. Rows are read back either into caller-supplied parallel arrays (getBasicInfo, sized with
 * getCount_) or as a list of AClock objects. The AClock-based methods take the row key from
 * getId.
 */
package com.ly.clock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SQLiteHelper extends SQLiteOpenHelper{
	public static final String DB_NAME = "ClockAlarm1";  
    public static final String TABLE_NAME = "AlarmType";  
    public static final String ID = "_id";  
    public static final String NAME = "name";  
    public static final String TIMEOUT = "timeout";  
    public static final String NUMBER = "number";
    public static final String GROUP = "group_"; 
    public static final String INTERVAL = "interval"; 
    public static final String RECYCLE = "recycle"; 
    public static final String TURNOFFWAYS = "trunoffways"; 
    public static final String BELL = "bell"; 
    public static final String RECNO = "RecNo";
    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,  
            int version) {  
        super(context, name, factory, version);  
    }  
    @Override  
    public void onCreate(SQLiteDatabase db) {  
        // interval is stored as text, written with String.valueOf and read back with
        // Long.parseLong, so a row whose interval does not hold a decimal long makes both read
        // methods throw NumberFormatException.
        String sql = "create table if not exists " + TABLE_NAME + " (" + ID  
                + " integer primary key," + NAME + " string,"
                + INTERVAL + " string,"
                + TIMEOUT + " float," + NUMBER + " integer,"
                + RECYCLE + " integer,"+ TURNOFFWAYS+ " integer,"+BELL+ " string,"
                + GROUP + " string)"; 
        db.execSQL(sql);  
    }  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME); 
        onCreate(db);
    }  
    
    /**
     * Passing ID as nullColumnHack only matters for an empty cv, which never happens here. The
     * interval string is stored as given, so it must parse as a long for later reads. Returns
     * false when insert reports -1.
     */
    public boolean insert(String name, int timeout, int number, String group_, String interval, int recycle, int turnoffways, String bell) {  
        SQLiteDatabase database = this.getWritableDatabase();  
        ContentValues cv = new ContentValues();  
        cv.put(NAME, name);  
        cv.put(TIMEOUT, timeout);  
        cv.put(NUMBER, number);  
        cv.put(GROUP, group_);
        cv.put(INTERVAL, interval);
        cv.put(RECYCLE, recycle);
        cv.put(TURNOFFWAYS, turnoffways);
        cv.put(BELL, bell);
        long row = database.insert(TABLE_NAME, ID, cv);  
        database.close();  
        return row != -1;  
    }
    
    /**
     * Unlike insert, this takes the row key from clock.getId(); if that id is already in
     * the table, insert reports -1 and this returns false rather than replacing the row.
     */
    public boolean insertClock(AClock clock){
    	SQLiteDatabase database = this.getWritableDatabase(); 
    	ContentValues cv = new ContentValues();  
        cv.put(ID, clock.getId());
        cv.put(NAME, clock.getName());  
        cv.put(TIMEOUT, clock.getTimeout());  
        cv.put(NUMBER, clock.getNumber());  
        cv.put(GROUP, clock.getGroup());
        cv.put(INTERVAL, String.valueOf(clock.getInterval()));
        cv.put(RECYCLE, clock.getRecyle());
        cv.put(TURNOFFWAYS, clock.getWays());
        cv.put(BELL, clock.getBell());
        long row = database.insert(TABLE_NAME, ID, cv);  
        database.close();  
        return row != -1;
    	
    }
    
    public boolean update(int id, String name, int timeout, int number, String group_, long interval, 
    		int recycle, int turnoffways, String bell) {  
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();  
        cv.put(NAME, name);  
        cv.put(TIMEOUT, timeout);  
        cv.put(NUMBER, number);  
        cv.put(GROUP, group_);
        cv.put(INTERVAL, String.valueOf(interval));
        cv.put(RECYCLE, recycle);
        cv.put(TURNOFFWAYS, turnoffways);
        cv.put(BELL, bell);
        // The where clause is built by concatenating the int id; the result is true only when
        // exactly one row changed, so an id that is not present gives false.
        int row = database.update(TABLE_NAME, cv, ID + "=" + id, null);  
        database.close();
        return row == 1;
    }
    
    /**
     * Writes the same columns as update, taken from the AClock and keyed by getId().
     */
    public boolean updateClock(AClock clock) {  
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();  
        cv.put(NAME, clock.getName());  
        cv.put(TIMEOUT, clock.getTimeout());  
        cv.put(NUMBER, clock.getNumber());  
        cv.put(GROUP, clock.getGroup());
        cv.put(INTERVAL, String.valueOf(clock.getInterval()));
        cv.put(RECYCLE, clock.getRecyle());
        cv.put(TURNOFFWAYS, clock.getWays());
        cv.put(BELL, clock.getBell());
        int row = database.update(TABLE_NAME, cv, ID + "=" + clock.getId(), null);
        database.close();
        return row == 1;
    } 
    
    /**
     * Changes only number and interval and leaves the other columns as they are.
     */
    public boolean updateNumberAndInterval(int id, int number, long interval) {  
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();  
        cv.put(NUMBER, number);  
        cv.put(INTERVAL, String.valueOf(interval));
        int row = database.update(TABLE_NAME, cv, ID + "=" + id, null);  
        database.close();
        return row == 1;  
    }
    
    /**
     * Writes number, recycle and interval from the clock; its other fields are ignored.
     */
    public boolean updateNumberRecycleAndInterval(AClock clock) {  
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();  
        cv.put(NUMBER, clock.getNumber());
        cv.put(RECYCLE, clock.getRecyle());
        cv.put(INTERVAL, String.valueOf(clock.getInterval()));
        int row = database.update(TABLE_NAME, cv, ID + "=" + clock.getId(), null);  
        database.close();
        return row == 1;  
    }
  
    /**
     * An id that is not present deletes nothing, and no result is reported either way.
     */
    public void delete(int id) {  
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_NAME, ID + "=" + id, null);  
        database.close(); 
    } 
    
    /**
     * Fills the arrays at index i for the i-th row in _id order, so each array needs at least as
     * many elements as the table has rows (see getCount_), or an ArrayIndexOutOfBoundsException is
     * thrown. Returns the row count, which SQLArray uses as the number of filled slots.
     */
    public int getBasicInfo(  
    		String[] nameArr, float[] timeoutArr, int[] numberArr, int[] idArr, String[] groupArr,
    		long[] intervalArr, int[] recyle, int[] ways, String[] bell) {
        SQLiteDatabase database = this.getWritableDatabase();  
        Cursor cursor = database.query(TABLE_NAME, new String[]{ID,NAME,TIMEOUT, NUMBER, GROUP, INTERVAL,
        			RECYCLE, TURNOFFWAYS, BELL}, null,  
                null, null, null, ID);  
        int idColum = cursor.getColumnIndex(ID);
        int nameColum = cursor.getColumnIndex(NAME);  
        int timeoutColum = cursor.getColumnIndex(TIMEOUT); 
        int numberColum = cursor.getColumnIndex(NUMBER);
        int groupColum = cursor.getColumnIndex(GROUP);
        int intervalColum = cursor.getColumnIndex(INTERVAL);
        int recyleColum = cursor.getColumnIndex(RECYCLE);
        int waysColum = cursor.getColumnIndex(TURNOFFWAYS);
        int bellColum = cursor.getColumnIndex(BELL);
        int i=0;
        // moveToFirst on an empty cursor leaves it after the last row, so an empty table fills
        // nothing and returns 0.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {  
            nameArr[i] = cursor.getString(nameColum);
            timeoutArr[i] = cursor.getFloat(timeoutColum);
            idArr[i] = cursor.getInt(idColum);
            numberArr[i] = cursor.getInt(numberColum);
            groupArr[i] = cursor.getString(groupColum);
            intervalArr[i] = Long.parseLong(cursor.getString(intervalColum));
            recyle[i] = cursor.getInt(recyleColum);
            ways[i] = cursor.getInt(waysColum);
            bell[i] = cursor.getString(bellColum);
            i++;
        } 
        cursor.close();
        database.close(); 
        return cursor.getCount();
    } 
    
    /**
     * Uses the same query and column mapping as getBasicInfo, but each row becomes a new AClock
     * appended in _id order; an empty table yields an empty list.
     */
    public ArrayList<AClock> getClocksInfo() {  
        ArrayList<AClock> clocksArr = new ArrayList<AClock>();  
        SQLiteDatabase database = this.getWritableDatabase();  
        Cursor cursor = database.query(TABLE_NAME, new String[]{ID,NAME, TIMEOUT,
        			NUMBER, GROUP, INTERVAL, RECYCLE, TURNOFFWAYS, BELL}, null,null, null, null, ID);  
        int idColum = cursor.getColumnIndex(ID);
        int nameColum = cursor.getColumnIndex(NAME);  
        int timeoutColum = cursor.getColumnIndex(TIMEOUT); 
        int numberColum = cursor.getColumnIndex(NUMBER);
        int groupColum = cursor.getColumnIndex(GROUP);
        int intervalColum = cursor.getColumnIndex(INTERVAL);
        int recyleColum = cursor.getColumnIndex(RECYCLE);
        int waysColum = cursor.getColumnIndex(TURNOFFWAYS);
        int bellColum = cursor.getColumnIndex(BELL);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {  
           AClock clock = new AClock();
           clock.setName(cursor.getString(nameColum));
           clock.setTimeout(cursor.getFloat(timeoutColum));
           clock.setId(cursor.getInt(idColum));
           clock.setNumber(cursor.getInt(numberColum));
           clock.setGroup(cursor.getString(groupColum));
           clock.setInterval(Long.parseLong(cursor.getString(intervalColum)));
           clock.setRecyle(cursor.getInt(recyleColum));
           clock.setWays(cursor.getInt(waysColum));
           clock.setBell(cursor.getString(bellColum));
           clocksArr.add(clock);
        } 
        cursor.close();
        database.close(); 
        return clocksArr;
    } 
    
    /**
     * Fetches only the _id column, just to count rows; the count sizes the arrays before
     * getBasicInfo.
     */
    public int getCount_(){
    	SQLiteDatabase database = this.getWritableDatabase();  
        Cursor cursor = database.query(TABLE_NAME, new String[]{ID}, null,null, null, null, ID);
        int count = cursor.getCount();
        cursor.close();
        database.close(); 
    	return count;
    }

}
