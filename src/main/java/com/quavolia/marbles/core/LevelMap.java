/*
 * Serializable holder for a level number and its holes; the hole list starts empty and the getter
 * hands out the live list, so callers fill and read it in place.
 */
package com.quavolia.marbles.core;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class LevelMap implements Serializable {

    private static final long serialVersionUID = 7046796841716916897L;

    private final List<MarbleHole> marbleHoles = Lists.newArrayList();
    private int level;

    public LevelMap(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<MarbleHole> getMarbleHoles() {
        return marbleHoles;
    }
    
}
