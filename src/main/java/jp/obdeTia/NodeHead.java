/*
 * Entry point of a circular list; null means empty.
 */
package jp.obdeTia;

public class NodeHead<T> {
	public T head = null;
}
