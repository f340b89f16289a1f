/*
 * Read-only holder of a place type's picture, manager, phone number, address and description text;
 * it has getters only, so nothing shown here changes it once built.
 */
package com.bravara.venue.model;

/**
 * One place type's details (placeInfo), shown by VenueDetailActivity and BasketballFragment.
 */
public class VenueDetail {
    private String pic;
    private String manager;
    private String tel;
    private String address;
    private String content;

    public String getPic() {
        return pic;
    }

    public String getManager() {
        return manager;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }
}
