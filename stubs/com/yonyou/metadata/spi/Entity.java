/*
 * A plain bean of entity metadata; the properties are a map in which an unset key reads as null.
 */
package com.yonyou.metadata.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the metadata entity bean.
 */
public class Entity {

	private String id;

	private String name;

	private String fullClassName;

	private String componentID;

	private final AttributeList attributeList = new AttributeList();

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullClassName() {
		return fullClassName;
	}

	public void setFullClassName(String fullClassName) {
		this.fullClassName = fullClassName;
	}

	public String getComponentID() {
		return componentID;
	}

	public void setComponentID(String componentID) {
		this.componentID = componentID;
	}

	public AttributeList getAttributeList() {
		return attributeList;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

}
