/*
 * Orders camera sizes by pixel area, largest first. The stored config manager is not read here.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {
	final CameraConfigManager configManager;

	CameraSizeComparator(CameraConfigManager cameraconfigmanager)
	{
	    configManager = cameraconfigmanager;
	}

	public int compare(Object obj, Object obj1)
	{
	    return compareSizes((android.hardware.Camera.Size)obj, (android.hardware.Camera.Size)obj1);
	}

	/**
	 * For example, 640x480 (307200 pixels) sorts before 320x240 (76800 pixels) with -1, and equal
	 * areas give 0.
	 */
	public int compareSizes(android.hardware.Camera.Size size1, android.hardware.Camera.Size size2)
	{
	    int i = size1.height * size1.width;
	    int j = size2.height * size2.width;
	    if(j < i)
	        return -1;
	    return j <= i ? 0 : 1;
	}
}
