/*
 * Mutable year, month, day and hour of one alarm, plus the AlarmUtility that built it.
 */
package jp.obdeTia;

public class AlarmTime {
	public int year;
	/**
	 * Treated as one-based, since scheduleAlarm subtracts 1 before handing it to Calendar.
	 */
	public int month;
	public int day;
	public int hour;
	final AlarmUtility utility;

	AlarmTime(AlarmUtility utility,int year, int month, int day, int hour) {
		this.utility=utility;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
	}
}
