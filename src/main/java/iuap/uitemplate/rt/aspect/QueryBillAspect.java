/*
 * Runs the listener registered as BeforeQueryListener on the arguments of each queryBOIns2Json
 * call, then lets the query proceed and returns its result. No hook runs after the query.
 */
package iuap.uitemplate.rt.aspect;

import iuap.uitemplate.rt.aspect.listener.IBeforeQueryListener;
import iuap.uitemplate.rt.aspect.util.RegistLisenerFactory;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Component;

/**
 * 
 *  切面实现对单据查询操作的监听
 *
 */
@Aspect
@Component
public class QueryBillAspect {
	
	@Pointcut("execution(* iuap.bo.service.impl.BOInsQueryServiceImpl.queryBOIns2Json(..))")
	  private void queryBill() {
	    System.out.println("这是查询表单实例的一个切入点");
	  }
	
	  @Around("queryBill()")
	  public JSONObject doAround(ProceedingJoinPoint pjp) throws Throwable {
	    Object[] args = pjp.getArgs();
	    IBeforeQueryListener  listener = (IBeforeQueryListener)RegistLisenerFactory.getInstance().getListener("BeforeQueryListener");
	      if(listener != null){
	       listener.service(args);
	      }
	      // The same array the listener saw is passed on, so element changes it makes reach the
	      // query; the cast expects a JSONObject or null result.
	      return (JSONObject)pjp.proceed(args);
	  }

}
