/*
 * Holds one more-games entry in private fields with setters. Only the name and the package name
 * have getters; the more-games grid reads them for the cell label and the store link.
 */
package com.pelririx.volumebooster.model;

/**
 * One entry of the settings screen's more-games grid.
 */
public class MoreGameModel {

    private int id;
    private String name;
    private String pathImage;
    private String packageName;
    private String stateInstall;
    private boolean live;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStateInstall(String stateInstall) {
        this.stateInstall = stateInstall;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
