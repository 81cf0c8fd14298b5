/*
 * Bundles, in one mutable bean, the inputs for reading an attribute value by template. These are
 * the entity's attribute list, the entity itself, the metadata adapter to query, a key and an item
 * code. Every field starts null or false until its setter is called.
 */
package iuap.uitemplate.mdadapter.impl;

import com.yonyou.iuap.persistence.vo.BaseEntity;
import com.yonyou.metadata.spi.Attribute;

import iuap.uitemplate.mdadapter.IMetaDataService;

import java.util.List;

/**
 * 按模板取属性值时的参数
 */
public class ParamItem {

	private List<Attribute> list;

	private BaseEntity baseEntity;

	private IMetaDataService service;

	/**
	 * main has a setter but no getter in this class.
	 */
	private boolean main;

	private String key;

	/**
	 * Item codes in the example template look like Order.code or Order.customer.name.
	 */
	private String itemCode;

	public List<Attribute> getList() {
		return list;
	}

	public void setList(List<Attribute> list) {
		this.list = list;
	}

	public BaseEntity getBaseEntity() {
		return baseEntity;
	}

	public void setBaseEntity(BaseEntity baseEntity) {
		this.baseEntity = baseEntity;
	}

	public IMetaDataService getService() {
		return service;
	}

	public void setService(IMetaDataService service) {
		this.service = service;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

}
