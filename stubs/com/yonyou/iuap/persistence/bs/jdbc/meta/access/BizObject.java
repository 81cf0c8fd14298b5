package com.yonyou.iuap.persistence.bs.jdbc.meta.access;

import com.yonyou.iuap.persistence.vo.BaseEntity;

import java.beans.Introspector;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the framework's business object: shows an entity through an interface whose
 * getters read the entity's attributes of the same names.
 */
public class BizObject {

	private final BaseEntity entity;

	public BizObject(BaseEntity entity) {
		this.entity = entity;
	}

	public Object getBizInterface(Class<?> bizInterface) {
		return Proxy.newProxyInstance(bizInterface.getClassLoader(), new Class<?>[] { bizInterface },
				(proxy, method, args) -> {
					String name = method.getName();
					if (!name.startsWith("get") || method.getParameterCount() > 0) {
						throw new UnsupportedOperationException(name);
					}
					return entity.getAttribute(Introspector.decapitalize(name.substring(3)));
				});
	}

}
