package iuap.uitemplate.rt.aspect.impl;

import iuap.uitemplate.rt.aspect.listener.IBeforeQueryListener;

import org.springframework.stereotype.Component;

@Component
public class BeforeQueryListener implements IBeforeQueryListener {


	/**
	 * Receives the query method's argument array and only prints a message.
	 */
	@Override
	public void service(Object[] args) {
		System.out.println("查询前监听事件。。。。。");
	}

}
