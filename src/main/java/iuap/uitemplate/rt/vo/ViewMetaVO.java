/*
 * Gives a component its input map and two builders to append view metadata to. In the tests, the
 * common builder holds a field object and the data source builder receives combodata lists.
 */
package iuap.uitemplate.rt.vo;

import java.util.Map;

/**
 * 组件生成视图元数据时的参数
 */
public class ViewMetaVO {

	/**
	 * A raw Map; the tests put fieldId and options into it.
	 */
	private Map dataMap;

	private StringBuilder commonMetaBuilder;

	private StringBuilder dataSourceBuilder;

	public Map getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map dataMap) {
		this.dataMap = dataMap;
	}

	public StringBuilder getCommonMetaBuilder() {
		return commonMetaBuilder;
	}

	public void setCommonMetaBuilder(StringBuilder commonMetaBuilder) {
		this.commonMetaBuilder = commonMetaBuilder;
	}

	public StringBuilder getDataSourceBuilder() {
		return dataSourceBuilder;
	}

	public void setDataSourceBuilder(StringBuilder dataSourceBuilder) {
		this.dataSourceBuilder = dataSourceBuilder;
	}

}
