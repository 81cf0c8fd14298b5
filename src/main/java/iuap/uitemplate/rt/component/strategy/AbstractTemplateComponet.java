/*
 * Base for template field components: turns stored values into display text and writes view
 * metadata into a ViewMetaVO.
 */
package iuap.uitemplate.rt.component.strategy;

import iuap.uitemplate.rt.vo.ViewMetaVO;

/**
 * 模板组件
 */
public abstract class AbstractTemplateComponet {

	public abstract String getShowValue(String trueValue, String extra);

	public abstract void getViewMeta(ViewMetaVO viewMetaVO);

}
