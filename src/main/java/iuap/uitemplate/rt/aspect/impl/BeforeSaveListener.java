/*
 * Spring-managed before-save hook that only prints a fixed message and ignores the arguments it is
 * given.
 */
package iuap.uitemplate.rt.aspect.impl;

import iuap.uitemplate.rt.aspect.listener.IBeforeSaveListener;

import org.springframework.stereotype.Component;

@Component
public class BeforeSaveListener  implements IBeforeSaveListener{


	@Override
	public void service(Object[] args) {
		System.out.println("新增前监听事件。。。。。");
	}

}
