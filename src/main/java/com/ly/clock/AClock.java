/*
 * Carries one alarm's values with one getter and setter per field and no checks, so any range or
 * null set here reaches the database and ClockAlarm unchanged; isRecyle is read and written as
 * getRecyle/setRecyle.
 */
package com.ly.clock;

/**
 * Plain record of one alarm as held in QueryClocks.clockArrayList and written back through
 * SQLiteHelper.updateNumberRecycleAndInterval; the no-arg form fills empty strings and zeros.
 */
public class AClock {

	private String name;	
	/**
	 * Minutes between repeats: ClockAlarm multiplies it by 60 * 1000, so 1.5 schedules the next
	 * ring 90000 ms ahead.
	 */
	private float timeout;  
	private int number;	   // 0表示未响，1表示已响但是未取消，2表示已取消	
	private int id;	// 数据库中的_id
	private String group;	// 分组
	/**
	 * Absolute epoch milliseconds, set by ClockAlarm as System.currentTimeMillis() plus an offset.
	 */
	private long interval;	// 下次响铃的时间
	private int isRecyle;	// 0表示不循环，1表示循环
	private int ways;		// 0为铃声模式，1为静音、振动模式
	/**
	 * The exact value "default" makes ClockAlarm play the bundled tone; any other value is used as
	 * a media data source path.
	 */
	private String bell;	// 当ways值为0时才是有用的

	public AClock(int id, String name, float timeout, int number, String group,long interval,int isRecyle,int ways,String bell){ 
		this.name=name;
		this.id=id;
		this.timeout=timeout;
		this.number=number;
		this.group=group;
		this.interval=interval;
		this.isRecyle=isRecyle;
		this.ways=ways;
		this.bell = bell;
	}
	public AClock(){
		name="";
		timeout=0.0f;
		number=0;
		id=0;
		group="";
		interval=0;
		isRecyle=0;
		ways=0;
		bell="";
	}
	public String getName(){
		return name;
	}
	public float getTimeout(){
		return timeout;
	}
	public int getId(){
		return id;
	}
	public int getNumber(){
		return number;
	}
	public int getWays(){
		return ways;
	}
	public int getRecyle(){
		return isRecyle;
	}
	public String getGroup(){
		return group;
	}
	public long  getInterval(){
		return interval;
	}
	public String getBell(){
		return bell;
	}
	public void setName(String name){
		this.name=name;
	}
	public void setTimeout(float timeout){
		this.timeout=timeout;
	}
	
	public void setId(int id){
		this.id=id;
	}
	public void setNumber(int number){
		this.number=number;
	}
	public void setWays(int ways){
		this.ways=ways;
	}
	public void setRecyle(int isRecyle){
		this.isRecyle=isRecyle;
	}
	public void setGroup(String group){
		this.group=group;
	}
	public void setInterval(long interval){
		this.interval=interval;
	}
	public void setBell(String bell){
		this.bell = bell;
	}
}
