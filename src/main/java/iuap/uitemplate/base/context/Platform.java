/*
 * Hands out one shared slf4j logger, named uitemplate, for the template runtime.
 */
package iuap.uitemplate.base.context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模板运行时的公共上下文
 */
public class Platform {

	private static final Logger LOGGER = LoggerFactory.getLogger("uitemplate");

	public static Logger getUITemplatLogger() {
		return LOGGER;
	}

}
