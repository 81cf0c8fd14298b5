/*
 * Holds one template field's value for an entity attribute: its identifiers, the stored key, the
 * text to show and a scale. Items form a tree through relationItems. That list starts empty and
 * grows through addTemplateItem. getRelationItems returns the live list, so a caller adding to it
 * changes this item.
 */
package iuap.uitemplate.mdadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板项：模板字段对应的实体属性值
 */
public class TemplateItem {

	/**
	 * id and name have setters but no getters here, so other classes cannot read them back.
	 */
	private String id;

	private String code;

	private String name;

	private String fieldId;

	private String subFormId;

	private String pk;

	private String showValue;

	private String scale;

	/**
	 * A plain flag set by callers; nothing in this class derives it.
	 */
	private boolean item;

	/**
	 * Initialised at construction, so getRelationItems never returns null and addTemplateItem
	 * needs no null check.
	 */
	private List<TemplateItem> relationItems = new ArrayList<TemplateItem>();

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getSubFormId() {
		return subFormId;
	}

	public void setSubFormId(String subFormId) {
		this.subFormId = subFormId;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getShowValue() {
		return showValue;
	}

	public void setShowValue(String showValue) {
		this.showValue = showValue;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public boolean isItem() {
		return item;
	}

	public void setItem(boolean item) {
		this.item = item;
	}

	/**
	 * This is the list itself, not a copy.
	 */
	public List<TemplateItem> getRelationItems() {
		return relationItems;
	}

	public void addTemplateItem(TemplateItem relationItem) {
		relationItems.add(relationItem);
	}

}
