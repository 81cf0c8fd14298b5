package iuap.uitemplate.rt.aspect.util;

import java.beans.Introspector;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 
 *  从Spring上下文中取注册的监听
 *
 */
@Component
public class RegistLisenerFactory implements ApplicationContextAware {

	private static final RegistLisenerFactory INSTANCE = new RegistLisenerFactory();

	private static volatile ApplicationContext context;

	public static RegistLisenerFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * The listener bean registered under that name (BeforeSaveListener is the bean
	 * beforeSaveListener), or null when there is none.
	 */
	public Object getListener(String name) {
		String beanName = Introspector.decapitalize(name);
		if (context == null || !context.containsBean(beanName)) {
			return null;
		}
		return context.getBean(beanName);
	}

}
