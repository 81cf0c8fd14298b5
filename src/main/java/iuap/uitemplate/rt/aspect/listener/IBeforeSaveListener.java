/*
 * Contract for listeners run before a save; service gets the call's arguments.
 */
package iuap.uitemplate.rt.aspect.listener;

public interface IBeforeSaveListener {

	public void service(Object[] args);

}
