package com.yonyou.metadata.spi;

/**
 * Stand-in for the metadata type constants: each carries the type string that attributes hold as
 * field type or data-type style.
 */
public enum ITypeEnum {
	STYLE_REF("ref"), STYLE_LIST("list"), TYPE_MDDate("date"), TYPE_MDDateTime("datetime"), TYPE_Integer("integer"),
	TYPE_MDBoolean("boolean"), TYPE_MDDouble("double"), ENUM("enum"), ENTITY("entity");

	public final String type;

	private ITypeEnum(String type) {
		this.type = type;
	}

}
