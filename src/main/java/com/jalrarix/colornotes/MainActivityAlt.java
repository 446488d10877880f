/*
 * Shows the stored notes in a GridView that switches between a one-line row layout and a
 * two-column grid layout, loading them from NotaDAO in the saved sort order on start, on resume,
 * on search, on a mode switch and after a restore. Each reload replaces notas and adapterNota
 * together, so tap and long-press positions index into the list the adapter was built from, and
 * most reloads also set the subtitle to the stored note count. Menus start the other screens,
 * local backup and restore through the document picker, and the sort chooser. Banner, interstitial
 * and consent setup run only for users who have not purchased. Intents from the backup service
 * open a progress dialog whose two local broadcast receivers are registered while it is shown and
 * removed when it closes or the activity is destroyed.
 */
package com.jalrarix.colornotes;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kobakei.ratethisapp.RateThisApp;
import com.jalrarix.colornotes.adapter.ArrayAdapterNota;
import com.jalrarix.colornotes.admobstuff.AdmobAdsAdaptive;
import com.jalrarix.colornotes.admobstuff.InterstitAdvertising;
import com.jalrarix.colornotes.backups.DatabaseBackup;
import com.jalrarix.colornotes.backups.DatabaseRestoreSync;
import com.jalrarix.colornotes.backups.SyncCheck;
import com.jalrarix.colornotes.constentstuff.CheckConsent;
import com.jalrarix.colornotes.dao.NotaDAO;
import com.jalrarix.colornotes.databinding.ActivityMainBinding;
import com.jalrarix.colornotes.fragments.DialogMaterialFragment;
import com.jalrarix.colornotes.fragments.LicensesFragment;
import com.jalrarix.colornotes.fragments.MaterialFragment;
import com.jalrarix.colornotes.gdrivenew.BackupForegroundService;
import com.jalrarix.colornotes.gdrivenew.SettingsActivityGdrive;
import com.jalrarix.colornotes.model.Nota;
import com.jalrarix.colornotes.premiumneu.SubscriptionActivityMulti;
import com.jalrarix.colornotes.sqlite.DatabaseUpgradeCompleteReceiver;
import com.jalrarix.colornotes.utils.ViewUtilities;
import com.jalrarix.colornotes.utilskotlin.ConnectionDetector;
import com.jalrarix.colornotes.utilskotlin.Prefs;

import es.dmoral.toasty.Toasty;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements SyncCheck so DatabaseRestoreSync can call back into the activity when a restore
 * completes.
 */
public class MainActivityAlt extends AppCompatActivity implements SyncCheck {


    private static final String TAG = "MainActivityAlt";
    /**
     * The backup progress dialog while one is shown, null otherwise; cancelBackupProgressDialog
     * expects it to be non-null.
     */
    private AlertDialog m_backupProgressDialog = null;
    /**
     * Each receiver is created once per activity, so every register and unregister call refers to
     * the same instance.
     */
    private BackupOngoingBroadcastReceiver m_backupOngoingBroadcastReceiver = new BackupOngoingBroadcastReceiver();
    private BackupFinishedBroadcastReceiver m_backupFinishedBroadcastReceiver = new BackupFinishedBroadcastReceiver();

    /**
     * Notes as last loaded from NotaDAO; the click handlers index into it by adapter position.
     */
    private ArrayList<Nota> notas;
    private ArrayAdapterNota adapterNota;
    private GridView listViewNotas;
    private NotaDAO notaDAO;
    /**
     * Time of the last Back press that showed the exit toast; starting at 0 makes the first press
     * fall outside the 2000 ms window.
     */
    private long exitTime =0;
    private ActionBar actionBar;
    /**
     * Extra key under which the note id is passed, as a string, to AbrirNotaActivity and
     * EditarNotaActivity.
     */
    private static final String ID = "id";
    private SearchView mSearchView;
    private AdmobAdsAdaptive admobAdsAdaptive;
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    private InterstitAdvertising mInterstitial;
    /**
     * Request codes given to requestPermissions; onRequestPermissionsResult has cases only for the
     * values of PERMISSION_WRITE_STORAGE and PERMISSION_WRITE_GDRIVE.
     */
    public static final int PERMISSION_WRITE_STORAGE = 29;
    public static final int PERMISSION_ACTIVATE_BACKUP = 29;
    public static final int PERMISSION_OPEN_EXPORT_ACTIVITY = 35;
    public static final int PERMISSION_PRINT_FILE = 42;
    private static final int PERMISSION_WRITE_GDRIVE = 9201;
    private ActivityMainBinding binding;

