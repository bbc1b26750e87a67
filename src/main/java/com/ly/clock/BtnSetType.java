/*
 * Concrete Click whose mySelfThing does nothing, so only id matching applies.
 */
package com.ly.clock;

public class BtnSetType extends Click {
	public BtnSetType(int id) {
		super(id);
	}
	@Override
	void mySelfThing(){
	}
}
