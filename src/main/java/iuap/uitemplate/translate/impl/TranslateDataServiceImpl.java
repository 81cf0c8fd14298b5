/*
 * Converts business entities to template-shaped JSON for a form UI, and converts that JSON back
 * into entities. The template is a JSON array of blocks. The head block is found by datatableId
 * "headform", and each body block by its entityId. Inside a block, each entry is keyed by a field
 * id and carries itemKey, itemCode and optionally fieldId or formula. Entity-to-JSON walks the
 * attribute list of the metadata Entity looked up from each BaseEntity, picks the matching block
 * with getRelationJsonByEntityId, and writes one item object per field, putting list-typed
 * attributes into body.bodys rows. JSON-to-entity goes the other way through getBaseEntity,
 * getAttributeValue and getFieldValue, parsing text into dates, numbers and booleans. Besides the
 * logger, the only shared state is the injected MetadataDAO, used to load referenced records when
 * rendering reference fields.
 */
package iuap.uitemplate.translate.impl;

import com.yonyou.iuap.context.InvocationInfoProxy;
import com.yonyou.iuap.iweb.entity.DataTable;
import com.yonyou.iuap.iweb.util.ClassUtil;
import com.yonyou.iuap.persistence.bs.dao.DAOException;
import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.bs.jdbc.framework.ref.IBDObject;
import com.yonyou.iuap.persistence.bs.jdbc.meta.access.BizObject;
import com.yonyou.iuap.persistence.bs.jdbc.meta.access.DASFacade;
import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;
import com.yonyou.iuap.persistence.vo.BaseEntity;
import com.yonyou.metadata.mybatis.util.publish.model.data.UFDate;
import com.yonyou.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.yonyou.metadata.spi.Attribute;
import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.EnumItem;
import com.yonyou.metadata.spi.ITypeEnum;
import com.yonyou.metadata.spi.service.MetadataServiceNotFoundException;
import com.yonyou.metadata.spi.service.ServiceFinder;

import iuap.uitemplate.base.context.Platform;
import iuap.uitemplate.base.util.json.Json2ObjectUtils;
import iuap.uitemplate.mdadapter.IMetaDataService;
import iuap.uitemplate.mdadapter.TemplateItem;
import iuap.uitemplate.mdadapter.impl.MetaDataServiceImpl;
import iuap.uitemplate.mdadapter.impl.ParamItem;
import iuap.uitemplate.rt.formula.TemplateFormulaParser;
import iuap.uitemplate.rt.vo.ExtParam;
import iuap.uitemplate.translate.ITranslateDataService;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring bean published under this qualifier. Each method builds its own MetaDataServiceImpl, so
 * no metadata state is kept between calls.
 */
@Qualifier("TranslateDataServiceImpl")
@Service
public class TranslateDataServiceImpl implements ITranslateDataService {

	/**
	 * Used by the attribute-based getTemplateItem and by getCombValue; other methods log through
	 * Platform.getUITemplatLogger() directly.
	 */
	private Logger logger = Platform.getUITemplatLogger();

	/**
	 * Keys of the per-field item object: pk holds the raw stored value, value holds the display
	 * text and name holds a label.
	 */
	private final static String PK = "pk";

	private final static String NAME = "name";

	private final static String VALUE = "value";
	
	/**
	 * Used only when rendering reference fields: it loads the referenced record by primary key,
	 * and reloads the owning record to resolve related fields.
	 */
	@Autowired
	private MetadataDAO metadataDao;

	/**
	 * Renders each entity as a head object (main and add both true) into entitiesData at the same
	 * index, without expanding body lists. A null template becomes an empty array, so no block
	 * matches and no field items are written. A null or empty entity array returns null.
	 */
	@Override
	public JSONObject translateEntitysToJSON(BaseEntity[] baseEntitys, String templateJson) throws Exception {
		/**
		 * 构造模板数组
		 */

		JSONArray tplArrayJson = null;
		if (templateJson != null) {
			tplArrayJson = new JSONArray(templateJson);
		} else {
			tplArrayJson = new JSONArray();
		}

		if (baseEntitys != null && baseEntitys.length > 0) {
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();

			for (int index = 0; index < baseEntitys.length; index++) {
				BaseEntity baseEntity = baseEntitys[index];
				// transEntityToJSonByTemplate dereferences the Entity, so metadata must be found
				// for every entity's namespace and defined name.
				IMetaDataService service = new MetaDataServiceImpl();
				Entity entity = service.getEntity(baseEntity.getNamespace(), baseEntity.getMetaDefinedName());
				array.put(index, transEntityToJSonByTemplate(tplArrayJson, baseEntity, entity, true, true));// 是否是主表
			}

			json.put("entitiesData", array);

			return json;
		} else {
			return null;
		}
	}

	/**
	 * 根据模板把json中的数据转换成实体
	 * 
	 * @throws Exception
	 */
	@Override
	public Object[] translateJsonToValueObjects(String json, String templateJson) throws Exception {
		if (json == null) {
			return null;
		}

		return translateToValueObjects(json, templateJson);
	}

