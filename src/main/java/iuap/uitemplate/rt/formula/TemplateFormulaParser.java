package iuap.uitemplate.rt.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模板公式解析
 */
public class TemplateFormulaParser {

	private static final TemplateFormulaParser INSTANCE = new TemplateFormulaParser();

	private static final Pattern OPERAND = Pattern.compile("[\\p{L}_][\\p{L}\\p{N}_.]*");

	public static TemplateFormulaParser getInstance() {
		return INSTANCE;
	}

	/**
	 * The operand names of a formula in order: Order.code+Order.name gives Order.code, Order.name.
	 * Numbers are not operand names.
	 */
	public List<String> getFormulasParamnames(String formula) {
		List<String> names = new ArrayList<String>();
		if (formula != null) {
			Matcher matcher = OPERAND.matcher(formula);
			while (matcher.find()) {
				names.add(matcher.group());
			}
		}
		return names;
	}

}
