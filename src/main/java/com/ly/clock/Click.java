/*
 * Base for id-matched handlers; num counts every constructed instance across all subclasses.
 */
package com.ly.clock;

public abstract class Click {
	static int num = 0;//统计已创建的实例数
	int id = 0;
	public Click(int id){
		this.id = id;
		num++;
	}
	public boolean isThis(int id){
		return id==this.id;
	}
	abstract void mySelfThing();
}
