/*
 * Spring-managed after-save hook that only prints a fixed message and ignores the arguments it is
 * given.
 */
package iuap.uitemplate.rt.aspect.impl;

import iuap.uitemplate.rt.aspect.listener.IAfterSaveListener;

import org.springframework.stereotype.Component;

@Component
public class AfterSaveListener implements IAfterSaveListener {


	@Override
	public void service(Object[] args) {
		System.out.println("新增后监听事件。。。。。");
	}

}
