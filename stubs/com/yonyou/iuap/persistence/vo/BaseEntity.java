package com.yonyou.iuap.persistence.vo;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's persistent entity: the namespace and name of its metadata, and
 * attributes read and written through the bean property of that name where the entity class has
 * one, else kept in a map.
 */
public class BaseEntity {

	private String namespace;

	private String metaDefinedName;

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getMetaDefinedName() {
		return metaDefinedName;
	}

	public void setMetaDefinedName(String metaDefinedName) {
		this.metaDefinedName = metaDefinedName;
	}

	public Object getAttribute(String name) {
		Method read = accessor(name, true);
		return read == null ? attributes.get(name) : invoke(read);
	}

	public void setAttribute(String name, Object value) {
		Method write = accessor(name, false);
		if (write == null) {
			attributes.put(name, value);
		} else {
			invoke(write, value);
		}
	}

	private Method accessor(String name, boolean read) {
		if (getClass() == BaseEntity.class) {
			return null;
		}
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(getClass(), BaseEntity.class).getPropertyDescriptors()) {
				if (pd.getName().equals(name)) {
					return read ? pd.getReadMethod() : pd.getWriteMethod();
				}
			}
			return null;
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object invoke(Method method, Object... args) {
		try {
			return method.invoke(this, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(method.getName() + " failed", e);
		}
	}

}
