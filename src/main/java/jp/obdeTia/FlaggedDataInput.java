package jp.obdeTia;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * DataInputStream with two flags: readyFlag marks a broken checksum, enabledFlag makes
 * BaseScene read plain ints instead of the scrambled numbers.
 */
public class FlaggedDataInput extends DataInputStream
{
	/**
	 * Both flags start false, so scrambled reading with no error is the default.
	 */
	public boolean readyFlag = false;
	public boolean enabledFlag = false;

	public FlaggedDataInput(InputStream in)
	{
		super(in);
	}
}
