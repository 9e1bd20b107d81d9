/*
 * Empty interface with no members; b implements it.
 */
package com.radiusnetworks.ibeacon.a;

public interface a_2 {
	
}
