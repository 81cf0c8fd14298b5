/*
 * Contract for listeners run before a delete; service gets the call's arguments.
 */
package iuap.uitemplate.rt.aspect.listener;

public interface IBeforeDeleteListener {

	public void service(Object[] args);

}
