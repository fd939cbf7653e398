/*
 * Previous and next links of a node in GameController's circular lists.
 */
package jp.obdeTia;

public class LinkedNode<T> {
	public T next = null;
	public T prev = null;
}
