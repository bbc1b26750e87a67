/*
 * Hooks each screen implements: wire listeners, fill view text, report missing input.
 */
package com.ly.clock;

public interface ViewControl {
	public void clickListener();

	public void Text();

	public boolean isEmpty_();
}
