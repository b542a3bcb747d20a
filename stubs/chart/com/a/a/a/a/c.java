/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.a;

/** The sides of the chart area on which a border is drawn. */
public enum c {
    LEFT, TOP, RIGHT, BOTTOM
}
