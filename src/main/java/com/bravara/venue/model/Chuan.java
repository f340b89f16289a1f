/*
 * Mutable holder for a grid position, given as a row and a comuln index, plus an integer ischuan
 * flag; each int reads 0 until its setter runs.
 */
package com.bravara.venue.model;

public class Chuan {
    private int row;
    private int comuln;
    private int ischuan;
    private String name;
    public int getIschuan() {
        return ischuan;
    }

    public void setIschuan(int ischuan) {
        this.ischuan = ischuan;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getComuln() {
        return comuln;
    }

    public void setComuln(int comuln) {
        this.comuln = comuln;
    }
}
