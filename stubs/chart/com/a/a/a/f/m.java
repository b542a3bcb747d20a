/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.f;

/** Turns a value into the text drawn for it. */
public interface m {
    String a(float value);
}
