/*
 * Reads one stored bill by primary key and renders it as JSON shaped by a UI template. The named
 * class is instantiated only to learn the entity's namespace and meta name. The metadata DAO
 * fetches the row for that entity type, and the translate service maps it onto the template's
 * fields.
 */
package iuap.bo.service.impl;

import com.yonyou.iuap.iweb.util.ClassUtil;
import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;
import com.yonyou.iuap.persistence.vo.BaseEntity;

import iuap.uitemplate.translate.ITranslateDataService;

import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 *  单据实例的查询
 *
 */
@Service
public class BOInsQueryServiceImpl {

	@Autowired
	private ITranslateDataService translateDataService;

	@Autowired
	private MetadataDAO metadataDao;

	/**
	 * The stored bill as the template's JSON, or null when no bill has that pk.
	 */
	public JSONObject queryBOIns2Json(String templateJson, String cls, String pk) throws Exception {
		// cls must name a BaseEntity subclass such as example.Order, or the cast fails; the
		// instance is used only for its two type names.
		BaseEntity type = (BaseEntity) ClassUtil.newInstance(cls);
		BaseEntity entity = metadataDao.queryByPK(BaseEntity.class, pk,
				new EntityType(type.getNamespace(), type.getMetaDefinedName()));
		// The null check keeps a missing pk away from the translator, so the test's no-such-bill
		// pk comes back as null.
		return entity == null ? null : translateDataService.translateEntityToJSONByTemplate(templateJson, entity);
	}

}
