/*
 * A single no-argument callback that a dialog button runs when clicked.
 */
package com.fentalix.ad.wrapper;

interface Action {
	
	void perform();	

}
