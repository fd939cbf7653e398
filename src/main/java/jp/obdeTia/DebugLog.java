/*
 * Writes debug messages to logcat under the tag "mydebug", joining the arguments with commas. Each
 * fixed-arity overload checks GameState.debugMode, merges its first two arguments and calls the
 * overload with one fewer. This repeats down to the single-argument overload, which writes the
 * line.
 */
package jp.obdeTia;

import android.util.Log;

public class DebugLog{
	public static void log( Object message1 ){
		if( GameState.debugMode ){
			Log.d("mydebug", message1+"" );
		}
	}
	
	public static void log( Object message1, Object message2 ){
		if( GameState.debugMode ){
			// Example: log("a","b","c") becomes log("a,b","c") and then log("a,b,c"), which writes
			// a,b,c.
			log(message1+","+message2);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3, Object message4 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3, message4);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3, Object message4, Object message5 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3, message4, message5);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3, Object message4, Object message5, Object message6 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3, message4, message5, message6);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3, Object message4, Object message5, Object message6, Object message7 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3, message4, message5, message6, message7);
		}
	}
	
	public static void log( Object message1, Object message2, Object message3, Object message4, Object message5, Object message6, Object message7, Object message8 ){
		if( GameState.debugMode ){
			log(message1+","+message2, message3, message4, message5, message6, message7, message8);
		}
	}
	
	/**
	 * A comma follows every element, so {"x", 1} gives "x,1," and an empty array gives an empty
	 * line. Calls that pass an explicit Object[] resolve here, not to the single-Object overload.
	 */
	public static void log( Object...messages ){
		String m = "";
		for( int i=0,length=messages.length; i<length; ++i ){
			m += messages[i]+",";
		}
		Log.d("mydebug", m );
	}
}
