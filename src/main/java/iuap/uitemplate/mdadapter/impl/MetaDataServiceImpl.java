/*
 * Implements the metadata adapter by forwarding each call to the metadata service that
 * ServiceFinder locates. Only getNameSpace adds context, taking the tenant from the current
 * invocation. getEntityById ignores its tenant argument.
 */
package iuap.uitemplate.mdadapter.impl;

import com.yonyou.iuap.context.InvocationInfoProxy;
import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.EnumItem;
import com.yonyou.metadata.spi.service.MetadataServiceNotFoundException;
import com.yonyou.metadata.spi.service.ServiceFinder;

import iuap.uitemplate.mdadapter.IMetaDataService;

import java.util.List;

public class MetaDataServiceImpl implements IMetaDataService {

	@Override
	public Entity getEntity(String namespace, String metaDefinedName) {
		// The service is looked up again on every call; nothing is cached in this class.
		return ServiceFinder.findMetadataService().getEntity(namespace, metaDefinedName);
	}

	/**
	 * The repository is shared by all tenants, so the tenant is not passed on.
	 */
	@Override
	public Entity getEntityById(String id, String tenantId) throws MetadataServiceNotFoundException {
		return ServiceFinder.findMetadataService().getEntityById(id);
	}

	@Override
	public List<EnumItem> getEnumItemsByID(String enumId) throws MetadataServiceNotFoundException {
		// Enum items are fetched by enum id, for example order-status in the example metadata.
		return ServiceFinder.findMetadataService().getEnumItems(enumId);
	}

	@Override
	public String getNameSpace(String componentId) throws MetadataServiceNotFoundException {
		// The tenant comes from InvocationInfoProxy, so the result depends on the invocation
		// context active when this is called.
		return ServiceFinder.findMetadataService().getNameSpaceByCompID(componentId, InvocationInfoProxy.getTenantid());
	}

}
