/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.f;

/** The legend under the chart: one shape and label per data set. */
public class Legend {
    public e form = e.SQUARE;

    public void a(e form) {
        this.form = form;
    }
}
