/*
 * Empty class with no fields or methods, used only as the element type of ExpansionFileManager's
 * slots array.
 */
package com.branora.fishing_deluxe;

class DownloadSlot {
}
