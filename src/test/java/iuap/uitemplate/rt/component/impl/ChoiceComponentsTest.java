/*
 * Checks the view metadata that the check box and radio components write for field 7. viewMeta
 * builds a ViewMetaVO whose data map holds fieldId and options. Its common builder starts as an
 * open field object and its data source builder starts empty. After getViewMeta, the text of both
 * builders is returned.
 */
package iuap.uitemplate.rt.component.impl;

import static org.junit.Assert.assertEquals;

import iuap.uitemplate.rt.component.strategy.AbstractTemplateComponet;
import iuap.uitemplate.rt.vo.ViewMetaVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ChoiceComponentsTest {

	/**
	 * Each option map carries selectionId, name and defOption, the keys the components read.
	 */
	private static Map<String, Object> option(String selectionId, String name, Object defOption) {
		Map<String, Object> option = new HashMap<String, Object>();
		option.put("selectionId", selectionId);
		option.put("name", name);
		option.put("defOption", defOption);
		return option;
	}

	/**
	 * Runs getViewMeta on field 7 and returns the common meta, then the data source.
	 */
	private static String[] viewMeta(AbstractTemplateComponet component, List<Map<String, Object>> options) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("fieldId", "7");
		dataMap.put("options", options);
		ViewMetaVO vo = new ViewMetaVO();
		vo.setDataMap(dataMap);
		// The brace is left open; the expected results show the component closing it.
		vo.setCommonMetaBuilder(new StringBuilder("{field:'7'"));
		vo.setDataSourceBuilder(new StringBuilder());
		component.getViewMeta(vo);
		return new String[] { vo.getCommonMetaBuilder().toString(), vo.getDataSourceBuilder().toString() };
	}

	/**
	 * The first option never has a default; the second takes the given defOption, so a boolean and
	 * a string can both be tried.
	 */
	private static List<Map<String, Object>> twoOptions(Object secondDefault) {
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		options.add(option("1", "红", null));
		options.add(option("2", "蓝", secondDefault));
		return options;
	}

	@Test
	public void checkBoxWritesOptionsAndFlaggedDefault() {
		String[] meta = viewMeta(new CheckBoxComponent(), twoOptions(true));
		// Each option becomes pk and name. The list sits under combodata_ plus the field id and
		// ends with a comma.
		assertEquals("combodata_7:[{pk:'1',name:'红'},{pk:'2',name:'蓝'}],", meta[1]);
		// A Boolean true marks a default, written as 'default':'Y' before the closing brace.
		assertEquals("{field:'7','default':'Y'}", meta[0]);
		// The string false marks no default.
		assertEquals("{field:'7'}", viewMeta(new CheckBoxComponent(), twoOptions("false"))[0]);
		// The check box shows the stored value unchanged.
		assertEquals("Y", new CheckBoxComponent().getShowValue("Y", null));
	}

	@Test
	public void radioWritesTheSameOptionsAndNeverADefault() {
		String[] meta = viewMeta(new RadioBoxComponent(), twoOptions(true));
		assertEquals("combodata_7:[{pk:'1',name:'红'},{pk:'2',name:'蓝'}],", meta[1]);
		// Radio ignores defOption and writes only the closing brace.
		assertEquals("{field:'7'}", meta[0]);
	}

	@Test
	public void noOptionsGiveAnEmptyList() {
		for (AbstractTemplateComponet component : new AbstractTemplateComponet[] { new CheckBoxComponent(), new RadioBoxComponent() }) {
			String[] meta = viewMeta(component, new ArrayList<Map<String, Object>>());
			// With no options the list is empty, but the key and trailing comma are still written.
			assertEquals("combodata_7:[],", meta[1]);
			assertEquals("{field:'7'}", meta[0]);
		}
	}

}
