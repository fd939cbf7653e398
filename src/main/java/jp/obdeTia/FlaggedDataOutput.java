package jp.obdeTia;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * DataOutputStream with enabledFlag, which makes BaseScene write plain ints instead of the
 * scrambled numbers.
 */
public class FlaggedDataOutput extends DataOutputStream
{
	/**
	 * Starts false, so writes are scrambled unless the caller sets it.
	 */
	public boolean enabledFlag = false;

	public FlaggedDataOutput(OutputStream out)
	{
		super(out);
	}
}
