/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.f;

/** The shape drawn before each legend label. */
public enum e {
    SQUARE, CIRCLE, LINE
}
