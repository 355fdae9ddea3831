/*
 * Stand-in for ironSource's placement (not served): nothing in it is read.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}
