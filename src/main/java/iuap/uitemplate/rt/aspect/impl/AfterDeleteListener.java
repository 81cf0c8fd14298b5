package iuap.uitemplate.rt.aspect.impl;

import iuap.uitemplate.rt.aspect.listener.IAfterDeleteListener;

import org.springframework.stereotype.Component;

@Component
public class AfterDeleteListener implements IAfterDeleteListener {


	/**
	 * Receives the delete method's argument array and only prints a message.
	 */
	@Override
	public void service(Object[] args) {
		System.out.println("删除后监听事件。。。。。");
	}

}
