/*
 * Contract for listeners run after a save; service gets the call's arguments.
 */
package iuap.uitemplate.rt.aspect.listener;

public interface IAfterSaveListener {

	public void service(Object[] args);

}
