/*
 * Loads every alarm row into static parallel arrays, one index per row in _id order, and collects
 * in getSetnum the indices whose number is non-zero. The constructor counts rows before setArray
 * sizes the arrays, because getBasicInfo writes into them without bounds checks. Each new instance
 * overwrites the shared arrays.
 */
package com.ly.clock;

public final class SQLArray {
	static int number=0;
	static int[] getSetnum;
	SQLiteHelper sqLiteHelper = Main.sqLiteHelper;
	public static String[] nameArr;
	public static float[] timeoutArr;
	public static int[] numberArr;
	public static int[] idArr;
	public static String[] groupArr;
	public static long[] intervalArr;
	public static int[] recyle;
	public static int[] ways;
	public static String[] bell;
	
	

	public SQLArray() {
		number = sqLiteHelper.getCount_();
		setArray(number);
		number = sqLiteHelper.getBasicInfo(nameArr, timeoutArr, numberArr, idArr, groupArr, 
				intervalArr, recyle, ways, bell);  
		getSetnum = new int[getSetNum()];
		getSet(getSetnum);
	}
	public void setArray(int size){
		nameArr = new String[size];
		timeoutArr = new float[size];
		numberArr = new int[size];
		idArr = new int[size];
		groupArr = new String[size];
		intervalArr = new long[size];
		recyle = new int[size];
		ways = new int[size];
		bell = new String[size];
	}
	
	public int getSetNum(){
		int count = 0;
		for(int i=0;i<number;i++){
			if(numberArr[i] != 0) count++;
		}
		return count;
	}
	/**
	 * For numberArr {0, 2, 0, 1} indices becomes {1, 3}; the array must be at least getSetNum()
	 * long.
	 */
	public void getSet(int[] indices){
		int count = 0;
		for(int i=0;i<number;i++){
			if(numberArr[i] != 0) {
				indices[count] = i;
				count++;
			}
		}
	}
	
	public SQLArray getSQLArray(){
		return new SQLArray();
	}
	
}