	/**
	 * Expects {"head":{"cls":...,<fieldId>:value,...},"body":{"bodys":[{"cls":...,...},...]}}. The
	 * head class is instantiated by name, and its fields are filled using the headform template
	 * block. Then, for every list-style attribute of the head's metadata, the body rows whose cls
	 * matches the body entity's class are turned into body entities. Each body entity is filled
	 * using the template block whose entityId is the body entity id.
	 */
	private Object[] translateToValueObjects(String jsonData, String templateJson) throws Exception {
		Object[] resultObject = new Object[1];
		JSONObject json = new JSONObject(jsonData);
		if (templateJson != null && !json.isNull("head")) {
			JSONObject headJson = json.getJSONObject("head");
			JSONArray tplArrayJson = new JSONArray(templateJson);
			String headCls = headJson.getString("cls");
			BaseEntity baseEntity = (BaseEntity) ClassUtil.newInstance(headCls);
			IMetaDataService service = new MetaDataServiceImpl();
			Entity entity = service.getEntity(baseEntity.getNamespace(), baseEntity.getMetaDefinedName());
			JSONObject relationTemplateJson = null;
			if (entity != null) {
				relationTemplateJson = getRelationJsonByEntityId(entity.getId(), tplArrayJson, true);
			}
			baseEntity = getBaseEntity(baseEntity, entity, relationTemplateJson, headJson);

			if (entity != null) {
				JSONArray bodys = null;
				jsonData = json.toString();
				if (!json.isNull("body")) {
					JSONObject body = json.getJSONObject("body");
					bodys = body.getJSONArray("bodys");
				}
				List<Attribute> attrList = entity.getAttributeList().getAttributes();
				for (Attribute attr : attrList) {
					// 表体集合属性
					if (ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())) {
						// For a list attribute, the type name is the id of the body entity's
						// metadata.
						Entity bodyEntity = service.getEntityById(attr.getTypeName(), null);
						JSONObject bodyRelationTemplateJson = null;
						if (entity != null) {
							bodyRelationTemplateJson = getRelationJsonByEntityId(bodyEntity.getId(), tplArrayJson,
									false);
						}
						String body_fullName = bodyEntity.getFullClassName();
						// Any list already on the head entity is kept, so parsed rows are appended
						// to it rather than replacing it.
						List<BaseEntity> body_list = (List) baseEntity.getAttribute(attr.getName());
						if (body_list == null) {
							body_list = new ArrayList<BaseEntity>();
						}
						if (body_fullName != null) {
							// Rows are picked only by class name. If the body JSON is absent,
							// bodys is null, this returns null and no rows are added.
							JSONArray relationBodys = getJSONArrayByCls(body_fullName, bodys);
							if (relationBodys != null && relationBodys.length() > 0) {
								for (int index = 0; index < relationBodys.length(); index++) {
									BaseEntity bodyBaseEntity = (BaseEntity) ClassUtil.newInstance(body_fullName);
									bodyBaseEntity = getBaseEntity(bodyBaseEntity, bodyEntity,
											bodyRelationTemplateJson, relationBodys.getJSONObject(index));
									body_list.add(bodyBaseEntity);
								}
							}
						}
						baseEntity.setAttribute(attr.getName(), body_list);
					}
				}
			}
			resultObject[0] = baseEntity;
		}
		return resultObject;
	}

	/**
	 * 取出cls与给定类名一致的表体数据
	 */
	private JSONArray getJSONArrayByCls(String cls, JSONArray bodys) throws Exception {
		if (bodys != null && cls != null) {
			JSONArray returnBodys = new JSONArray();
			for (int index = 0; index < bodys.length(); index++) {
				JSONObject body = bodys.getJSONObject(index);
				if (body != null && !body.isNull("cls") && body.length() > 1 && cls.equals(body.getString("cls"))) {
					returnBodys.put(body);
				}
			}
			return returnBodys;
		}
		return null;
	}

	/**
	 * 返回null
	 * 
	 * @throws Exception
	 */
	@Override
	public Object[] translateDTToValueObjects(DataTable[] datatables) throws Exception {
		return null;
	}

	/**
	 * 把实体转化为JSON数据
	 */
	@Override
	public JSONObject translateEntityToJSON(BaseEntity baseEntity, String templateJson) throws Exception {
		JSONObject json = new JSONObject();
		/**
		 * 构造模板数组
		 */

		JSONArray tplArrayJson = null;
		if (templateJson != null) {
			tplArrayJson = new JSONArray(templateJson);
		} else {
			tplArrayJson = new JSONArray();
		}

		IMetaDataService service = new MetaDataServiceImpl();
		Entity entity = service.getEntity(baseEntity.getNamespace(), baseEntity.getMetaDefinedName());
		json.put("head", transEntityToJSon(baseEntity, tplArrayJson, entity, true));

		if (entity != null) {
			JSONObject bodyJson = new JSONObject();
			JSONArray bodyarray = new JSONArray();
			List<Attribute> attrList = entity.getAttributeList().getAttributes();
			for (int index = 0; index < attrList.size(); index++) {
				Attribute attr = attrList.get(index);
				if (ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())) {
					try {
						@SuppressWarnings("unchecked")
						PropertyDescriptor pd = new PropertyDescriptor(attr.getName(), baseEntity.getClass());
						List<BaseEntity> entityList = (List<BaseEntity>) pd.getReadMethod().invoke(baseEntity,
								new Object[] {});
						if (entityList != null && entityList.size() > 0) {
							// Rows from all list attributes share one bodys array. The offset
							// appends a later list after an earlier one: with 3 rows already
							// present, the next list's rows go to indexes 3, 4 and so on.
							int length = bodyarray.length();
							BaseEntity subBaseEntity = entityList.get(0);
							// Metadata is taken from the first row and reused for every row of the
							// same list.
							Entity subEntity = service.getEntity(subBaseEntity.getNamespace(),
									subBaseEntity.getMetaDefinedName());
							for (int i = 0; i < entityList.size(); i++) {
								subBaseEntity = entityList.get(i);
								bodyarray.put(i + length, transEntityToJSon(subBaseEntity, tplArrayJson, subEntity, false));
							}
						}
					} catch (Exception e) {
						Platform.getUITemplatLogger().error(e.getMessage(), e);
					}
				}

			}
			bodyJson.put("bodys", bodyarray);
			json.put("body", bodyJson);

		}

		return json;
	}

	/**
	 * Builds one row object. For each attribute that has a template entry, it writes
	 * {pk,value,name,subFormId} under the entry's fieldId. Body rows also get a "pk" object
	 * holding the block's datatableId and a fresh random UUID. Dates are shown as UFDate standard
	 * strings and enums as their display text. Other values are shown raw. Reference attributes
	 * with a blank display name are skipped entirely. Other references get a null value.
	 */
	private JSONObject transEntityToJSon(BaseEntity baseEntity, JSONArray tplArrayJson, Entity entity, boolean main)
			throws Exception {
		JSONObject json = new JSONObject();
		IMetaDataService service = new MetaDataServiceImpl();
		List<Attribute> list = entity.getAttributeList().getAttributes();
		// Never null. When the block has no "datatableId", get throws; the exception is logged and
		// dataTableId stays null.
		JSONObject relationjson = getRelationJsonByEntityId(entity.getId(), tplArrayJson, main);
		String dataTableId = null;
		if (relationjson != null) {
			try {
				Object dataTableIdObj = relationjson.get("datatableId");
				if (dataTableIdObj != null) {
					dataTableId = dataTableIdObj.toString();
					if (!main) {
						JSONObject pkJson = new JSONObject();
						pkJson.put("subFormId", dataTableId);
						// A new UUID is made on every call, so the same row gets a different key
						// each time it is rendered.
						pkJson.put("pk", UUID.randomUUID());
						json.put(PK, pkJson);
					}
				}
			} catch (Exception e) {
				Platform.getUITemplatLogger().error(e.getMessage(), e);
			}
		}

		Iterator<Attribute> its = list.iterator();
		while (its.hasNext()) {
			Attribute attr = its.next();
			JSONObject itemJson = new JSONObject();
			String code = attr.getName();
			String pk = null;
			Object showValue = null;
			// When the template has no entry for the attribute, the returned item is not an item
			// and nothing is written for that attribute.
			TemplateItem item = this.getTemplateItem(attr, relationjson);
			item.setSubFormId(dataTableId);
			if (item.isItem()) {

				if (code != null) {
					if (ITypeEnum.TYPE_MDDate.type.equals(attr.getFieldType())) {
						Object obj = baseEntity.getAttribute(code);
						if (obj != null && obj instanceof java.util.Date) {
							java.util.Date ts = (java.util.Date) obj;
							// The date is stored in Date.toString form, and UFDate parses that
							// form below. getBaseEntity's fallback format reads the same form
							// back.
							pk = ts.toString();
						}
					} else {
						pk = baseEntity.getAttribute(code) == null ? "" : baseEntity.getAttribute(code).toString();
					}
				}

				if (StringUtils.isNotBlank(pk)) {
					if (ITypeEnum.TYPE_MDDate.type.equals(attr.getFieldType())) {
						UFDate ufdate = new UFDate(pk);
						showValue = ufdate.toStdString();
					} else if (ITypeEnum.ENUM.type.equals(attr.getFieldType())) {
						showValue = getCombValue(pk.toString(), attr, service);
					} else if (ITypeEnum.ENTITY.type.equals(attr.getFieldType())) {
						String refName = attr.getDisplayName();
						if (StringUtils.isBlank(refName)) {
							// Skips the attribute completely, so no item object is written for it.
							continue;
						}
					} else {
						showValue = pk;
					}
				}

				String showName = attr.getTypeDisplayName();
				itemJson.put(PK, pk);
				itemJson.put(VALUE, showValue);
				itemJson.put(NAME, showName);
				itemJson.put("subFormId", item.getSubFormId());
				json.put(item.getFieldId(), itemJson);
			}
		}

		return json;
	}

	/**
	 * In head mode this returns the first block whose datatableId is "headform" and ignores
	 * entityId. In body mode it returns the first block whose entityId equals the given id. With
	 * no match it returns a new empty JSONObject, never null, so callers can call has/get on it
	 * directly. A failure on one element (for example a non-string id) is logged and the scan
	 * continues.
	 */
	private JSONObject getRelationJsonByEntityId(String entityId, JSONArray tplArrayJson, boolean headform)
			throws Exception {
		if (tplArrayJson != null) {

			for (int index = 0; index < tplArrayJson.length(); index++) {
				if (headform) {
					JSONObject tmpJson = tplArrayJson.getJSONObject(index);
					if (tmpJson != null) {
						try {
							String dataTableId = null;
							if (tmpJson.has("datatableId")) {
								dataTableId = (String) tmpJson.get("datatableId");
							}
							if (!headform || !"headform".equals(dataTableId)) {
								continue;
							}
							return tmpJson;
						} catch (Exception e) {
							Platform.getUITemplatLogger().error(e.getMessage(), e);
						}
					}
				} else {
					JSONObject tmpJson = tplArrayJson.getJSONObject(index);
					if (tmpJson != null) {
						try {
							String id = null;
							if (!tmpJson.isNull("entityId")) {
								id = (String) tmpJson.get("entityId");
							}
							if (entityId == null || !entityId.equals(id)) {
								continue;
							}
							return tmpJson;
						} catch (Exception e) {
							Platform.getUITemplatLogger().error(e.getMessage(), e);
						}
					}
				}
			}
		}

		return new JSONObject();
	}

	/**
	 * The lookup key is the attribute id, or its type name for reference and list attributes. A
	 * found entry marks the item as present and copies its fieldId. A missing fieldId yields ""
	 * through getValueByJsonField.
	 */
	private TemplateItem getTemplateItem(Attribute attr, JSONObject json) {
		TemplateItem item = new TemplateItem();

		String id = attr.getId();
		if (ITypeEnum.STYLE_REF.type.equals(attr.getDataTypeStyle())
				|| ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())) {
			id = attr.getTypeName();
		}

		JSONObject itemjson = null;
		try {
			if (json.has(id)) {
				itemjson = json.getJSONObject(id);
				item.setId(id);
				if (itemjson != null) {
					item.setItem(true);
					String fieldId = this.getValueByJsonField(itemjson, "fieldId");
					item.setFieldId(fieldId);
				}
			}
		} catch (JSONException e) {
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return item;
	}

	/**
	 * Compares each enum item's value, as a string, with pk and returns the display text of the
	 * first match. Example: items 1→"Open" and 2→"Closed" with pk "2" give "Closed". pk "3" gives
	 * "3", and pk is also returned when there are no items or the metadata service is missing.
	 */
	private String getCombValue(String pk, Attribute attr, IMetaDataService service) throws Exception {
		String enumId = attr.getTypeName();
		try {
			List<EnumItem> items = service.getEnumItemsByID(enumId);
			if (items != null && items.size() > 0) {
				for (int index = 0; index < items.size(); index++) {
					EnumItem item = items.get(index);
					String value = item.getEnumValue().toString();
					if (value != null && value.equals(pk)) {
						return item.getEnumDisplay();
					}
				}
				return pk;
			} else {
				return pk;
			}
		} catch (MetadataServiceNotFoundException e) {
			logger.error(e.getMessage(), e);
			return pk;
		}

	}

	/**
	 * Returns "" for a null argument, a missing key or a null value. Otherwise it returns the
	 * value's toString(). A lookup error is logged and also yields "".
	 */
	private String getValueByJsonField(JSONObject json, String field) {
		if (json != null && field != null) {
			Object value = null;
			try {
				if (json.has(field)) {
					value = json.get(field);
				}
			} catch (Exception e) {
				Platform.getUITemplatLogger().error(e.getMessage(), e);
			}
			return value == null ? "" : value.toString();
		}

		return "";
	}

	/**
	 * 把实体转化为支持表体的JSON数据
	 */
	@Override
	public JSONObject translateEntityToJSONByTemplate(String templateJson, BaseEntity baseEntity) throws Exception {
		JSONObject json = new JSONObject();
		/**
		 * 构造模板数组
		 */

		JSONArray tplArrayJson = null;
		if (templateJson != null) {
			tplArrayJson = new JSONArray(templateJson);
		} else {
			tplArrayJson = new JSONArray();
		}

		IMetaDataService service = new MetaDataServiceImpl();
		Entity entity = service.getEntity(baseEntity.getNamespace(), baseEntity.getMetaDefinedName());
		json.put("head", transEntityToJSonByTemplate(tplArrayJson, baseEntity, entity, true, true));

		if (entity != null) {
			JSONObject bodyJson = new JSONObject();
			JSONArray bodyarray = new JSONArray();
			List<Attribute> attrList = entity.getAttributeList().getAttributes();
			for (int index = 0; index < attrList.size(); index++) {
				Attribute attr = attrList.get(index);
				if (ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())) {
					try {
						@SuppressWarnings("unchecked")
						PropertyDescriptor pd = new PropertyDescriptor(attr.getName(), baseEntity.getClass());
						List<BaseEntity> entityList = (List<BaseEntity>) pd.getReadMethod().invoke(baseEntity,
								new Object[] {});
						if (entityList != null && entityList.size() > 0) {
							int length = bodyarray.length();
							BaseEntity subBaseEntity = entityList.get(0);
							Entity subEntity = service.getEntity(subBaseEntity.getNamespace(),
									subBaseEntity.getMetaDefinedName());
							for (int i = 0; i < entityList.size(); i++) {
								subBaseEntity = entityList.get(i);
								bodyarray.put(i + length, transEntityToJSonByTemplate(tplArrayJson, subBaseEntity,
										subEntity, false, true));
							}
						} else {// 无表体数据时按元数据生成空的表体json
							int length = bodyarray.length();

							Entity subEntity = service.getEntityById(attr.getTypeName(), null);
							// The placeholder entity only gets a namespace, resolved from the body
							// entity's component for the current tenant, and a defined name. With
							// add=false, none of its attributes are read.
							BaseEntity subBaseEntity = new BaseEntity();
							String nameSapce = ServiceFinder.findMetadataService()
									.getNameSpaceByCompID(subEntity.getComponentID(), InvocationInfoProxy.getTenantid());
							String metaDefinedName = subEntity.getName();
							subBaseEntity.setMetaDefinedName(metaDefinedName);
							subBaseEntity.setNamespace(nameSapce);
							bodyarray.put(length, transEntityToJSonByTemplate(tplArrayJson, subBaseEntity, subEntity,
									false, false));

						}
					} catch (Exception e) {
						Platform.getUITemplatLogger().error(e.getMessage(), e);
					}
				}
			}

			bodyJson.put("bodys", bodyarray);
			json.put("body", bodyJson);
		}

		return json;
	}

	/**
	 * main picks the head or body template block. add decides whether field values are filled in.
	 * A row gets a "pk" object when it is a body row of a block with datatableId, or when no block
	 * matched at all, in which case subFormId is null. When add is true, every template entry
	 * (keyed by field id) is resolved through the ParamItem-based getTemplateItem. Formulas are
	 * then applied last.
	 */
	private JSONObject transEntityToJSonByTemplate(JSONArray tplArrayJson, BaseEntity baseEntity, Entity entity,
			boolean main, boolean add) throws Exception {
		JSONObject json = new JSONObject();
		IMetaDataService service = new MetaDataServiceImpl();
		List<Attribute> list = entity.getAttributeList().getAttributes();
		String fullName = entity.getFullClassName();
		String nameSpace = baseEntity.getNamespace();
		String metaDefinedName = baseEntity.getMetaDefinedName();
		String entityName = entity.getName();
		JSONObject relationjson = getRelationJsonByEntityId(entity.getId(), tplArrayJson, main);
		String dataTableId = null;
		if (relationjson.has("datatableId")) {

			Object dataTableIdObj = relationjson.get("datatableId");
			if (dataTableIdObj != null) {
				dataTableId = dataTableIdObj.toString();
				if (!main) {
					JSONObject pkJson = new JSONObject();
					pkJson.put("subFormId", dataTableId);
					pkJson.put("pk", UUID.randomUUID());
					json.put("pk", pkJson);
				}
			}
		} else {
			JSONObject pkJson = new JSONObject();
			pkJson.put("subFormId", dataTableId);
			pkJson.put("pk", UUID.randomUUID());
			json.put("pk", pkJson);
		}

		json.put("fullname", fullName);
		json.put("nameSpace", nameSpace);
		json.put("metaDefinedName", metaDefinedName);

		// "add" is set to "true" below only when add is true. Rows built with add=false, such as
		// placeholders, keep "false".
		json.put("add", "false");// 未匹配到模板的属性值应该都是未选中状态

		Map jsonMap = Json2ObjectUtils.string2Map(relationjson.toString());
		if (add && jsonMap != null && baseEntity != null) {
			json.put("add", "true");
			Set<String> keys = jsonMap.keySet();
			// One ParamItem is reused for every template entry; only the key and itemCode change
			// per entry.
			ParamItem paramItem = new ParamItem();
			paramItem.setList(list);
			paramItem.setBaseEntity(baseEntity);
			paramItem.setService(service);
			paramItem.setMain(main);
			for (String key : keys) {
				if ("datatableId".equals(key)) {
					dataTableId = jsonMap.get(key).toString();
				} else {
					Object obj = jsonMap.get(key);// 模板属性

					if (obj != null && obj instanceof java.util.Map) {
						Map itemMap = (Map) obj;// 模板属性结构
						String itemKey = (String) itemMap.get("itemKey");
						String itemCode = (String) itemMap.get("itemCode");
						paramItem.setKey(itemKey);
						paramItem.setItemCode(itemCode);

						TemplateItem item = getTemplateItem(paramItem, jsonMap, entityName);
						item.setSubFormId(dataTableId);
						// A key written earlier in this loop, such as a related field of a
						// reference handled before it, is not rewritten here.
						if (item.isItem() && !json.has(key)) {// 已由参照赋值的关联字段不再覆盖
							JSONObject itemJson = new JSONObject();
							itemJson.put("pk", item.getPk());
							itemJson.put("value", item.getShowValue());
							// Unlike transEntityToJSon, name repeats the display value rather than
							// the attribute's type display name.
							itemJson.put("name", item.getShowValue());
							itemJson.put("scale", item.getScale());
							itemJson.put("subFormId", item.getSubFormId());
							json.put(key, itemJson);
							// 为关联字段赋值
							if (item.getRelationItems() != null) {
								List<TemplateItem> relationList = item.getRelationItems();
								for (TemplateItem realtionItem : relationList) {
									itemJson = new JSONObject();
									itemJson.put("pk", realtionItem.getPk());
									itemJson.put("value", realtionItem.getShowValue());
									itemJson.put("name", realtionItem.getShowValue());
									itemJson.put("subFormId", item.getSubFormId());
									// Written unconditionally, so a related value replaces any
									// entry already stored under that field id, whatever the order
									// of the keys.
									json.put(realtionItem.getFieldId(), itemJson);
								}
							}
						}
					}
				}
			}

			// Must run after all items are written, because formula parameters read the "value" of
			// other rendered fields.
			this.execLoadFormulas(jsonMap, baseEntity, json);

		}

		return json;
	}

	/**
	 * 按模板中的公式拼接参数值，写入对应字段
	 * 
	 * @param jsonMap
	 * @param baseEntity
	 * @param json
	 * @throws Exception
	 */
	private void execLoadFormulas(Map jsonMap, BaseEntity baseEntity, JSONObject json) throws Exception {
		if (jsonMap != null) {
			Set<String> keys = jsonMap.keySet();
			for (String key : keys) {
				if ("datatableId".equals(key)) {
					continue;
				} else {
					Object obj = jsonMap.get(key);// 模板属性
					if (obj != null && obj instanceof java.util.Map) {
						Map itemMap = (Map) obj;// 模板属性结构
						if (!itemMap.containsKey("formula")) {
							continue;
						} else {
							String formula = (String) itemMap.get("formula");
							List<String> paramnameList = TemplateFormulaParser.getInstance()
									.getFormulasParamnames(formula);
							StringBuffer paramValue = new StringBuffer();
							if (paramnameList != null && paramnameList.size() > 0) {
								int size = paramnameList.size();
								for (int index = 0; index < size; index++) {
									String paramname = paramnameList.get(index);
									String paramvalue = this.getParamValue(jsonMap, json, paramname);
									if (paramvalue != null) {
										if (paramValue.length() > 0) {
											paramValue.append("+");
										}
										paramValue.append(paramvalue);
									}
								}
							}
							if (json.has(key)) {
								JSONObject formulaJson = json.getJSONObject(key);
								formulaJson.put("pk", paramValue.toString());
								formulaJson.put("name", paramValue.toString());
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 取公式参数对应字段的值，模板中无此参数时返回参数名
	 * 
	 * @param jsonMap
	 * @param json
	 * @param paramname
	 * @throws Exception
	 */
	private String getParamValue(Map jsonMap, JSONObject json, String paramname) throws Exception {
		if (jsonMap != null) {
			Set<String> keys = jsonMap.keySet();
			for (String key : keys) {
				if ("datatableId".equals(key)) {
					continue;
				} else {
					Object obj = jsonMap.get(key);// 模板属性
					if (obj != null && obj instanceof java.util.Map) {
						Map itemMap = (Map) obj;// 模板属性结构
						String itemCode = (String) itemMap.get("itemCode");
						if (itemCode.equals(paramname)) {
							if (json.has(key)) {
								JSONObject itemJson = json.getJSONObject(key);
								if (itemJson.has(VALUE)) {
									return itemJson.getString(VALUE);
								} else {
									return null;
								}
							}
						}
					}
				}
			}
		}
		return paramname;
	}

	/**
	 * A null itemCode gives a non-item. Any other itemCode marks the item present even when no
	 * attribute matches, which leaves pk and value null. Only the last dotted segment is compared,
	 * so "Order.customer.name" becomes "name". An attribute matches when its id equals the entry's
	 * itemKey and its name equals that segment, or when the full itemCode is
	 * entityName.attributeName. The first match wins. "dr" and "ts" are then handled separately.
	 */
	private TemplateItem getTemplateItem(ParamItem paramItem, Map jsonMap, String entityName) throws Exception {
		TemplateItem item = new TemplateItem();

		String itemCode = paramItem.getItemCode();
		if (itemCode == null) {
			return item;
		}

		int lastIndex = itemCode.lastIndexOf(".");
		itemCode = itemCode.substring(lastIndex + 1);

		item.setItem(true);// 设置为true

		BaseEntity baseEntity = paramItem.getBaseEntity();
		IMetaDataService service = paramItem.getService();
		Iterator<Attribute> its = paramItem.getList().iterator();
		while (its.hasNext()) {
			Attribute attr = its.next();
			String id = attr.getId();
			// Same id rule as getBaseEntity: reference, list and enum attributes are keyed by
			// their type name.
			if (ITypeEnum.STYLE_REF.type.equals(attr.getDataTypeStyle())
					|| ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())
					|| ITypeEnum.ENUM.type.equals(attr.getFieldType())) {
				id = attr.getTypeName();
			}

			// 是否相等
			if ((id.equals(paramItem.getKey()) && attr.getName().equals(itemCode))
					|| (paramItem.getItemCode().equals((entityName + "." + attr.getName())))) {
				String pk = null;
				String showValue = null;
				String scale = null;
				String code = attr.getName();
				if (code != null) {
					if (ITypeEnum.TYPE_MDDate.type.equals(attr.getFieldType())) {
						Object obj = baseEntity.getAttribute(code);
						if (obj != null && obj instanceof java.util.Date) {
							java.util.Date ts = (java.util.Date) obj;
							pk = ts.toString();
						}
					} else {
						pk = baseEntity.getAttribute(code) == null ? "" : baseEntity.getAttribute(code).toString();
					}
				}

				if (StringUtils.isNotBlank(pk)) {
					if (ITypeEnum.TYPE_MDDate.type.equals(attr.getFieldType())) {// 日期类型
						UFDate ufdate = new UFDate(pk);
						showValue = ufdate.toStdString();
					} else if (ITypeEnum.ENUM.type.equals(attr.getFieldType())) {// 枚举型
						showValue = getCombValue(pk.toString(), attr, service);
					} else if (ITypeEnum.TYPE_MDDouble.type.equals(attr.getFieldType())) {// 浮点型
						// Doubles always get a display scale of "2". The value itself is not
						// rounded.
						scale = "2";
						showValue = pk;
					} else if (ITypeEnum.TYPE_MDBoolean.type.equals(attr.getFieldType())) {// 逻辑型
						// Only the exact text "true" becomes Y. Any other non-blank value, such as
						// "false" or "1", becomes N.
						if ("true".equals(pk)) {
							pk = "Y";
							showValue = "Y";
						} else {
							pk = "N";
							showValue = "N";
						}
					} else if (ITypeEnum.ENTITY.type.equals(attr.getFieldType())) {// 参照型

						String refName = attr.getDisplayName();
						if (StringUtils.isBlank(refName)) {
							// Moves on to the next attribute. If no later attribute matches, the
							// item stays present with null values.
							continue;
						}

						try {
							IMetaDataService metaDataSerivce = new MetaDataServiceImpl();
							String refId = attr.getTypeName();
							Entity refEntity;
							BaseEntity refBaseEntity = null;
							try {
								refEntity = metaDataSerivce.getEntityById(refId, null);
								String namespace = null;
								// A QUERY_ENTITY_NAMESPACE property on the referenced entity
								// overrides the namespace of its component.
								Object nsObj = refEntity.getProperty("QUERY_ENTITY_NAMESPACE");
								if (nsObj == null) {
									namespace = metaDataSerivce.getNameSpace(refEntity.getComponentID());
								} else {
									namespace = nsObj.toString();
								}
								if (refEntity != null) {
									// pk is the foreign key, so the referenced record is loaded by
									// it. When no record is found, the raw key is shown instead.
									refBaseEntity = (BaseEntity) metadataDao.queryByPK(BaseEntity.class, pk,
											new EntityType(namespace, refEntity.getName()));
								}

							} catch (MetadataServiceNotFoundException e) {
								Platform.getUITemplatLogger().error(e.getMessage(), e);
								showValue = pk;
							} catch (DAOException e) {
								Platform.getUITemplatLogger().error(e.getMessage(), e);
								showValue = pk;
							}

							if (refBaseEntity != null) {
								BizObject bizObject = new BizObject(refBaseEntity);
								try {
									// The display name comes from the record's IBDObject view.
									// When that view is null, showValue keeps its earlier value.
									IBDObject object = (IBDObject) bizObject.getBizInterface(IBDObject.class);
									if (object != null) {
										showValue = object.getName().toString();
									}
								} catch (Exception e) {
									Platform.getUITemplatLogger().error(e.getMessage(), e);
								}
							} else {
								showValue = pk;
							}

							// 查询关联参照数据信息
							List<TemplateItem> relationItems = this.getRelationItems(paramItem.getItemCode(), jsonMap);
							if (relationItems != null && relationItems.size() > 0) {

								String[] relations = new String[relationItems.size()];
								String suffix = null;
								for (int index = 0; index < relationItems.size(); index++) {
									TemplateItem relationItem = relationItems.get(index);
									String relationCode = relationItem.getCode();
									// Splits off the first segment: "Order.customer.name" gives
									// suffix "Order" and path "customer.name". Every related code
									// starts with the same reference code, so all of them share
									// this suffix.
									int pos = relationCode.indexOf(".");
									if (pos != -1) {
										suffix = relationCode.substring(0, pos);
										relationCode = relationCode.substring(pos + 1);
										relations[index] = relationCode;
									}
								}

								// The owning record is reloaded by its "id" attribute so the paths
								// can be resolved against stored data. The result is keyed by that
								// id and then by path.
								String fkPk = String.valueOf(baseEntity.getAttribute("id"));
								BaseEntity fkEntity = (BaseEntity) metadataDao.queryByPK(BaseEntity.class, fkPk,
										new EntityType(baseEntity.getNamespace(), baseEntity.getMetaDefinedName()));
								if (fkEntity != null) {
									try {

										Map resultMap = DASFacade.getAttributeValueAsPKMap(relations,
												new BaseEntity[] { fkEntity });

										if (resultMap != null && resultMap.containsKey(fkPk)) {
											Map relationMap = (Map) resultMap.get(fkPk);
											Set<String> keys = relationMap.keySet();
											for (String key : keys) {
												Object obj = relationMap.get(key);
												// Puts the prefix back so the key matches a related
												// item's code: "customer.name" becomes
												// "Order.customer.name".
												key = suffix + "." + key;
												TemplateItem relaItem = getRealtionItem(key, relationItems);
												if (relaItem != null && obj != null) {
													relaItem.setPk(obj.toString());
													relaItem.setShowValue(obj.toString());
													item.addTemplateItem(relaItem);
												}
											}
										}

									} catch (Exception e) {
										Platform.getUITemplatLogger().error(e.getMessage(), e);
									}
								}

							}
						} catch (Exception e) {
							Platform.getUITemplatLogger().error(e.getMessage(), e);
						}

					} else {
						showValue = pk;
					}
				}
				String showName = attr.getTypeDisplayName();
				item.setPk(pk);
				item.setName(showName);
				item.setShowValue(showValue);
				item.setScale(scale);
				break;
			}
		}

		// Runs whether or not an attribute matched, and overwrites pk, name, value and scale. A ts
		// that is not a Date leaves pk and value null. A null dr gives "".
		if ("dr".equals(itemCode) || "ts".equals(itemCode)) {
			String pk = null;
			String showValue = null;

			if ("ts".equals(itemCode)) {// 时间戳
				Object obj = baseEntity.getAttribute(itemCode);
				if (obj != null && obj instanceof java.util.Date) {
					java.util.Date ts = (java.util.Date) obj;
					pk = ts.toString();
					showValue = pk;
				}
			} else if ("dr".equals(itemCode)) {
				pk = baseEntity.getAttribute(itemCode) == null ? "" : baseEntity.getAttribute(itemCode).toString();
				showValue = pk;
			}
			item.setPk(pk);
			item.setName(itemCode);
			item.setShowValue(showValue);
			item.setScale(null);
		}

		return item;
	}

	/**
	 * 按编码查找关联项
	 * 
	 * @param code
	 * @param relationItems
	 * @return
	 */
	private TemplateItem getRealtionItem(String code, List<TemplateItem> relationItems) {
		if (code == null) {
			return null;
		}

		if (relationItems != null && relationItems.size() > 0) {
			for (TemplateItem item : relationItems) {
				if (code.equals(item.getCode())) {
					return item;
				}
			}
		}

		return null;
	}

	/**
	 * 查找与参照字段关联的items
	 * 
	 * @param code
	 * @param jsonMap
	 * @return
	 */
	private List<TemplateItem> getRelationItems(String code, Map jsonMap) {
		List<TemplateItem> relationItems = new ArrayList<TemplateItem>();

		if (code == null) {
			return relationItems;
		}

		String[] codes = code.split("\\.");
		if (codes.length > 1) {
			Set<String> keys = jsonMap.keySet();
			for (String key : keys) {
				Object obj = jsonMap.get(key);
				if (obj != null && obj instanceof Map) {
					Map itemMap = (Map) obj;
					String fieldId = (String) itemMap.get("fieldId");
					String itemCode = (String) itemMap.get("itemCode");

					if (itemCode != null && code != null && !itemCode.equals(code)
							&& itemCode.startsWith(code + ".")) {
						TemplateItem item = new TemplateItem();
						item.setCode(itemCode);
						item.setFieldId(fieldId);
						relationItems.add(item);
					}
				}
			}
		}

		return relationItems;
	}

	/**
	 * With an empty ExtParam, metadata can only be found through cls. If cls is null or cannot be
	 * instantiated, the namespace and name come from that empty parameter object.
	 */
	@Override
	public BaseEntity translateJSONToEntityByTemplateAndJsonData(String templateJson, String jsonData, String cls)
			throws Exception {
		return this.translateJSONToEntityByTemplateAndJsonDataParam(templateJson, jsonData, cls, new ExtParam());
	}

	/**
	 * Fills the entity attribute by attribute from the data row, converting each value by field
	 * type. Null and "" values are skipped, so existing values stay. Dates accept epoch millis
	 * (converted through UFDate), "yyyy-MM-dd", or the Date.toString form read with an English
	 * locale. Date-times use "yyyy-MM-dd HH:mm:ss" with the same fallback. If the fallback parse
	 * fails, or Integer.valueOf or Double.valueOf rejects a value, the exception propagates to the
	 * caller. With no metadata, the entity is returned unchanged.
	 */
	private BaseEntity getBaseEntity(BaseEntity baseEntity, Entity entity, JSONObject relationTemplateJson,
			JSONObject relationDataJson) throws Exception {
		
		if (entity != null) {
			List<Attribute> attrList = entity.getAttributeList().getAttributes();
			String entityName = entity.getName();
			for (Attribute attr : attrList) {
				/***************************************************************
				 * 根据模板中的参照编码来查找数据下的值信息
				 * **********************************************************
				 */
				String id = attr.getId();
				if (ITypeEnum.STYLE_REF.type.equals(attr.getDataTypeStyle())
						|| ITypeEnum.STYLE_LIST.type.equals(attr.getDataTypeStyle())
						|| ITypeEnum.ENUM.type.equals(attr.getFieldType())) {
					id = attr.getTypeName();
				}
				// Reads the data row by the template entry's key, which is the field id, rather
				// than by the attribute name.
				Object value = this.getAttributeValue(relationTemplateJson, id, relationDataJson, attr.getName(),
						entityName);
				if (value != null && !"".equals(value.toString())) {
					if (ITypeEnum.TYPE_MDDate.type.equals(attr.getFieldType())) {
						if (value instanceof java.lang.Long) {
							UFDate ufdate = new UFDate(((java.lang.Long) value).longValue());
							value = ufdate.toStdString();
						}
						java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
						java.util.Date date = null;
						try {
							date = sdf.parse(value.toString());
							if (date != null) {
								baseEntity.setAttribute(attr.getName(), date);
							}
						} catch (Exception e) {

							java.text.SimpleDateFormat cstFormatter = new java.text.SimpleDateFormat(
									"EEE MMM dd HH:mm:ss z yyyy", java.util.Locale.US);
							java.util.TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8");
							cstFormatter.setTimeZone(tz);
							baseEntity.setAttribute(attr.getName(), cstFormatter.parse(value.toString()));

						}
					} else if (ITypeEnum.TYPE_MDDateTime.type.equals(attr.getFieldType())) {
						java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						if (value instanceof java.lang.Long) {
							UFDateTime ufdatetime = new UFDateTime(((java.lang.Long) value).longValue());
							value = ufdatetime.toStdString();
						}
						java.util.Date date = null;
						try {
							date = sdf.parse(value.toString());
							if (date != null) {
								baseEntity.setAttribute(attr.getName(), date);
							}
						} catch (Exception e) {
							java.text.SimpleDateFormat cstFormatter = new java.text.SimpleDateFormat(
									"EEE MMM dd HH:mm:ss z yyyy", java.util.Locale.US);
							java.util.TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8");
							cstFormatter.setTimeZone(tz);
							baseEntity.setAttribute(attr.getName(), cstFormatter.parse(value.toString()));
						}

					} else if (ITypeEnum.TYPE_Integer.type.equals(attr.getFieldType())) {
						baseEntity.setAttribute(attr.getName(), Integer.valueOf(value.toString()));
					} else if (ITypeEnum.TYPE_MDBoolean.type.equals(attr.getFieldType())) {
						if (value instanceof Boolean) {
							// Strings "Y" or "TRUE" in any case give TRUE. Every other non-empty
							// string gives FALSE.
							baseEntity.setAttribute(attr.getName(), value);
						} else if ("Y".equals(value.toString().toUpperCase())
								|| "TRUE".equals(value.toString().toUpperCase())) {
							baseEntity.setAttribute(attr.getName(), Boolean.TRUE);
						} else {
							baseEntity.setAttribute(attr.getName(), Boolean.FALSE);
						}
					} else if (ITypeEnum.TYPE_MDDouble.type.equals(attr.getFieldType())) {
						baseEntity.setAttribute(attr.getName(), Double.valueOf(value.toString()));
					} else if (ITypeEnum.ENUM.type.equals(attr.getFieldType())) {
						// Enums stored as int in the database are converted to Integer. Other
						// enums keep the value exactly as it was parsed from the JSON.
						if ("int".equals(attr.getDbtype())) {
							baseEntity.setAttribute(attr.getName(), Integer.valueOf(value.toString()));
						} else {
							baseEntity.setAttribute(attr.getName(), value);
						}

					} else if (value instanceof java.util.Date) {
						System.out.println(value.toString());
					} else {
						baseEntity.setAttribute(attr.getName(), value);
					}
				}
			}
			// ts,dr
			{
				// Looked up with a null attribute id, so only an entry whose itemCode is exactly
				// entityName.ts or entityName.dr supplies these values.
				Object value = this.getAttributeValue(relationTemplateJson, null, relationDataJson, "ts", entityName);
				if (value != null && !"".equals(value.toString())) {

					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					if (value instanceof java.lang.Long) {
						UFDateTime ufdatetime = new UFDateTime(((java.lang.Long) value).longValue());
						value = ufdatetime.toStdString();
					}
					java.util.Date date = null;
					try {
						date = sdf.parse(value.toString());
						if (date != null) {
							baseEntity.setAttribute("ts", date);
						}
					} catch (Exception e) {
						java.text.SimpleDateFormat cstFormatter = new java.text.SimpleDateFormat(
								"EEE MMM dd HH:mm:ss z yyyy", java.util.Locale.US);
						java.util.TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8");
						cstFormatter.setTimeZone(tz);
						baseEntity.setAttribute("ts", cstFormatter.parse(value.toString()));

					}
				}

				value = this.getAttributeValue(relationTemplateJson, null, relationDataJson, "dr", entityName);
				if (value != null && !"".equals(value.toString())) {
					baseEntity.setAttribute("dr", Integer.valueOf(value.toString()));
				}
			}
		}

		return baseEntity;
	}

	/**
	 * Scans the template entries, skipping datatableId and entityId. An entry matches when its
	 * itemKey equals attrId and the last segment of its itemCode equals code, or, when the itemKey
	 * does not match, when its itemCode equals entityName.code. The value is read from the data
	 * under the entry's key. Example: with entity "Order", code "amount" and entry "f3" whose
	 * itemCode is "Order.amount", this returns jsonData.get("f3"). Each remaining entry must be an
	 * object with an itemCode.
	 */
	private Object getAttributeValue(JSONObject templateJson, String attrId, JSONObject jsonData, String code,
			String entityName) throws Exception {
		if (templateJson != null) {
			Iterator<String> keys = templateJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if ("datatableId".equals(key) || "entityId".equals(key)) {
					continue;
				}

				JSONObject itemJson = templateJson.getJSONObject(key);

				if (attrId != null && !itemJson.isNull("itemKey") && attrId.equals(itemJson.getString("itemKey"))) {
					String itemCode = itemJson.getString("itemCode");
					if (itemCode.substring(itemCode.lastIndexOf(".") + 1).equals(code)) {// 内部的属性值
						return getFieldValue(key, jsonData);
					} else {
						continue;
					}
				} else {// 根节点属性取值
					String itemCode = itemJson.getString("itemCode");
					String attrCode = entityName + "." + code;
					if (attrCode.equals(itemCode)) {// 跟节点取值
						return getFieldValue(key, jsonData);
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns null when either argument is null, or when the key is missing or holds JSON null.
	 */
	private Object getFieldValue(String fieldId, JSONObject jsonData) throws Exception {
		if (jsonData != null && fieldId != null && !jsonData.isNull(fieldId)) {
			return jsonData.get(fieldId);
		}

		return null;
	}

	/**
	 * Both the template and the data are required; otherwise the result is null. If cls is null,
	 * the ExtParam names are used only for the metadata lookup and the returned entity is a plain
	 * BaseEntity.
	 */
	@Override
	public BaseEntity translateJSONToEntityByTemplateAndJsonDataParam(String templateJson, String jsonData, String cls,
			ExtParam extParam) throws Exception {

		if (jsonData != null && templateJson != null) {
			JSONArray tplArrayJson = new JSONArray(templateJson);
			JSONObject json = new JSONObject(jsonData);

			BaseEntity baseEntity = new BaseEntity();

			IMetaDataService service = new MetaDataServiceImpl();
			String nameSpace = extParam.getNameSpace();
			String metaDefinedName = extParam.getMetaDefinedName();
			if (cls != null) {
				try {
					baseEntity = (BaseEntity) ClassUtil.newInstance(cls);
					nameSpace = baseEntity.getNamespace();
					metaDefinedName = baseEntity.getMetaDefinedName();
				} catch (Exception e) {
					baseEntity = new BaseEntity();
					baseEntity.setNamespace(nameSpace);
					baseEntity.setMetaDefinedName(metaDefinedName);
					Platform.getUITemplatLogger().error(e.getMessage(), e);
				}
			}

			Entity entity = service.getEntity(nameSpace, metaDefinedName);

			JSONObject relationJson = null;
			JSONObject dataJson = null;

			// head wins over body. In body mode only the first row of bodys is read, and the
			// template block is matched by entityId.
			if (!json.isNull("head")) {
				dataJson = json.getJSONObject("head");
				if (entity != null) {
					relationJson = getRelationJsonByEntityId(entity.getId(), tplArrayJson, true);
				}
			} else if (!json.isNull("body")) {
				JSONObject body = json.getJSONObject("body");
				JSONArray bodys = body.getJSONArray("bodys");
				if (entity != null) {
					relationJson = getRelationJsonByEntityId(entity.getId(), tplArrayJson, false);
				}
				if (bodys.length() > 0) {
					dataJson = bodys.getJSONObject(0);
				}
			}
			// When the metadata lookup fails, the entity is returned without any fields filled in.
			baseEntity = getBaseEntity(baseEntity, entity, relationJson, dataJson);
			return baseEntity;
		}

		return null;
	}

}
