/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.f;

/** The x labels: where they stand, whether each is centred on its point, whether crowded ones are skipped. */
public class n {
    public o position = o.BOTTOM;
    public boolean centred = true;
    public boolean skipCrowded = true;

    public void b(boolean centred) {
        this.centred = centred;
    }

    public void a(boolean skipCrowded) {
        this.skipCrowded = skipCrowded;
    }

    public void a(o position) {
        this.position = position;
    }
}
