/*
 * Exposes the app's settings as typed Kotlin properties backed by the default SharedPreferences of
 * the given Context. Each property's getter reads its key on every access and returns a fixed
 * default while the key is absent. Each setter stages one value and commits it with apply(), so
 * the new value is visible to later reads at once and is written to disk in the background.
 * Instances hold no copies of values, so several Prefs objects built on the same Context see each
 * other's writes. Two key pairs share one string, and those properties alias one entry.
 */
package com.jalrarix.colornotes.utilskotlin

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color

import androidx.preference.PreferenceManager

/**
 * Each key string stands for one stored type, because SharedPreferences getters throw
 * ClassCastException when a key holds a value of another type. Giving a new key the string of an
 * existing one makes the two properties share that entry.
 */
class Prefs(context: Context) {
    val PREFS_FILENAME = "com.teamtreehouse.colorsarefun.prefs"
    val BACKGROUND_COLOR = "background_color"
    val DRIVING_SPEED = "driving_speed"
    val SHOW_MILES = "show_miles"
    val SD_CARD_VALUE = "sd_card_value"

    val TREE_URI_VALUE = "tree_uri_value"
    val MOTION_SENSITY_VALUE = "sensity_value"
    val SHOW_MAPS = "show_maps"
    val MOTION_SWITCH = "motion_switch"

    val NIGHT_DAY = "activate_daynight_pref"
    val GET_SYNC_URI = "sync_uri"
    val GET_SYNC_ACTIVE = "sync_active"
    val GDRIVE_FILEID = "gdrive_fileid"
    val COUNT_INTERSTIT_UP = "interstit_count_up"
    val COUNT_INTERSTIT = "interstit_count"
    val COUNT_INTERSTIT_EXPORT_PRINT = "interstit_count_export_print"
    val UPDATE_DB_ALWAYS = "update_db_always"

    val HANDWRITING_FONT = "activate_font_pref"

    val CAMERA_PIC = "camerapic_pref"

    val GET_PDF_PAPERSIZE = "pdf_papersize"

    val GET_PDF_OWNER_PASSWORD = "pdf_ownerpassword"

    val GET_PDF_USER_PASSWORD = "pdf_userpassword"

    val GET_PDF_FONTSIZE = "pdf_fontzsize"

    val PRODUCT_ID_BOUGHT = "item_1_bought"

    val METRIC_VAULE = "metric_value"

    val FORMATTED_DATE_VALUE = "formatted_datestring"

    val FORMATTED_BLOODSUGAR_VALUE = "formatted_bloodsugarstring"

    val USER_PASSWORD = "app_password"

    val BUSINESS_TRIP = "business_trip"

    val PRIVATE_TRIP = "private_trip"

    val STARTADDRESS = "startaddress"

    val DESTINATIONADDRESS = "destinationaddress"

    val KILOMETERBEGINNING = "kilometerbeginning"

    val KILOMETEREND = "kilometerend"

    val DROVEKILOMETER = "drovekilometer"

    val STARTMILES = "startmiles"

    val ENDMILES = "endmiles"

    val DROVEMILES = "drovemiles"

    val REASON = "drivereason"

    val PROFILEID = "profile_id"

    val DRIVEDESC = "drive_description"

    val SPINNERITEM = "spinner_item"

    val DEFAULT_SORT = "default_sort"

    /**
     * This key has the same string as USER_PASSWORD, so passwordApp and userPassword read and
     * write one entry. Setting either one changes the other.
     */
    val APPPASSWORD = "app_password"

    /**
     * Getters read this live instance rather than a cached value. Key fields declared below it are
     * still set before any getter can run, since getters only run after construction finishes.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val res: Resources = context.resources

    val APPSTART = "appstart"

    val DEMOAPPCOUNT = "demoapp_counter"

    val PRODUCT_IDSUB_BOUGHT = "item_1sub_bought"

    val ONETIMESPURCHASE = "onetimepurchase"

    val SUBSPURCHASE = "subscriptionpurchase"

    val GDRIVEBACKUPACTIVE = "gdrive_backupactive"

    val GDRIVERESTOREBACKUP = "gdrive_restorebackup"

    val CONSSTATUS = "cons_status"

    val SAVEADID = "save_adid"

    val PURPCONSENT = "IABTCF_PurposeConsentsvaluesaved"

    val SEARCHACTIVE = "if_searchactive"

    val SEARCHVALUE = "if_searchvalue"

    val TRANSTEXT = "trans_text"

    val ROTATEPIC = "rotate_campic"

    val TIME_FORMAT = "time_format"

    val FORMATTED_DATE_VALUE_REMINDER = "formatted_datestring_reminder"

    /**
     * This key has the same string as FORMATTED_DATE_VALUE, so dateFormat and FormattedDate share
     * one entry. While the entry is unset, dateFormat returns "MMM/dd/yyyy HH:mm" and
     * FormattedDate returns "dd.MM.yyyy". Once either one is written, both return the stored
     * value.
     */
    val GET_DATE_FORMAT = "formatted_datestring"