    public static final int PERMISSION_WRITE_STORAGELOCK = 30;
    private Prefs prefs;

    private CheckConsent checkConsent;
    /**
     * Document URIs picked last for writing a backup and for importing one; both are set in
     * onActivityResult.
     */
    Uri writeBackupFile, importBackupFile;
    /**
     * These codes tell the create-document result apart from the open-document result in
     * onActivityResult.
     */
    private static final int BACKUP_WRITE_REQUEST_CODE = 9505;
    private static final int RESTORE_IMPORT_REQUEST_CODE = 9506;
    /**
     * Set to this activity in onCreate and handed to DatabaseRestoreSync as its completion
     * callback.
     */
    private SyncCheck syncCheck;

    private Context context;

    /**
     * Labels for the sort chooser; entry i stands for the sort value i + 1 stored in Prefs.
     */
    CharSequence[] sorting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        context = this;
        syncCheck = this;
        prefs = new Prefs(this);
        checkConsent = new CheckConsent(MainActivityAlt.this,context);
        // Consent is set up only for users who have not purchased and are in Europe. Ads are
        // prepared only when the user has not purchased and the consent check reports that ads are
        // serving. For purchasers, the container's visibility is left as it is.
        if ( !prefs.isPurchased() && checkConsent.IsUserinEurope()) {
            checkConsent.initConsentCheck();
        }

        if (!prefs.isPurchased()){
            if (checkConsent.AdsAreServing()) {
                binding.adViewContainer.setVisibility(View.VISIBLE);
                prepareAdmobBanner();
                prepareinterstitial();

            } else {
                binding.adViewContainer.setVisibility(View.GONE);

            }

            if (!checkConsent.AdsAreServing()) {
                Log.e("CONSENTSTUFF", " Ads are not serving");
            } else {
                Log.e("CONSENTSTUFF", " Ads are serving OK");
            }
        }

        listViewNotas = findViewById(R.id.list_view_notas);

        try{
            // Two columns in grid view mode and 0 otherwise. If reading the view mode throws
            // NullPointerException, the list-mode value is used.
            listViewNotas.setNumColumns(Application.getViewMode() ? 2 : 0);
        }catch (NullPointerException exception){
            exception.printStackTrace();
            listViewNotas.setNumColumns(0);
        }

        // Must run before the adapter is attached below, because it creates notaDAO, loads notas,
        // builds adapterNota and sets the subtitle.
        configuracaoDoAmbiente();

        PreferenceManager.getDefaultSharedPreferences(this);

        sorting = getResources().getStringArray(R.array.choose_sorting);

        // Acts on a launch by the backup service's intents, opening the progress dialog or the
        // result dialog.
        actOnIntent(getIntent());

        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        // Custom criteria: 4 days and 4 launches
        RateThisApp.Config config = new RateThisApp.Config(4, 4);
        RateThisApp.init(config);

        // Attaching the adapter built in configuracaoDoAmbiente shows the first list.
        listViewNotas.setAdapter(adapterNota);

