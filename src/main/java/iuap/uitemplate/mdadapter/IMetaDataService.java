package iuap.uitemplate.mdadapter;

import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.EnumItem;
import com.yonyou.metadata.spi.service.MetadataServiceNotFoundException;

import java.util.List;

/**
 * 模板运行时访问元数据服务的适配接口
 */
public interface IMetaDataService {

	/**
	 * Null when no entity of that namespace and name is known.
	 */
	public Entity getEntity(String namespace, String metaDefinedName);

	public Entity getEntityById(String id, String tenantId) throws MetadataServiceNotFoundException;

	public List<EnumItem> getEnumItemsByID(String enumId) throws MetadataServiceNotFoundException;

	/**
	 * The namespace of a component for the current tenant.
	 */
	public String getNameSpace(String componentId) throws MetadataServiceNotFoundException;

}
