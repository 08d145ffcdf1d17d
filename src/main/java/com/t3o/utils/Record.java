/*
 * Pairs a score with a reason index; the no-argument form gives 0 points and index -1, which
 * Records.getDescriptions shows as "-".
 */
package com.t3o.utils;

public class Record {
    public int points;
    public int descriptions;

    public Record(int points, int descriptions) {
        this.points = points;
        this.descriptions = descriptions;
    }
    public Record(){
        points=0;
        descriptions=-1;
    }

}
