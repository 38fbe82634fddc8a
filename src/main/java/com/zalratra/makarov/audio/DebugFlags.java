/*
 * Holds one static debug switch that starts false and that any code may change.
 */
package com.zalratra.makarov.audio;

public class DebugFlags {

	public static boolean debugMode;
}
