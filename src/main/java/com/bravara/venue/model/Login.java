package com.bravara.venue.model;

/**
 * The booking account that user/login answers with: its member id and name.
 */
public class Login {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
