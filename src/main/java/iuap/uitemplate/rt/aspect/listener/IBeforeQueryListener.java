/*
 * Contract for listeners run before a query; service gets the call's arguments.
 */
package iuap.uitemplate.rt.aspect.listener;

public interface IBeforeQueryListener {

	public void service(Object[] args);

}
