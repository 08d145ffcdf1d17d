/*
 * Keeps a high-score table: each new score is inserted in order of points, highest first, and the
 * table is then trimmed to its first SIZE entries. REASON is a static table of translated reason
 * texts, filled by updateLanguage from Translate. getDescriptions looks up a record's reason index
 * in that table.
 */
package com.t3o.utils;

import java.util.ArrayList;
import java.util.Collections;

public class Records {
    public static final int SIZE = 7;
    public Record lastRecord;
    public ArrayList<Record> records = new ArrayList<Record>();
    public static String[] REASON;


    public Records() {

    }

    /**
     * Always stores the score; the result is true only when the table was empty before this call.
     */
    public boolean add(int points, int descriptions) {
        if (records.isEmpty()) {
            appendRecord(points, descriptions);
            return true;
        } else {
            appendRecord(points, descriptions);
            return false;
        }
    }

    /**
     * The list is sorted highest first, so removing from the end drops the lowest scores.
     */
    private void cutRecordsBySize() {
        while (records.size() > SIZE) {
            records.remove(records.size() - 1);
        }
    }
    public String getDescriptions(int d){
        // A reason index of -1, or one past the end of REASON, gives "-".
        if(d==-1 || REASON.length <=d) return "-";
        return REASON[d];
    }

    private void appendRecord(int points, int descriptions) {
        Record record = new Record(points, descriptions);
        records.add(record);
        // bubble the new record up to keep the list sorted by points, highest first
        for (int i = records.size() - 1; i > 0; i--) {
            if (records.get(i).points > records.get(i - 1).points) {
                Collections.swap(records, i, i - 1);
            }
        }
        // Set before trimming, so lastRecord still refers to the new score even if trimming drops
        // it.
        lastRecord = record;

        cutRecordsBySize();
    }

    /**
     * REASON is a snapshot of the current language, so this must run after Translate.load and
     * again after each language change; for example, reason index 11 maps to Translate.get(138).
     */
    public void updateLanguage() {
        REASON = new String[]{
                Translate.get(92),
                Translate.get(93),
                Translate.get(94),
                Translate.get(95),
                Translate.get(96),
                Translate.get(97),
                Translate.get(98),
                Translate.get(99),
                Translate.get(100),
                Translate.get(101),
                Translate.get(102),
                Translate.get(138),
                Translate.get(171),
                Translate.get(179),
                Translate.get(180),
                Translate.get(187)
        };
    }
}
