/*
 * Lists the entity, entity group and user identifiers at which a card can be accessed, together
 * with a company-level flag, bound to XML through the fields.
 */
package com.zalritro.express.crp.cards.v3.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Bean class for card access Levels
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CorporateCardLevelInfo {

	/**
	 * Each list starts empty rather than null, so a getter returns null only after a setter has
	 * been passed null. Each value becomes its own repeated element.
	 */
	@XmlElement(name = "Entity")
	private List<String> entity = new ArrayList<String>();

	@XmlElement(name = "EntityGroup")
	private List<String> entityGroup = new ArrayList<String>();

	@XmlElement(name = "User")
	private List<String> user = new ArrayList<String>();

	/**
	 * A primitive boolean, so when the element is absent it stays false. Its XML name differs from
	 * the field name.
	 */
	@XmlElement(name = "StoredAtCompanyLevel")
	private boolean isSavedAtCorpLevel;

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

	public boolean isSavedAtCorpLevel() {
		return isSavedAtCorpLevel;
	}

	public void setSavedAtCorpLevel(boolean isSavedAtCorpLevel) {
		this.isSavedAtCorpLevel = isSavedAtCorpLevel;
	}

}
