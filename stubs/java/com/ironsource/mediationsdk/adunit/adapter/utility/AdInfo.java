/*
 * Stand-in for ironSource LevelPlay's ad info (not served): nothing in it is read.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
