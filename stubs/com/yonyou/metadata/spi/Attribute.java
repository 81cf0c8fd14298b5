/*
 * A plain bean of an attribute's metadata fields; each getter returns what its setter stored, or
 * null before any set.
 */
package com.yonyou.metadata.spi;

/**
 * Stand-in for the metadata attribute bean.
 */
public class Attribute {

	private String id;

	private String name;

	private String typeName;

	private String fieldType;

	private String dataTypeStyle;

	private String displayName;

	private String typeDisplayName;

	private String dbtype;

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

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getDataTypeStyle() {
		return dataTypeStyle;
	}

	public void setDataTypeStyle(String dataTypeStyle) {
		this.dataTypeStyle = dataTypeStyle;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTypeDisplayName() {
		return typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName) {
		this.typeDisplayName = typeDisplayName;
	}

	public String getDbtype() {
		return dbtype;
	}

	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}

}
