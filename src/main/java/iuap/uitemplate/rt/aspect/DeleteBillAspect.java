/*
 * Wraps each call to BOInsServiceImpl.deleteBoins with two hooks that share the call's argument
 * array. The listener registered as BeforeDeleteListener runs first, then the delete proceeds,
 * then the listener registered as AfterDeleteListener runs. The advice returns nothing to the
 * caller.
 */
package iuap.uitemplate.rt.aspect;

import iuap.uitemplate.rt.aspect.listener.IAfterDeleteListener;
import iuap.uitemplate.rt.aspect.listener.IBeforeDeleteListener;
import iuap.uitemplate.rt.aspect.util.RegistLisenerFactory;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

/**
 * 
 *  切面实现对单据删除操作的监听
 *
 */
@Aspect
@Component
public class DeleteBillAspect {
	
	@Pointcut("execution(* iuap.bo.service.impl.BOInsServiceImpl.deleteBoins(..))")
	  private void deleteBill() {
	    System.out.println("这是删除表单实例的一个切入点");
	  }
	
	  @Around("deleteBill()")
	  public void doAround(ProceedingJoinPoint pjp) throws Throwable {
	    Object[] args = pjp.getArgs();
	    // A null lookup result means no hook is registered, so that step is skipped.
	    IBeforeDeleteListener listener = (IBeforeDeleteListener)RegistLisenerFactory.getInstance().getListener("BeforeDeleteListener");
	    IAfterDeleteListener afterListener = null;
	      if(listener != null){
	       listener.service(args);
	      }
	      // If the delete throws, the exception propagates and the after listener is never looked
	      // up or run.
	      pjp.proceed(args);
	      afterListener = (IAfterDeleteListener)RegistLisenerFactory.getInstance().getListener("AfterDeleteListener");
	      if(afterListener != null){
	        afterListener.service(args);
	       }
	  }

}
