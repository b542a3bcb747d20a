/*
 * Stand-in for the outside chart library com.a.a.a (not to be had): a plain renderer that keeps what
 * it is told and draws it simply. Only the members that the project calls, and what drawing needs.
 */
package com.a.a.a.b;

import java.util.ArrayList;

/** Line chart data: the x labels and the data sets drawn against them. */
public class m {
    public final ArrayList<String> xValues;
    private final ArrayList<n> sets;

    public m(ArrayList<String> xValues, ArrayList<n> sets) {
        this.xValues = xValues;
        this.sets = sets;
    }

    public ArrayList<n> j() {
        return sets;
    }

    public int c() {
        return sets.size();
    }

    public int h() {
        return xValues.size();
    }
}
