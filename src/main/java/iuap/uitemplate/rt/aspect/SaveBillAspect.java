/*
 * Wraps each call to BOInsServiceImpl.saveBoins with two hooks that share the call's argument
 * array. The listener registered as BeforeSaveListener runs first, then the save proceeds, then
 * the listener registered as AfterSaveListener runs. The advice returns nothing to the caller.
 */
package iuap.uitemplate.rt.aspect;

import iuap.uitemplate.rt.aspect.listener.IAfterSaveListener;
import iuap.uitemplate.rt.aspect.listener.IBeforeSaveListener;
import iuap.uitemplate.rt.aspect.util.RegistLisenerFactory;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

/**
 * 
 *  切面实现对单据保存操作的监听
 *
 */
@Aspect
@Component
public class SaveBillAspect {
	
	@Pointcut("execution(* iuap.bo.service.impl.BOInsServiceImpl.saveBoins(..))")
	  private void saveBill() {
	    System.out.println("这是保存表单实例的一个切入点");
	  }
	
	  @Around("saveBill()")
	  public void doAround(ProceedingJoinPoint pjp) throws Throwable {
	    Object[] args = pjp.getArgs();
	    // A null lookup result means no hook is registered, so that step is skipped.
	    IBeforeSaveListener listener = (IBeforeSaveListener)RegistLisenerFactory.getInstance().getListener("BeforeSaveListener");
	    IAfterSaveListener afterListener = null;
	      if(listener != null){
	       listener.service(args);
	      }
	      // If the save throws, the exception propagates and the after-save hook never runs.
	      pjp.proceed(args);
	      afterListener = (IAfterSaveListener)RegistLisenerFactory.getInstance().getListener("AfterSaveListener");
	      if(afterListener != null){
	        afterListener.service(args);
	       }
	  }

}
