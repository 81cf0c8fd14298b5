package com.yonyou.iuap.persistence.bs.jdbc.meta.access;

import com.yonyou.iuap.context.InvocationInfoProxy;
import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;
import com.yonyou.iuap.persistence.vo.BaseEntity;
import com.yonyou.metadata.spi.Attribute;
import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.service.MetadataService;
import com.yonyou.metadata.spi.service.ServiceFinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's data access facade: reads dotted attribute paths of entities,
 * following references through the metadata repository and the entity store.
 */
public class DASFacade {

	/**
	 * For each entity, keyed by its pk, a map of each path to its value. In customer.name the
	 * first name is the entity's own attribute, a reference whose entity gives the name.
	 */
	public static Map<String, Map<String, Object>> getAttributeValueAsPKMap(String[] paths, BaseEntity[] entities)
			throws Exception {
		Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
		for (BaseEntity entity : entities) {
			Map<String, Object> values = new HashMap<String, Object>();
			for (String path : paths) {
				values.put(path, valueOf(entity, path.split("\\.")));
			}
			result.put(String.valueOf(entity.getAttribute("id")), values);
		}
		return result;
	}

	private static Object valueOf(BaseEntity entity, String[] names) throws Exception {
		MetadataService service = ServiceFinder.findMetadataService();
		BaseEntity current = entity;
		for (int index = 0; index < names.length - 1; index++) {
			Object pk = current.getAttribute(names[index]);
			Entity meta = service.getEntity(current.getNamespace(), current.getMetaDefinedName());
			if (pk == null || meta == null) {
				return null;
			}
			Entity refMeta = service.getEntityById(attribute(meta, names[index]).getTypeName());
			String namespace = service.getNameSpaceByCompID(refMeta.getComponentID(), InvocationInfoProxy.getTenantid());
			current = new MetadataDAO().queryByPK(BaseEntity.class, pk.toString(), new EntityType(namespace, refMeta.getName()));
			if (current == null) {
				return null;
			}
		}
		return current.getAttribute(names[names.length - 1]);
	}

	private static Attribute attribute(Entity meta, String name) {
		for (Attribute attr : meta.getAttributeList().getAttributes()) {
			if (name.equals(attr.getName())) {
				return attr;
			}
		}
		throw new IllegalArgumentException("没有属性：" + meta.getName() + "." + name);
	}

}
