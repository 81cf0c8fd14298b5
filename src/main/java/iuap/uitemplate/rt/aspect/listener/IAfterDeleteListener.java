/*
 * Contract for listeners run after a delete; service gets the call's arguments.
 */
package iuap.uitemplate.rt.aspect.listener;

public interface IAfterDeleteListener {

	public void service(Object[] args);

}
