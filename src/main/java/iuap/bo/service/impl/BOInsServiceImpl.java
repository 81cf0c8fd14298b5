/*
 * Saves a bill given as template-shaped JSON and deletes a bill by primary key. Saving goes from
 * JSON to entity through the translate service and then inserts. Deleting builds the entity type
 * from an instance of the named class and deletes by pk without loading the row first.
 */
package iuap.bo.service.impl;

import com.yonyou.iuap.iweb.util.ClassUtil;
import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;
import com.yonyou.iuap.persistence.vo.BaseEntity;

import iuap.uitemplate.translate.ITranslateDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 *  单据实例的保存与删除
 *
 */
@Service
public class BOInsServiceImpl {

	@Autowired
	private ITranslateDataService translateDataService;

	@Autowired
	private MetadataDAO metadataDao;

	public void saveBoins(String templateJson, String jsonData, String cls) throws Exception {
		BaseEntity entity = translateDataService.translateJSONToEntityByTemplateAndJsonData(templateJson, jsonData, cls);
		// Always an insert; this class has no update path.
		metadataDao.insert(entity);
	}

	public void deleteBoins(String cls, String pk) throws Exception {
		BaseEntity entity = (BaseEntity) ClassUtil.newInstance(cls);
		// In the tests, a pk with no row makes this throw DAOException.
		metadataDao.deleteByPK(new EntityType(entity.getNamespace(), entity.getMetaDefinedName()), pk);
	}

}
