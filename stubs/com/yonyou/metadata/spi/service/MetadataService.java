package com.yonyou.metadata.spi.service;

import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.EnumItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the metadata service: an in-memory repository of entities, enums and the
 * namespaces of components, filled by whoever registers them.
 */
public class MetadataService {

	private final Map<String, Entity> entitiesById = new ConcurrentHashMap<String, Entity>();

	private final Map<String, Entity> entitiesByName = new ConcurrentHashMap<String, Entity>();

	private final Map<String, String> componentNamespaces = new ConcurrentHashMap<String, String>();

	private final Map<String, List<EnumItem>> enums = new ConcurrentHashMap<String, List<EnumItem>>();

	/**
	 * Registers an entity under its id and under the namespace and name; its component gets that
	 * namespace.
	 */
	public void registerEntity(String namespace, Entity entity) {
		entitiesById.put(entity.getId(), entity);
		entitiesByName.put(namespace + "." + entity.getName(), entity);
		componentNamespaces.put(entity.getComponentID(), namespace);
	}

	public void registerEnum(String enumId, List<EnumItem> items) {
		enums.put(enumId, items);
	}

	/**
	 * Returns null for an entity that is not registered.
	 */
	public Entity getEntity(String namespace, String name) {
		return entitiesByName.get(namespace + "." + name);
	}

	public Entity getEntityById(String id) throws MetadataServiceNotFoundException {
		return found(entitiesById, id);
	}

	public List<EnumItem> getEnumItems(String enumId) throws MetadataServiceNotFoundException {
		return found(enums, enumId);
	}

	/**
	 * The repository is shared by all tenants.
	 */
	public String getNameSpaceByCompID(String componentId, String tenantId) throws MetadataServiceNotFoundException {
		return found(componentNamespaces, componentId);
	}

	private static <T> T found(Map<String, T> map, String key) throws MetadataServiceNotFoundException {
		T value = key == null ? null : map.get(key);
		if (value == null) {
			throw new MetadataServiceNotFoundException("没有找到元数据：" + key);
		}
		return value;
	}

}
