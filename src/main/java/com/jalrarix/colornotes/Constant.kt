/*
 * Holds one app-wide string constant, DIR_PRINT_NEW.
 */
package com.jalrarix.colornotes

object Constant {

    const val DIR_PRINT_NEW = "NotpadBackupfiles"

}
