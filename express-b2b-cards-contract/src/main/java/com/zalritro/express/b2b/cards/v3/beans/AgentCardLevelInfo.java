/*
 * Records which entities, entity groups and users a card is scoped to, and whether it is stored at
 * company level. The fields are bound directly, so the getters play no part in the XML.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class AgentCardLevelInfo {

	/**
	 * The lists start empty, so the getters return an empty list rather than null unless a setter
	 * was given null. Each item is written as its own repeated Entity element.
	 */
	@XmlElement(name = "Entity")
	private List<String> entity = new ArrayList<String>();

	@XmlElement(name = "EntityGroup")
	private List<String> entityGroup = new ArrayList<String>();
	
	@XmlElement(name = "User")
	private List<String> user = new ArrayList<String>();
	
	/**
	 * The Java field isSavedAtAgentLevel travels as the element StoredAtCompanyLevel and stays
	 * false when that element is absent.
	 */
	@XmlElement(name = "StoredAtCompanyLevel")
	private boolean isSavedAtAgentLevel;

	public List<String> getEntity() {
		return entity;
	}

	public void setEntity(List<String> entity) {
		this.entity = entity;
	}

	public List<String> getEntityGroup() {
		return entityGroup;
	}

	public void setEntityGroup(List<String> entityGroup) {
		this.entityGroup = entityGroup;
	}

	public List<String> getUser() {
		return user;
	}

	public void setUser(List<String> user) {
		this.user = user;
	}

	public boolean isSavedAtAgentLevel() {
		return isSavedAtAgentLevel;
	}

	public void setSavedAtAgentLevel(boolean isSavedAtAgentLevel) {
		this.isSavedAtAgentLevel = isSavedAtAgentLevel;
	}

	

}
