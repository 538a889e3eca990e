/*
 * Levels, each carrying a string value returned by getLevelValue.
 */
package com.zalritro.express.crp.enums;

public enum Level {

    CORPORATE("CORPORATE"),
    /**
     * The value drops the underscore, so it differs from name().
     */
    ENTITY_GROUP("ENTITYGROUP"),
    ENTITY("ENTITY"),
    USER("USER");

    private String level;

    private Level(String level) {
        this.level = level;
    }

    public String getLevelValue() {
        return level;
    }
}
