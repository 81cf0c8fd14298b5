package com.yonyou.iuap.persistence.jdbc.framework.type;

/**
 * Stand-in for the framework's entity type: the namespace and name an entity is stored under.
 */
public class EntityType {

	private final String namespace;

	private final String name;

	public EntityType(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EntityType)) {
			return false;
		}
		EntityType other = (EntityType) obj;
		return java.util.Objects.equals(namespace, other.namespace) && java.util.Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(namespace, name);
	}

}