        listViewNotas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posicao, long id) {

                // In list mode with the old click option set, a tap toggles the row text between
                // one ellipsized line and the full multi-line text instead of opening the note.
                // The current ellipsize setting is read, so each tap flips the state.
                if (!Application.getViewMode()) {
                    TextView tv_item_texto = view.findViewById(R.id.tv_item_texto);
                    if(Application.getOldClick()){
                        if(tv_item_texto.getEllipsize() == TextUtils.TruncateAt.END){
                            tv_item_texto.setEllipsize(null);
                            tv_item_texto.setSingleLine(false);
                        }else{
                            tv_item_texto.setEllipsize(TextUtils.TruncateAt.END);
                            tv_item_texto.setSingleLine(true);
                        }
                    }else{
                        Intent intentAbrirNota = new Intent(MainActivityAlt.this, AbrirNotaActivity.class);
                        intentAbrirNota.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The id goes out as a string extra; posicao indexes notas, which was
                        // loaded together with the adapter now attached.
                        intentAbrirNota.putExtra(ID, notas.get(posicao).id + "");
                        startActivity(intentAbrirNota);
                    }
                } else {
                    Intent intentAbrirNota = new Intent(MainActivityAlt.this, AbrirNotaActivity.class);
                    intentAbrirNota.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentAbrirNota.putExtra(ID, notas.get(posicao).id + "");
                    startActivity(intentAbrirNota);
                }
            }
        });

        listViewNotas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int posicaoItem, long id) {

                //Recuperar TextView posicao item
                TextView index = view.findViewById(R.id.tv_item_index);
                TextView texto = view.findViewById(R.id.tv_item_texto);

                // The row's text is captured now and used later if the share option is chosen.
                final String textoNota = texto.getText().toString();
                index.getText().toString();

                // The choice is matched by comparing the chosen adapter entry with this array.
                // Index 0 starts AbrirNotaActivity, 1 EditarNotaActivity, 2 the delete
                // confirmation and 3 a share chooser. The adapter is built from the same array, so
                // its entries line up.
                final String[] opcoesCustomAlertDialog = getResources().getStringArray(R.array.dialog_items);

                ArrayAdapter<String> arrayAdapterCustomAlertDialog
                        = new ArrayAdapter<>(MainActivityAlt.this, R.layout.custom_alert_dialog, R.id.tv_custom_alert_dialog, opcoesCustomAlertDialog);

                AlertDialog.Builder opcoesMenuDialog = new AlertDialog.Builder(MainActivityAlt.this);
                opcoesMenuDialog.setTitle(getResources().getString(R.string.options));
                opcoesMenuDialog.setIcon(R.drawable.ic_launcher);

                opcoesMenuDialog.setAdapter(arrayAdapterCustomAlertDialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        String opcaoSelecionada = arrayAdapterCustomAlertDialog.getItem(i);

                        //Recuperar valor selecionado no Dialog
                        if (opcaoSelecionada.equals(opcoesCustomAlertDialog[0])) {

                            Intent intentAbrirNota = new Intent(MainActivityAlt.this, AbrirNotaActivity.class);
                            intentAbrirNota.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentAbrirNota.putExtra(ID, notas.get(posicaoItem).id + "");
                            startActivity(intentAbrirNota);

                        } else if (opcaoSelecionada.equals(opcoesCustomAlertDialog[1])) {

                            Intent intentEditarNota = new Intent(MainActivityAlt.this, EditarNotaActivity.class);
                            intentEditarNota.putExtra(ID, notas.get(posicaoItem).id + "");
                            startActivity(intentEditarNota);

                        } else if (opcaoSelecionada.equals(opcoesCustomAlertDialog[2])) {

                            AlertDialog.Builder dialogExcluir = new AlertDialog.Builder(MainActivityAlt.this);
                            dialogExcluir.setMessage(getResources().getString(R.string.deletenote));

                            dialogExcluir.setPositiveButton(getResources().getString(R.string.deletenoteok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    try {

                                        // A positive id_widget is compared with the id of every
                                        // WidgetNote widget currently placed. A match stops the
                                        // delete after a toast. Any exception in this lookup is
                                        // logged, and the delete still goes ahead.
                                        Cursor cursor = notaDAO.getNoteInfoById(notas.get(posicaoItem).id);
                                        if (cursor.getCount() > 0) {
                                            cursor.moveToFirst();
                                            int idWidget = cursor.getInt(cursor.getColumnIndex("id_widget"));

                                            // A note still shown in a home screen widget is not deleted
                                            if (idWidget > 0) {
                                                AppWidgetManager wm = AppWidgetManager.getInstance(MainActivityAlt.this);
                                                int[] allIds = wm.getAppWidgetIds(new ComponentName(MainActivityAlt.this, WidgetNote.class));
                                                for (int id : allIds) {
                                                    if (id == idWidget) {
                                                        Toast.makeText(
                                                                MainActivityAlt.this,
                                                                getResources().getString(R.string.deletewidget), Toast.LENGTH_LONG).show();
                                                        cursor.close();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        cursor.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //Deletar nota
                                    notaDAO.deletarNota(notas.get(posicaoItem).id + "");

                                    //Atualizar lista
                                    adapterNota.remove(adapterNota.getItem(posicaoItem));

                                    adapterNota.notifyDataSetChanged();

                                    // The count is read back from the database, so the subtitle
                                    // reflects the stored notes after the delete.
                                    String numeroTotalNotas = notaDAO.getNumeroTotalNotas();

                                    actionBar.setSubtitle(numeroTotalNotas + " " + getResources().getString(R.string.namenotes));
                                }
                            });

                            dialogExcluir.setNegativeButton(getResources().getString(R.string.deletenotecancel), null);

                            dialogExcluir.show();

                        } else if (opcaoSelecionada.equals(opcoesCustomAlertDialog[3])) {

                            Intent intentCompartilhar = new Intent(Intent.ACTION_SEND);
                            intentCompartilhar.setType("text/plain");
                            intentCompartilhar.putExtra(Intent.EXTRA_TEXT, textoNota);
                            startActivity(Intent.createChooser(intentCompartilhar, getResources().getString(R.string.sharenoteswith)));
                        }
                    }
                });

                opcoesMenuDialog.show();

                return true;
            }
        });
        String PermissionwriteStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String PermissionReadStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] storagePermissions = { PermissionwriteStorage, PermissionReadStorage };
            // Requests both storage permissions at start if either is missing; the result is only
            // logged under PERMISSION_WRITE_STORAGE.
            if (!hasPermissions(this, storagePermissions)) {
            ActivityCompat.requestPermissions(
                    this,
                    storagePermissions,
                    PERMISSION_WRITE_STORAGE );
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        mSearchView = (SearchView) searchItem.getActionView();
        // Assumes current activity is the searchable activity
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Every text change reloads the list. Empty text gives all notes in the saved sort, and
        // other text uses getSearchNotasnew. A fresh adapter in the current layout then replaces
        // the old one. Submit returns false, so the SearchView carries out its default action.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    notas = notaDAO.getTodasNotas(prefs.getDefaultSort());
                } else {
                    Log.e("Searchtext:", newText);
                    notas = notaDAO.getSearchNotasnew(newText);
                    Log.e("Searchtext:", notas.toString());
                }
                listViewNotas
                        .setNumColumns(Application.getViewMode() ? 2
                                : 0);
                if (!Application.getViewMode()) {

                    adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                            R.layout.item, notas);
                } else {
                    adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                            R.layout.itemgrid, notas);
                }
                listViewNotas.setAdapter(adapterNota);
                adapterNota.notifyDataSetChanged();

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

            // Only the item that switches away from the current mode is visible, and
            // invalidateOptionsMenu after a switch runs this again. add_normalmode sets view mode
            // true, which gives two columns and itemgrid rows; add_gridmode sets it false.
            if (!Application.getViewMode()) {
                menu.findItem(R.id.add_normalmode).setVisible(true);
                menu.findItem(R.id.add_gridmode).setVisible(false);
            } else {
                menu.findItem(R.id.add_normalmode).setVisible(false);
                menu.findItem(R.id.add_gridmode).setVisible(true);
            }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_about) {
            final Intent intentSobre = new Intent(this, SobreActivity.class);
            intentSobre.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentSobre);
            return true;
        }
        if (id == R.id.action_premiumversion) {
            final Intent intentPremium = new Intent(this, SubscriptionActivityMulti.class);
            intentPremium.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentPremium);
            return true;
        }
        if (id == R.id.action_settingsnew) {
            final Intent intentSettings = new Intent(this, SetPreferenceActivity.class);
            intentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentSettings);
            return true;
        }
        if (id == R.id.action_sort) {
            showSortingChooser();
            return true;
        }
        if (id == R.id.action_drivebackup) {
            // Drive settings open at once when both storage permissions are held. Otherwise the
            // request goes out with PERMISSION_WRITE_GDRIVE, and onRequestPermissionsResult opens
            // the settings if the first result is granted.
            String PermissionwriteStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String PermissionReadStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
            String[] storagePermissions = { PermissionwriteStorage, PermissionReadStorage };
            if (!hasPermissions(this, storagePermissions)) {
                ActivityCompat.requestPermissions(
                        this,
                        storagePermissions,
                        PERMISSION_WRITE_GDRIVE);
            } else {
                final Intent intentGdriveSettings = new Intent(this, SettingsActivityGdrive.class);
                startActivity(intentGdriveSettings);
            }
            return true;
        }

        if (id == R.id.action_privacy) {
            openLicenses();
            return true;
        }

        if (id == R.id.action_changelog) {
            openDialogFragment(new DialogMaterialFragment());
            return true;
        }

        if (id == R.id.action_consent) {
            checkConsent.loadFormoptionsfromUserlink();
            return true;
        }

        if (id == R.id.add_normalmode) {
            Application.setViewMode(true);
            invalidateOptionsMenu();
            switchviews();
            return true;
        }
        if (id == R.id.add_gridmode) {
            Application.setViewMode(false);
            invalidateOptionsMenu();
            switchviews();
            return true;
        }

        if (id == R.id.nav_backup) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.backupoption))

                    .setItems(R.array.sync_options_arr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    String internal = getDatabasePath("notas.db").getName();
                                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("application/x-sqlite3");
                                    intent.putExtra(Intent.EXTRA_TITLE, internal);
                                    startActivityForResult(intent, BACKUP_WRITE_REQUEST_CODE);

                                    break;

                                case 1:

                                    Intent intentimport = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                                    intentimport.addCategory(Intent.CATEGORY_OPENABLE);
                                    // File Types
                                    intentimport.setType("application/*");

                                    startActivityForResult(intentimport, RESTORE_IMPORT_REQUEST_CODE);


                                    break;

                                default:
                                    break;
                            }
                        }
                    })

                    .create();
            alertDialog.show();
            return true;

        }

        if (id == R.id.action_share) {
            String shareBody = getResources().getString(R.string.getnotes) + "  - https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);

            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.sharenotesapp)));
            return true;
        }

        if (id == R.id.action_create_note) {
            Intent intentNovaNota = new Intent(MainActivityAlt.this, NovaNotaActivity.class);
            intentNovaNota.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentNovaNota);
            // A counter in the Interstit preferences, starting at 1, shows the interstitial on
            // every third new note. The first call reads 1 and stores 2, the second reads 2 and
            // stores 3, and the third reads 3, shows the ad and resets the counter to 1.
            SharedPreferences sharedPreferences = getSharedPreferences("Interstit", Context.MODE_PRIVATE);
            int counter = sharedPreferences.getInt("counter", 1);
            if (counter == 3) {
                // Display interstitial ad
                sharedPreferences.edit().putInt("counter", 1).apply();
                if (mInterstitial != null)
                    mInterstitial.showInterstitial();

            } else {
                counter = counter + 1;
                sharedPreferences.edit().putInt("counter", counter).apply();

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each welcome note is inserted once, on the first start where its own preference flag is
     * still true. The two flags are independent, so an install that has already cleared isWelcome
     * still gets the second note once. The method then opens NotaDAO, loads notas, runs the
     * one-time upgrade step, builds adapterNota for the current view mode and sets the subtitle to
     * the note count.
     */
    private void configuracaoDoAmbiente() {
        //Recuperar preferencia
        SharedPreferences preferences = getSharedPreferences("localPreferences", MODE_PRIVATE);
        //Recuperar valor booleano
        boolean isFirstLaunch = preferences.getBoolean("isWelcome", true);
        boolean isFirstLaunch2 = preferences.getBoolean("isWelcome2", true);

        if (isFirstLaunch) {

            String bemViinda = getResources().getString(R.string.welcome);
            Time tempo = new Time();
            tempo.setToNow();//setar hora atual
            Date data = new Date();//setar data atual
            // The date is stored as dd/MM/yyyy text and the time as HH:MM text, while dateandtime
            // holds the same moment in milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dataString = sdf.format(data);

            Nota primeiraNota = new Nota();
            primeiraNota.data = dataString;
            primeiraNota.hora = tempo.format("%H:%M");
            primeiraNota.texto = bemViinda;
            primeiraNota.cor = "#e8e8f8";
            primeiraNota.dateandtime = data.getTime();

            notaDAO = new NotaDAO(this);
            notaDAO.addNota(primeiraNota);

            // The flag is cleared only after addNota returns, so an exception from the insert
            // leaves it set for the next start.
            preferences.edit().putBoolean("isWelcome", false).apply();
        }

        if (isFirstLaunch2) {
            String bemViinda = getResources().getString(R.string.welcome2);
            Time tempo = new Time();
            tempo.setToNow();//setar hora atual
            Date data = new Date();//setar data atual
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dataString = sdf.format(data);
            Nota segundaNota = new Nota();
            segundaNota.data = dataString;
            segundaNota.hora = tempo.format("%H:%M");
            segundaNota.texto = bemViinda;
            segundaNota.cor = "#f8e8d0";
            segundaNota.dateandtime = data.getTime();

            notaDAO = new NotaDAO(this);
            notaDAO.addNota(segundaNota);

            preferences.edit().putBoolean("isWelcome2", false).apply();
        }

        // Opened again here so that notaDAO is set whether or not a welcome note was added.
        notaDAO = new NotaDAO(this);

        notas = notaDAO.getTodasNotas(prefs.getDefaultSort());
        // Opening a notas.db of version 1 or 2 ran NotasSQLiteHelper.onUpgrade, which sets
        // dBUpgrade: the old notes get their dtime from data and hora once, then the message shows.
        if (prefs.getDBUpgrade()) {
            prefs.setDBUpgrade(false);
            try {
                notaDAO.UpgradeOnceOldValues();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            notas = notaDAO.getTodasNotas(prefs.getDefaultSort());
            // Explicit broadcast to DatabaseUpgradeCompleteReceiver, sent after the old notes were
            // converted and the list reloaded.
            sendBroadcast(new Intent(this, DatabaseUpgradeCompleteReceiver.class));
        }
        // The adapter is only built here; onCreate attaches it to the view.
        listViewNotas
                .setNumColumns(Application.getViewMode() ? 2
                        : 0);
        if (!Application.getViewMode()) {

            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.item, notas);
        } else {
            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.itemgrid, notas);
        }

        // Needs setSupportActionBar to have run, as onCreate does first; this actionBar is reused
        // for every later subtitle update.
        actionBar = getSupportActionBar();
        String numeroTotalNotas = notaDAO.getNumeroTotalNotas();
        actionBar.setSubtitle(numeroTotalNotas + " " + getResources().getString(R.string.namenotes));
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared before the receivers are unregistered. With LocalBroadcastManager,
        // unregistering a receiver that is not registered does nothing.
        actionBar = null;
        notaDAO = null;
        notas = null;
        adapterNota = null;
        // Receivers still registered for an open backup progress dialog go with the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_backupOngoingBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_backupFinishedBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to doExitApp. Menu returns false, so that key is left
        // unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doExitApp();
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_MENU){
            Log.e("KeycodeMenu", "clicked");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void doExitApp() {
        // Exits only on a second Back within 2000 ms. After a toast at 9000 ms, a press at 10000
        // ms finishes the activity, while a press at 12000 ms shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toasty.error(this, getResources().getString(R.string.press_again_exit_app), -1).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by tapping outside. The negative button, labelled
     * exitappyes, finishes the activity; the positive one, labelled exitappno, only closes the
     * dialog.
     */
    private void showAlertMessage(Context context, int icon, String TitleMessage, String AlertMessage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(icon);
        alert.setMessage(AlertMessage).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.exitappyes),//button label display
                        new DialogInterface.OnClickListener() {// attaching listener
                            public void onClick(DialogInterface dialog, int id) {
                               MainActivityAlt.this.finish();
                            }
                        }).setPositiveButton(getResources().getString(R.string.exitappno),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(TitleMessage);
        alertDialog.show();//alert message showed to user
    }

    /**
     * Does nothing when no interstitial was prepared, as for purchasers or when ads are not
     * serving.
     */
    public void displayInterstitial() {
        if(mInterstitial != null)
            mInterstitial.showInterstitial();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive.resume();
        }
        // reload notes
        notas = notaDAO.getTodasNotas(prefs.getDefaultSort());
        listViewNotas.setNumColumns(Application.getViewMode() ? 2 : 0);
        if (!Application.getViewMode()) {

            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.item, notas);
        } else {
            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.itemgrid, notas);
        }
        listViewNotas.setAdapter(adapterNota);
        adapterNota.notifyDataSetChanged();
        // A note saved or deleted on another screen changes the count in the subtitle too.
        actionBar.setSubtitle(notaDAO.getNumeroTotalNotas() + " " + getResources().getString(R.string.namenotes));
    }

    /**
     * Rebuilds the list and subtitle from notaDAO; onSynckBackupRestoreDone calls it after a
     * restore so the imported notes appear.
     */
    public void reloadNotes() {
        try {
            new NotaDAO(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // reload notes
        notas = notaDAO.getTodasNotas(prefs.getDefaultSort());
        adapterNota.clear();
        listViewNotas.setNumColumns(Application.getViewMode() ? 2 : 0);
        if (!Application.getViewMode()) {

            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.item, notas);
        } else {
            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.itemgrid, notas);
        }
        listViewNotas.setAdapter(adapterNota);
        adapterNota.notifyDataSetChanged();
        actionBar.setSubtitle(notaDAO.getNumeroTotalNotas() + " " + getResources().getString(R.string.namenotes));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case PERMISSION_WRITE_GDRIVE: {
                // Only the first result, WRITE_EXTERNAL_STORAGE as ordered in the request, decides
                // whether the Drive settings open.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted");
                    final Intent intentGdriveSettings = new Intent(this, SettingsActivityGdrive.class);
                    startActivity(intentGdriveSettings);
                    Log.i("Restart", "Restarting application");

                }
                else {
                    Log.e("Permission", "Denied");

                }
            }
            return;

            // The storage request made at start only logs its outcome.
            case PERMISSION_WRITE_STORAGE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted");
                    Log.i("Restart", "Restarting application");

                }
                else {
                    Log.e("Permission", "Denied");

                }
            }
            return;
        }
    }

    /**
     * Returns true when context or permissions is null or the array is empty. Otherwise it returns
     * false as soon as one permission is not granted, so a single missing permission makes the
     * caller request the whole set.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Shown as a dialog under the tag dialog_licenses in a new transaction.
     */
    public void openLicenses() {
        DialogFragment supportFragment = new LicensesFragment();
        supportFragment.show(getSupportFragmentManager().beginTransaction(), "dialog_licenses");
    }
    /**
     * Called after the view mode flag changes. It reloads notas and swaps in an adapter with the
     * matching row layout and column count, and leaves the subtitle unchanged.
     */
    public void switchviews() {
        notas = notaDAO.getTodasNotas(prefs.getDefaultSort());

        listViewNotas
                .setNumColumns(Application.getViewMode() ? 2
                        : 0);
        if (!Application.getViewMode()) {

            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.item, notas);
        } else {
            adapterNota = new ArrayAdapterNota(MainActivityAlt.this,
                    R.layout.itemgrid, notas);
        }
        listViewNotas.setAdapter(adapterNota);
        adapterNota.notifyDataSetChanged();
    }

    /**
     * For position 2, replaces the whole content view with a MaterialFragment pushed on the back
     * stack, so Back returns to the list. Every path returns null.
     */
    private Fragment selectFragment( int position) {
        // Instantiate a new fragment.
        if (position == 2) {
            MaterialFragment fragment = new MaterialFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Add the fragment to the activity, pushing this transaction
            // on to the back stack.
            transaction.replace(android.R.id.content, fragment, "MaterialFragment");
            transaction.addToBackStack(null);
            transaction.commit();
            return null;
        }

        return null;
    }

    private void openDialogFragment(DialogFragment d) {
        if (d != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Removing any dialog with the same tag in the same transaction keeps at most one
            // changelog dialog on screen; a null argument does nothing.
            Fragment prev = fm.findFragmentByTag("changelogdemo_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            d.show(ft, "changelogdemo_dialog");
        }
    }

    private void showSortingChooser() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.choosesortingtitle));
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setCancelable(true);
        // Stored sort values run from 1 to 4 while list indexes start at 0. With sort 3 saved,
        // entry 2 is checked, and tapping entry 0 stores 1. Each choice calls onResume directly to
        // reload in the new order, then the dialog closes.
        int defSort = prefs.getDefaultSort();
        int selectedItem = defSort - 1;
        dialogBuilder.setSingleChoiceItems(sorting, selectedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        prefs.setDefaultSort(1);
                        onResume();
                        break;

                    case 1:
                        prefs.setDefaultSort(2);
                        onResume();
                        break;

                    case 2:
                        prefs.setDefaultSort(3);
                        onResume();
                        break;

                    case 3:
                        prefs.setDefaultSort(4);
                        onResume();
                        break;

                    default:
                    break;
                }
               dialog.dismiss();
            }
        });

        AlertDialog mAlertDialog = dialogBuilder.create();
        mAlertDialog.show();
    }

    public void prepareAdmobBanner(){
        // prepare admob banner
        admobAdsAdaptive = new AdmobAdsAdaptive(this,binding.adViewContainer);
        admobAdsAdaptive.prepareAdmobBanner();
    }
    public void prepareinterstitial() {
        // prepare interstitial
        mInterstitial = new InterstitAdvertising(this,context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Persistent read and write access to the chosen document is kept before its URI goes to
        // DatabaseBackup. Any exception from starting the task is logged.
        if (requestCode == BACKUP_WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            writeBackupFile = null;
            Log.e("Backup", " Activity result request");
            writeBackupFile = resultData.getData();
            if (writeBackupFile != null) {
                getContentResolver().takePersistableUriPermission(writeBackupFile,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    new DatabaseBackup(this,writeBackupFile).execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Only a document returned with this result is deleted, never an earlier backup.
        // Exceptions from deleting the document are logged and ignored.
        if (requestCode == BACKUP_WRITE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            try {
                DocumentsContract.deleteDocument(getContentResolver(), resultData.getData());
            } catch (FileNotFoundException exdell) {
                exdell.printStackTrace();
                Log.e("Document", " Backup canceled and delete not found");
            } catch (UnsupportedOperationException exdel) {
                exdel.printStackTrace();
                Log.e("Document", " Backup canceled and delete not found");
            } catch (NullPointerException exp) {
                exp.printStackTrace();
                Log.e("Document", " Backup canceled and delete not found");
            }
        }

        // DatabaseRestoreSync gets syncCheck, which is this activity, so onSynckBackupRestoreDone
        // can reload the notes. The finally log runs whether or not starting the task throws.
        if (requestCode == RESTORE_IMPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            importBackupFile = null;
            Log.e("Backup", " Activity result request");
            importBackupFile = resultData.getData();
            if (importBackupFile != null) {
                try{
                    new DatabaseRestoreSync(MainActivityAlt.this,importBackupFile,syncCheck).execute();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                finally {
                    Log.e("Notepad", " Backup import ended");
                }
            }
        }

        if (requestCode == RESTORE_IMPORT_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            Log.e("Document", " Backup import canceled and delete not found");
        }
    }

    @Override
    public void onSynckDone(Boolean isSuccess) {

    }

    @Override
    public void onBackupDone(Boolean isSuccess) {

    }

    /**
     * Called through SyncCheck when a restore completes; it reloads from the database, then shows
     * the restoresuccess toast.
     */
    @Override
    public void onSynckBackupRestoreDone(Boolean isSuccess) {
        reloadNotes();
        Toasty.info(this,
                    getResources().getString(R.string.restoresuccess),
                    Toast.LENGTH_SHORT).show();

    }

    /**
     * Receives the service's ongoing broadcasts while the progress dialog is shown and refreshes
     * its progress bar.
     */
    private class BackupOngoingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBackupDialogProgress();
        }
    }

    /**
     * On the finished broadcast, closes the progress dialog, which also unregisters both
     * receivers, then shows the result message from the broadcast extras.
     */
    private class BackupFinishedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelBackupProgressDialog();
            launchMessageDialog(intent);
        }
    }
    /**
     * An existing dialog is cancelled first so its receivers are unregistered before the new
     * registration. The progress is drawn once right away rather than waiting for the next
     * broadcast.
     */
    private void launchBackupProgressDialog() {
        if (m_backupProgressDialog != null) {
            cancelBackupProgressDialog();
        }

        m_backupProgressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_backup_in_progress)
                .setView(R.layout.dialog_service_ongoing)
                .setPositiveButton(R.string.ok, null)
                .create();
        m_backupProgressDialog.show();

        TextView textView  = m_backupProgressDialog.findViewById(R.id.message);

        if (textView != null) {
            textView.setText(R.string.message_backup_in_progress);
        }

        updateBackupDialogProgress();

        // Registered only after the dialog exists, so a finished broadcast finds
        // m_backupProgressDialog set when it cancels it.
        LocalBroadcastManager.getInstance(this).registerReceiver(m_backupOngoingBroadcastReceiver, new IntentFilter("com.example.colornotes.BackupForegroundService.ACTION_ONGOING"));
        LocalBroadcastManager.getInstance(this).registerReceiver(m_backupFinishedBroadcastReceiver, new IntentFilter("com.example.colornotes.BackupForegroundService.ACTION_FINISHED"));
    }

    /**
     * Expects m_backupProgressDialog to be non-null. Unregistering first stops further broadcasts
     * from reaching the dialog being cancelled.
     */
    private void cancelBackupProgressDialog() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_backupOngoingBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_backupFinishedBroadcastReceiver);
        m_backupProgressDialog.cancel();
        m_backupProgressDialog = null;
    }

    /**
     * Does nothing unless a dialog is shown and the service reports uploading. A progress of 0
     * shows an indeterminate bar; any other value, such as 40, shows a determinate bar at 40.
     */
    private void updateBackupDialogProgress() {
        if (m_backupProgressDialog != null) {
            if (BackupForegroundService.isUploading()) {
                ProgressBar progressBar = m_backupProgressDialog.findViewById(R.id.progress);

                if (progressBar != null) {
                    int progress = BackupForegroundService.getProgress();
                    progressBar.setIndeterminate(progress == 0);
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    /**
     * Missing message_title or message_text extras fall back to the undefined strings. The
     * listener passed to ViewUtilities cancels the notification whose id came in notification_id,
     * or id -1 if that extra is absent.
     */
    private void launchMessageDialog(Intent intent) {
        String title = intent.getStringExtra("message_title");
        if (title == null) { title = getString(R.string.title_undefined); }

        String message = intent.getStringExtra("message_text");
        if (message == null) { message = getString(R.string.message_undefined); }

        ViewUtilities.launchMessageDialog(this, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(intent.getIntExtra("notification_id", -1));
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handled before super.onNewIntent. getIntent still returns the earlier intent, since
        // setIntent is not called.
        actOnIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * An ongoing-backup action opens the progress dialog, a backup-finished or recovery-finished
     * action opens the message dialog, and other actions are ignored.
     */
    private void actOnIntent(Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            switch (action) {
                case "com.example.colornotes.BackupForegroundService.ACTION_ONGOING":
                    launchBackupProgressDialog();
                    break;

                case "com.example.colornotes.BackupForegroundService.ACTION_FINISHED":
                case "com.example.colornotes.RecoveryForegroundService.ACTION_FINISHED":
                    launchMessageDialog(intent);
                    break;
            }

            // Clearing the action on this Intent object keeps a later pass over it, such as
            // getIntent read again, from reopening a dialog.
            intent.setAction(null);
        }
    }
}
