/*
 * Keeps entities in one static map, by EntityType then id text; insert overwrites a duplicate id,
 * and deleting a missing one throws.
 */
package com.yonyou.iuap.persistence.bs.dao;

import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;
import com.yonyou.iuap.persistence.vo.BaseEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's metadata DAO: one in-memory store for the JVM, of entities under
 * their EntityType and primary key (the value of their id attribute).
 */
public class MetadataDAO {

	private static final Map<EntityType, Map<String, BaseEntity>> STORE = new ConcurrentHashMap<EntityType, Map<String, BaseEntity>>();

	public <T> T queryByPK(Class<T> clazz, String pk, EntityType type) throws DAOException {
		if (pk == null) {
			throw new DAOException("没有主键");
		}
		Map<String, BaseEntity> entities = STORE.get(type);
		return entities == null ? null : clazz.cast(entities.get(pk));
	}

	public void insert(BaseEntity entity) throws DAOException {
		Object pk = entity.getAttribute("id");
		if (pk == null) {
			throw new DAOException("没有主键");
		}
		EntityType type = new EntityType(entity.getNamespace(), entity.getMetaDefinedName());
		STORE.computeIfAbsent(type, t -> new ConcurrentHashMap<String, BaseEntity>()).put(pk.toString(), entity);
	}

	public void deleteByPK(EntityType type, String pk) throws DAOException {
		Map<String, BaseEntity> entities = STORE.get(type);
		if (entities == null || pk == null || entities.remove(pk) == null) {
			throw new DAOException("没有此数据：" + pk);
		}
	}

}
