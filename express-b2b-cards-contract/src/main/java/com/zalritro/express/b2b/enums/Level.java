/*
 * Levels, each carrying a fixed string from getLevelValue; ENTITY_GROUP's string omits its
 * underscore.
 */
package com.zalritro.express.b2b.enums;

public enum Level {

	AGENT("AGENT"), ENTITY_GROUP("ENTITYGROUP"), ENTITY("ENTITY"), USER("USER");

	private String level;

	private Level(String level) {
		this.level = level;
	}

	public String getLevelValue() {
		return level;
	}

}