    val REMINDER_CHANNEL = "reminder_channel"

    val DB_UPGRADE = "db_upgrade"

    val DB_UPDATE = "dbupdate"

    /**
     * Returns true on a fresh install and keeps returning true until something writes false, so a
     * check on it runs once per install if the caller clears it afterwards.
     */
    var isDBUpdate2024: Boolean
        get() = prefs.getBoolean(DB_UPDATE, true)
        set(value) = prefs.edit().putBoolean(DB_UPDATE, value).apply()

    /**
     * Unlike isDBUpdate2024 this one defaults to false, so callers must set it to true before
     * reads report an upgrade.
     */
    var dBUpgrade: Boolean
        get() = prefs.getBoolean(DB_UPGRADE, false)
        set(value) = prefs.edit().putBoolean(DB_UPGRADE, value).apply()
    /**
     * The default is a fixed identifier string returned until a different value is stored.
     */
    var Reminderchannel: String?
        get() = prefs.getString(REMINDER_CHANNEL, "com.notesdev.colornotes.reminderchannelid")
        set(value) = prefs.edit().putString(REMINDER_CHANNEL, value).apply()

    /**
     * Passing null to putString removes the entry, so setting this to null restores the default on
     * the next read.
     */
    var dateFormat: String?
        get() = prefs.getString(GET_DATE_FORMAT, "MMM/dd/yyyy HH:mm")
        set(dateformat) = prefs.edit().putString(GET_DATE_FORMAT, dateformat).apply()

    /**
     * Uses its own key, so changing dateFormat or FormattedDate does not affect this value.
     */
    var formattedDateReminder: String?
        get() = prefs.getString(FORMATTED_DATE_VALUE_REMINDER, "dd.MM.yyyy")
        set(dateformat) = prefs.edit().putString(FORMATTED_DATE_VALUE_REMINDER, dateformat).apply()

    var is24Hours: Boolean
        get() = prefs.getBoolean(TIME_FORMAT, true)
        set(istime) = prefs.edit().putBoolean(TIME_FORMAT, istime).apply()

    var isRotateCampic: Boolean
        get() = prefs.getBoolean(ROTATEPIC, false)
        set(rotate) = prefs.edit().putBoolean(ROTATEPIC, rotate).apply()

    /**
     * Unset returns an empty string, not null, so callers can't tell an empty stored text from a
     * missing one.
     */
    var GetTranslatedText: String?
        get() = prefs.getString(TRANSTEXT, "")
        set(translated: String?) = prefs.edit().putString(TRANSTEXT, translated).apply()

    var searchValue: String?
        get() = prefs.getString(SEARCHVALUE, "")
        set(searchvalue: String?) = prefs.edit().putString(SEARCHVALUE, searchvalue).apply()

    /**
     * Pairs with searchValue under separate keys. Clearing one does not reset the other.
     */
    var isSearchactive: Boolean
        get() = prefs.getBoolean(SEARCHACTIVE, false)
        set(searchactive: Boolean) = prefs.edit().putBoolean(SEARCHACTIVE, searchactive).apply()

    /**
     * Stored as an Int. An entry written as another type under the same key would make getInt
     * throw.
     */
    var PurposeConsent: Int
        get() = prefs.getInt(PURPCONSENT, 0)
        set(purposed: Int) = prefs.edit().putInt(PURPCONSENT, purposed).apply()

    var ConsentStatus: Int
        get() = prefs.getInt(CONSSTATUS, 0)
        set(consentstatus: Int) = prefs.edit().putInt(CONSSTATUS, consentstatus).apply()

    /**
     * Returns the fixed default string until an ID is stored. Setting null removes the entry and
     * brings the default back.
     */
    var adIdValue: String?
        get() = prefs.getString(SAVEADID, "00000000-0000-0000-0000-000000000000")
        set(adid: String?) = prefs.edit().putString(SAVEADID, adid).apply()

    var gdriveRestoreActive: Boolean
        get() = prefs.getBoolean(GDRIVERESTOREBACKUP, false)
        set(active: Boolean) = prefs.edit().putBoolean(GDRIVERESTOREBACKUP, active).apply()

    var gdriveBackupActive: Boolean
        get() = prefs.getBoolean(GDRIVEBACKUPACTIVE, false)
        set(active: Boolean) = prefs.edit().putBoolean(GDRIVEBACKUPACTIVE, active).apply()

    /**
     * Reads 8 until the first write. A caller that decrements it and writes it back gets 7, then
     * 6, and so on.
     */
    var demoAppCount: Int
        get() = prefs.getInt(DEMOAPPCOUNT, 8)
        set(appcount: Int) = prefs.edit().putInt(DEMOAPPCOUNT, appcount).apply()


