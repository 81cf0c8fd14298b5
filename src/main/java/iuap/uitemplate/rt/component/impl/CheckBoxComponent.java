/*
 * Checkbox field renderer: stored values are shown unchanged, and the field's option list becomes
 * an array literal added to the view's data-source text. It also closes the field's entry in the
 * common metadata text, first adding a default of Y when any option is flagged as default.
 */
package iuap.uitemplate.rt.component.impl;

import iuap.uitemplate.rt.component.strategy.AbstractTemplateComponet;
import iuap.uitemplate.rt.vo.ViewMetaVO;

import java.util.List;
import java.util.Map;

/**
 * 
 * 复选
 *
 */
public class CheckBoxComponent extends AbstractTemplateComponet{

	
	
	
	@Override
	public String getShowValue(String trueValue, String extra) {
		return trueValue;
	}
	
	@Override
	public void getViewMeta(ViewMetaVO viewMetaVO){
		Map dataMap = viewMetaVO.getDataMap();
		//当前属性跟基本字段不同，它是一个基本字段中的集合
		if(dataMap !=null){
			StringBuilder strBuilder = viewMetaVO.getCommonMetaBuilder();
			StringBuilder strBuilderDataSource = viewMetaVO.getDataSourceBuilder();
			List<Map<String,Object>> dataList = (List<Map<String, Object>>) dataMap.get("options");
			String defalutValue = null;  
			StringBuilder optionsBuilder = new StringBuilder("[");
			if(dataList !=null && dataList.size()>0){
				int j=0;
				for(Map<String,Object> map:dataList){
					//组装选项数据
            		String nameStr = String.valueOf(map.get("name"));
            		String pkStr = String.valueOf(map.get("selectionId"));
            		// Every element but the last gets a trailing comma, e.g. two options give
            		// [{pk:'1',name:'A'},{pk:'2',name:'B'}].
            		if(j<dataList.size()-1){
            			optionsBuilder.append("{pk:'"+pkStr+"',").append("name:'"+nameStr+"'},");
            		}else{
            			optionsBuilder.append("{pk:'"+pkStr+"',").append("name:'"+nameStr+"'}");
            		}
            		// Any option whose defOption reads as true sets the default to Y; which option
            		// carried the flag is not recorded.
            		if(map.get("defOption") != null && "true".equals(String.valueOf(map.get("defOption")))){
            			defalutValue = "Y";
            		}
            		j++;
				}
			}
			optionsBuilder.append("]");
			// Keyed by fieldId and always followed by a comma; with no options the entry is
			// combodata_<fieldId>:[],.
			strBuilderDataSource.append("combodata_"+dataMap.get("fieldId")+":"+optionsBuilder+",");
			if(defalutValue != null){
				strBuilder.append(",'default':'"+defalutValue+"'");
			}
			// Closes an object this method does not open, so the common builder must already hold
			// the field's opening text.
			strBuilder.append("}");
		}
	}
	
}
