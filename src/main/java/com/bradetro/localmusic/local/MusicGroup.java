/*
 * Pairs a group name (a folder or singer) with display text such as "3 songs", both filled in by
 * LocalModule.buildGroups.
 */
package com.bradetro.localmusic.local;

public class MusicGroup {
       String name;
       String info;

    public String getName() {
        return name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
