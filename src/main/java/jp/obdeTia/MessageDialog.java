/*
 * Defines a dialog entry that simply forwards its five arguments to AdEntry in the same order.
 */
package jp.obdeTia;

//--------------------------------------------------
// class MessageDialog extends AdEntry

class MessageDialog extends AdEntry
{
	MessageDialog(AppHelper appHelper, String perkName, String reqName, String text, String slotString, String slotInt)
	{
		super(perkName, reqName, text, slotString, slotInt);
	}
}
