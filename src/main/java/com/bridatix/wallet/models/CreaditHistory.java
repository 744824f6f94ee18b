/*
 * Holds one credit row, filled only through its setters; toString gives the row's text in the
 * list.
 */
package com.bridatix.wallet.models;

public class CreaditHistory {
    private int id;
    private String uniqueId;
    private String tagName;
    private int tagId;
    private double tagCredit;
    private String date;

    public void setId(int id) { this.id = id; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public void setTagName(String tagName) { this.tagName = tagName; }
    public void setTagId(int tagId) { this.tagId = tagId; }
    public void setTagCredit(double tagCredit) { this.tagCredit = tagCredit; }
    public void setDate(String date) { this.date = date; }

    // One row of the credit history list.
    @Override
    public String toString() {
        // %s prints the double through Double.toString, so a credit of 2 shows as "+2.0": "Daily
        // check in", 3 and 2.0 give "Daily check in (#3) +2.0 - " followed by the date.
        return String.format("%s (#%d) +%s - %s", tagName, tagId, tagCredit, date);
    }
}
