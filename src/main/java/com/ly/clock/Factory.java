package com.ly.clock;

/**
 * Creates an SQLArray; no implementation of it appears here.
 */
public interface Factory {
	public SQLArray createSQLArray();
}
