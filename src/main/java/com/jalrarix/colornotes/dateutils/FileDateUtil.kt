/*
 * Converts between time and date string layouts and turns epoch milliseconds into display strings.
 * Every function builds its own SimpleDateFormat on each call, so the object keeps no state and
 * calls need no order. Several formatters follow settings read from Prefs (date pattern, reminder
 * pattern, 24-hour flag); the rest use fixed patterns in the device's default locale and time
 * zone. String-to-string converters return null on parse failure, validators return false, and the
 * parse-to-millis functions let ParseException propagate.
 */
package com.jalrarix.colornotes.dateutils

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.jalrarix.colornotes.utilskotlin.Prefs
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FileDateUtil {
    fun is24HourFormat(timeString: String): Boolean {
        // Two-digit hours 00–23 and minutes 00–59 only, so "07:30" matches while "7:30", "24:00"
        // and "07:30 PM" do not.
        val regex = Regex("^([01][0-9]|2[0-3]):[0-5][0-9]$")
        return regex.matches(timeString)
    }

     fun convert12HourTo24Hour(timeString: String): String? {
        // Locale.US keeps the AM/PM marker parseable on any device language, so "09:05 PM" becomes
        // "21:05"; text that doesn't fit the pattern logs and returns null.
        val inputFormat = SimpleDateFormat("hh:mm a", Locale.US)
        val outputFormat = SimpleDateFormat("HH:mm", Locale.US)
        return try {
            val date = inputFormat.parse(timeString)  // Parse the input time
            outputFormat.format(date) // Format the date into the desired output (24-hour)
        } catch (e: java.text.ParseException) {
            Log.e("TimeConversion", "Error parsing time: ${e.message}")
            null
        }
    }

     fun convert24HourTo12Hour(timeString: String): String? {
        // The reverse of the 12-to-24 conversion, so "21:05" becomes "09:05 PM" and "00:15"
        // becomes "12:15 AM".
        val inputFormat = SimpleDateFormat("HH:mm", Locale.US)
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.US)
        return try {
            val date = inputFormat.parse(timeString)  // Parse the input time
            outputFormat.format(date) // Format the date into the desired output (12-hour)
        } catch (e: java.text.ParseException) {
            Log.e("TimeConversion", "Error parsing time: ${e.message}")
            null
        }
    }

    fun convertDateddMMtoMMddformat(dateString: String): String? {
        // Swaps day and month only; the year and the dot separators pass through unchanged.
        val inputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())
        return try {
            val date = inputFormat.parse(dateString)  // Parse the input date
            outputFormat.format(date) // Format the date into the desired output
        } catch (e: java.text.ParseException) {
            Log.e("DateFormatConversion", "Error parsing date: ${e.message}")
            null
        }
    }
    fun isValidDateFormatddMM(dateString: String): Boolean {
        // SimpleDateFormat is lenient by default and parse(String) stops at the end of the
        // pattern, so values such as month 13 roll over and trailing text is ignored; only text
        // that doesn't fit the shape returns false.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return try {
            dateFormat.parse(dateString) // Try parsing the date string
            true // If parsing succeeds, the format is valid
        } catch (e: java.text.ParseException) {
            false // If parsing fails, the format is invalid
        }
    }
    fun isValidDateFormatMMdd(dateString: String): Boolean {
        // Because parsing is lenient, a dd.MM string with a day of 12 or less also passes here, so
        // this check alone cannot tell the two orders apart.
        val dateFormat = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())
        return try {
            dateFormat.parse(dateString) // Try parsing the date string
            true // If parsing succeeds, the format is valid
        } catch (e: java.text.ParseException) {
            false // If parsing fails, the format is invalid
        }
    }
    fun convertDateMMddtoddMMformat(dateString: String): String? {
        // The inverse of convertDateddMMtoMMddformat, using the same default locale.
        val inputFormat = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return try {
            val date = inputFormat.parse(dateString)  // Parse the input date
            outputFormat.format(date) // Format the date into the desired output
        } catch (e: java.text.ParseException) {
            Log.e("DateFormatConversion", "Error parsing date: ${e.message}")
            null
        }
    }
    fun getModifiedDate(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // prefs.dateFormat is used directly as a SimpleDateFormat pattern, so it must be a valid
        // pattern string or the constructor throws.
        val formatter = SimpleDateFormat(prefs.dateFormat)
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }

    fun DateString(modified:Long,context: Context):String{
        val prefs = Prefs(context)
        // A fixed weekday, day, short month, year and 24-hour time layout in the default locale.
        val formatter = SimpleDateFormat("EE, dd.MMM yyyy HH:mm")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getTimeStringAMPM(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // Always a 12-hour clock with AM/PM, whatever the user's 24-hour setting.
        val formatter = SimpleDateFormat("hh:mm a")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getformattedReminderDate(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        val dateObject = Date()
        // If the stored reminder pattern matches neither choice, this no-argument formatter
        // remains and uses the default locale's short date-and-time pattern.
        var formatter = SimpleDateFormat()
        if (prefs.formattedDateReminder == "dd.MM.yyyy"){
            formatter = SimpleDateFormat("dd.MM.yyyy")
        }else if (prefs.formattedDateReminder == "MM.dd.yyyy"){
            formatter = SimpleDateFormat("MM.dd.yyyy")
        }

        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getTimeStringAMPMOr24Hours(modified: Long, context: Context):String{
        val prefs = Prefs(context)
        // The user's 24-hour setting picks between "21:05" and "09:05 PM" for the same moment.
        val formatter: SimpleDateFormat = if (prefs.is24Hours){
            SimpleDateFormat("HH:mm")
        }else{
            SimpleDateFormat("hh:mm a")
        }
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getTime24Hours(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        val formatter = SimpleDateFormat("HH:mm")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getSimpleDate(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // Dashes instead of dots; StringDateToTime parses this same layout back to millis.
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getDateWeekDay(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // The abbreviated weekday name in the default locale.
        val formatter = SimpleDateFormat("EE")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getDayofMonth(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // Always two digits, so day 5 gives "05".
        val formatter = SimpleDateFormat("dd")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getMonthName(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        // The full month name; the three-letter "MMM" form is used in DateString.
        val formatter = SimpleDateFormat("MMMM")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getYear(modified:Long, context: Context):String{
        val prefs = Prefs(context)
        val formatter = SimpleDateFormat("yyyy")
        val dateObject = Date()
        dateObject.time = modified
        return formatter.format(dateObject)
    }
    fun getModifiedDate(locale: Locale?,modified: Long, context: Context): String {
        // Unlike the single-locale overload, the pattern comes from getDateFormat, so field order
        // suits the given locale.
        val format = SimpleDateFormat(getDateFormat(locale, context))
        val dateObject = Date(modified)
        return format.format(dateObject)
    }
    fun getDateFormat(locale: Locale?, context: Context): String {
        // The stored date format acts as a skeleton here, and Android returns a pattern with the
        // same fields in that locale's usual order and separators.
        return DateFormat.getBestDateTimePattern(locale, Prefs(context).dateFormat)
    }
    @Throws(ParseException::class)
    fun getDateWithoutTime(datelong:Long,context: Context):Long {
        // Formatting to year-month-day and parsing back drops the time of day, so a moment at
        // 15:47 returns the millis of 00:00 on the same day in the default time zone.
        val v =  Date(datelong)
        // format of the date
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val df = formatter.format(v)
        // parse the string
        val oldDate = formatter.parse(df)
        return oldDate.time
    }
    @Throws(ParseException::class)
    fun StringDateToTime(thedate:String):Long{
        // The parsed date has no time part, so the result is local midnight; the Calendar round
        // trip returns the same millis as mDate.time.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val mDate = sdf.parse(thedate)
        val cal = Calendar.getInstance()
        cal.time = mDate
        return cal.timeInMillis
    }
    @Throws(ParseException::class)
    fun convertDateTimeStringToLong(dateTimeString: String): Long {
        // Create a date formatter to parse the input string with format "dd.MM.yyyy HH:mm"
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY)

        // In case the input string uses "/" instead of ".", replace "/" with "."
        val formattedInputDateString = dateTimeString.replace("/", ".")

        // Parse the string to a Date object
        val date: Date? = dateFormat.parse(formattedInputDateString)

        // Return the time in milliseconds since epoch (January 1, 1970)
        return date?.time ?: 0L
    }
    /**
     * A console check that prints the epoch millis for a fixed date-time string; the result
     * depends on the device's default time zone.
     */
    @Throws(ParseException::class)
    fun main() {
        // Test the function with a date-time string
        val dateTimeString = "25.10.2024 15:47" // you can change this date to test different values
        val epochTime = convertDateTimeStringToLong(dateTimeString)
        println("Milliseconds since epoch: $epochTime")
    }
}
