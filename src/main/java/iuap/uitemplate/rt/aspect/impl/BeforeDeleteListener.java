package iuap.uitemplate.rt.aspect.impl;

import iuap.uitemplate.rt.aspect.listener.IBeforeDeleteListener;

import org.springframework.stereotype.Component;

@Component
public class BeforeDeleteListener implements IBeforeDeleteListener {


	/**
	 * Receives the delete method's argument array and only prints a message.
	 */
	@Override
	public void service(Object[] args) {
		System.out.println("删除前监听事件。。。。。");
	}

}