    /**
     * Reads 1 until the first write, so a caller that reads it and stores the value plus one
     * writes 2 on the first start.
     */
    var appstartCount: Int
        get() = prefs.getInt(APPSTART, 1)
        set(appstart: Int) = prefs.edit().putInt(APPSTART, appstart).apply()


    var oneTimePurchase: Boolean
        get() = prefs.getBoolean(ONETIMESPURCHASE, false)
        set(bought: Boolean) = prefs.edit().putBoolean(ONETIMESPURCHASE, bought).apply()

    var subscriptionPurchase: Boolean
        get() = prefs.getBoolean(SUBSPURCHASE, false)
        set(bought: Boolean) = prefs.edit().putBoolean(SUBSPURCHASE, bought).apply()

    var SubPurchased: Boolean
        get() = prefs.getBoolean(PRODUCT_IDSUB_BOUGHT, false)
        set(appbought: Boolean) = prefs.edit().putBoolean(PRODUCT_IDSUB_BOUGHT, appbought).apply()


    /**
     * Reads "" while unset. Because the key matches USER_PASSWORD, an empty result means neither
     * property has stored a password.
     */
    var passwordApp: String?
        get() = prefs.getString(APPPASSWORD, "")
        set(apppwd: String?) = prefs.edit().putString(APPPASSWORD, apppwd).apply()

    /**
     * Reads 1 while unset, not 0 like BackupSpinnerItem.
     */
    var DefaultSort: Int
        get() = prefs.getInt(DEFAULT_SORT, 1)
        set(sort: Int) = prefs.edit().putInt(DEFAULT_SORT, sort).apply()

    var BackupSpinnerItem: Int
        get() = prefs.getInt(SPINNERITEM, 0)
        set(spinneritem: Int) = prefs.edit().putInt(SPINNERITEM, spinneritem).apply()


    /**
     * Reads 1 until a profile is stored, so code reading it before any selection gets profile 1.
     */
    var Profileid: Int
        get() = prefs.getInt(PROFILEID, 1)
        set(profile: Int) = prefs.edit().putInt(PROFILEID, profile).apply()

    /**
     * Shares its entry with passwordApp. Setting null here removes the entry for both.
     */
    var userPassword: String?
        get() = prefs.getString(USER_PASSWORD, "")
        set(pwd: String?) = prefs.edit().putString(USER_PASSWORD, pwd).apply()


    var BloodSugarValue: String?
        get() = prefs.getString(FORMATTED_BLOODSUGAR_VALUE, "mmol/l")
        set(bloodsugar: String?) = prefs.edit().putString(FORMATTED_BLOODSUGAR_VALUE, bloodsugar).apply()


    /**
     * Returns "dd.MM.yyyy" only while the shared entry is unset. A value written through
     * dateFormat is returned here too.
     */
    var FormattedDate: String?
        get() = prefs.getString(FORMATTED_DATE_VALUE, "dd.MM.yyyy")
        set(datepatter: String?) = prefs.edit().putString(FORMATTED_DATE_VALUE, datepatter).apply()


    var isPurchased: Boolean
        get() = prefs.getBoolean(PRODUCT_ID_BOUGHT, false)
        set(bought: Boolean) = prefs.edit().putBoolean(PRODUCT_ID_BOUGHT, bought).apply()

    /**
     * Reads true while unset, so the metric choice is the default until false is stored.
     */
    var MetricValue: Boolean
        get() = prefs.getBoolean(METRIC_VAULE, true)
        set(metric: Boolean) = prefs.edit().putBoolean(METRIC_VAULE, metric).apply()

    /**
     * Reads "" while unset. The owner and user passwords use separate keys.
     */
    var PdfOwnerPassword: String?
        get() = prefs.getString(GET_PDF_OWNER_PASSWORD, "")
        set(pwd: String?) = prefs.edit().putString(GET_PDF_OWNER_PASSWORD, pwd).apply()

    var PdfPapersize: String?
        get() = prefs.getString(GET_PDF_PAPERSIZE, "A4")
        set(papersize: String?) = prefs.edit().putString(GET_PDF_PAPERSIZE, papersize).apply()

    var PdfUserPassword: String?
        get() = prefs.getString(GET_PDF_USER_PASSWORD, "")
        set(pwd: String?) = prefs.edit().putString(GET_PDF_USER_PASSWORD, pwd).apply()

    /**
     * Kept as a String with default "12", so callers must parse it to get a number.
     */
    var PdfFontsize: String?
        get() = prefs.getString(GET_PDF_FONTSIZE, "12")
        set(fontsize: String?) = prefs.edit().putString(GET_PDF_FONTSIZE, fontsize).apply()

