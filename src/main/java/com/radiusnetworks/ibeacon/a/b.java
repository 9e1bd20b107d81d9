/*
 * Empty class that implements a_2 and declares no members.
 */
package com.radiusnetworks.ibeacon.a;

public class b implements a_2 {
}
