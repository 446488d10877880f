/*
 * DatabaseRestoreSync calls onSynckBackupRestoreDone only after a successful restore, so it always
 * passes true.
 */
package com.jalrarix.colornotes.backups;

/**
 * Callbacks of the backup and restore tasks: the screen that started them implements this to
 * hear how they ended.
 */
public interface SyncCheck {

    void onSynckDone(Boolean isSuccess);

    void onBackupDone(Boolean isSuccess);

    void onSynckBackupRestoreDone(Boolean isSuccess);
}