    /**
     * Color.BLACK is the ARGB int 0xFF000000, which is -16777216 as a signed Int, and is returned
     * until a color is stored.
     */
    var BgColor: Int
        get() = prefs.getInt(BACKGROUND_COLOR, Color.BLACK)
        set(color: Int) = prefs.edit().putInt(BACKGROUND_COLOR, color).apply()

    /**
     * The three counters below each start at 1 and use separate keys, so advancing one leaves the
     * other two unchanged.
     */
    var InterstitCount: Int
        get() = prefs.getInt(COUNT_INTERSTIT, 1)
        set(count: Int) = prefs.edit().putInt(COUNT_INTERSTIT, count).apply()

    var InterstitCountUp: Int
        get() = prefs.getInt(COUNT_INTERSTIT_UP, 1)
        set(count: Int) = prefs.edit().putInt(COUNT_INTERSTIT_UP, count).apply()

    var InterstitExportPrint: Int
        get() = prefs.getInt(COUNT_INTERSTIT_EXPORT_PRINT, 1)
        set(count: Int) = prefs.edit().putInt(COUNT_INTERSTIT_EXPORT_PRINT, count).apply()

    /**
     * Reads 2 until a different level is stored.
     */
    var MotionSensityValue: Int
        get() = prefs.getInt(MOTION_SENSITY_VALUE, 2)
        set(sensity: Int) = prefs.edit().putInt(MOTION_SENSITY_VALUE, sensity).apply()

    var Motionswitch: Boolean
        get() = prefs.getBoolean(MOTION_SWITCH, false)
        set(mswitch: Boolean) = prefs.edit().putBoolean(MOTION_SWITCH, mswitch).apply()

    /**
     * The Boolean is stored as given. Reads false while unset.
     */
    var DrivingSpeed: Boolean
        get() = prefs.getBoolean(DRIVING_SPEED, false)
        set(kmh: Boolean) = prefs.edit().putBoolean(DRIVING_SPEED, kmh).apply()

    var ShowMiles: Boolean
        get() = prefs.getBoolean(SHOW_MILES, false)
        set(miles: Boolean) = prefs.edit().putBoolean(SHOW_MILES, miles).apply()

    var ShowMaps: Boolean
        get() = prefs.getBoolean(SHOW_MAPS, false)
        set(map: Boolean) = prefs.edit().putBoolean(SHOW_MAPS, map).apply()

    /**
     * Read-only here: this class never writes NIGHT_DAY, so the value stays false unless another
     * writer of the default preferences sets the key.
     */
    val nightDayMode: Boolean
        get() = prefs.getBoolean(NIGHT_DAY, false)

    var SyncActive: Boolean
        get() = prefs.getBoolean(GET_SYNC_ACTIVE, false)
        set(sync: Boolean) = prefs.edit().putBoolean(GET_SYNC_ACTIVE, sync).apply()

    var UpdateDBAlways: Boolean
        get() = prefs.getBoolean(UPDATE_DB_ALWAYS, false)
        set(update: Boolean) = prefs.edit().putBoolean(UPDATE_DB_ALWAYS, update).apply()


    /**
     * Reads false while unset. It is stored apart from GettheTreeUri, so one can hold a value
     * while the other is unset.
     */
    var SdCardActive: Boolean
        get() = prefs.getBoolean(SD_CARD_VALUE, false)
        set(sdcard: Boolean) = prefs.edit().putBoolean(SD_CARD_VALUE, sdcard).apply()

    var HandWrintingFont: Boolean
        get() = prefs.getBoolean(HANDWRITING_FONT, false)
        set(enabled: Boolean) = prefs.edit().putBoolean(HANDWRITING_FONT, enabled).apply()

    /**
     * Reads "" while unset. The stored string is returned as written, with no check that it is a
     * valid URI.
     */
    var GettheTreeUri: String?
        get() = prefs.getString(TREE_URI_VALUE, "")
        set(treeuri: String?) = prefs.edit().putString(TREE_URI_VALUE, treeuri).apply()

    var cameraPic: String?
        get() = prefs.getString(CAMERA_PIC, "")
        set(campic: String?) = prefs.edit().putString(CAMERA_PIC, campic).apply()

    /**
     * Stored separately from SyncActive, so a URI can remain saved while sync is switched off.
     */
    var SyncUri: String?
        get() = prefs.getString(GET_SYNC_URI, "")
        set(syncuri: String?) = prefs.edit().putString(GET_SYNC_URI, syncuri).apply()

    /**
     * Reads "" while unset. Setting null removes the entry, and later reads return "" again.
     */
    var GdriveFileID: String?
        get() = prefs.getString(GDRIVE_FILEID, "")
        set(saveid: String?) = prefs.edit().putString(GDRIVE_FILEID, saveid).apply()
}
