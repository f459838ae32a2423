/*
 * Dialog preference that runs one database maintenance job, chosen by the preference's own key,
 * when the dialog's positive button is pressed. onClick maps the key to a background task, and the
 * delete key first asks a yes/no question about attachment files and passes the answer as a second
 * string. The task shows a blocking spinner and runs backup, restore, clear or vacuum through the
 * application manager. It then shows a toast with the result, and after a successful restore,
 * delete or defragment it resets the session to the main screen.
 */
package com.pribebex.activity.prefrence;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.util.Navigator;
import com.pribebex.util.StyledProgressDialog;

import java.io.File;
import java.io.IOException;

public class DatabaseDiagnosticsPreference extends DialogPreference {

    /** Logging identifier */
    static final String TAG = "DBDiagnosticsPref";
    /** Backup database preference key */
    static final String BACKUP_DB_KEY = "backup_database";
    /** Restore database preference key */
    static final String RESTORE_DB_KEY = "restore_database";
    /** Delete database preference key */
    static final String DELETE_DB_KEY = "delete_database";
    /** Defragment database preference key */
    static final String DEFRAG_DB_KEY = "defragment_database";

    /** Host activity context reference */
    private final Context mContext;

    /**
     * Constructor
     *
     * @param context context hosting the preference
     * @param attrs xml attributes
     */
    public DatabaseDiagnosticsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Only the positive button starts work, and a null or empty key does nothing. super.onClick
     * runs for every button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String key = getKey();

            if (key != null && !key.isEmpty()) {
                if (key.equals(DELETE_DB_KEY)) {
                    new AlertDialog.Builder(mContext)
                            .setCancelable(false)
                            .setTitle("Delete Event Attachment Files?")
                            .setMessage("Would you like to delete any event attachment files associated with the database?")
                            .setPositiveButton("Yes", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // getKey() is the outer preference's key, DELETE_DB_KEY in
                                    // this branch. The "true" or "false" string becomes option[1].
                                    new DatabaseFunctionTask().execute(getKey(), Boolean.toString(true));
                                }
                            })
                            .setNegativeButton("No", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new DatabaseFunctionTask().execute(getKey(), Boolean.toString(false));
                                }
                            })
                            .show();
                } else {
                    // Backup, restore and defragment take only the key. Any other key matches no
                    // branch in doInBackground, so it ends with an empty toast and no reset.
                    new DatabaseFunctionTask().execute(getKey());
                }
            }
        }
        super.onClick(dialog, which);
    }

    /**
     *  AsyncTask to perform the database maintenance function selected.
     */
    private class DatabaseFunctionTask extends AsyncTask<String, Void, Exception> {

        /** Progress dialog handle */
        private ProgressDialog mProgressDialog = new StyledProgressDialog(mContext);
        /** Toast handle to display result */
        private Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        /** Option selected */
        String selectedOption = "";

        /**
         * The spinner ignores back presses and outside taps, so it stays up until onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(mContext.getText(R.string.please_wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        /**
         * Returns the caught IOException, or null on success. The toast text is set here on the
         * worker thread and shown later on the UI thread.
         */
        @Override
        protected Exception doInBackground(String... option) {
            ApplicationManager applicationManager = ApplicationManager.getInstance(getContext());

            try
            {
                // Saved for onPostExecute, which decides from it whether to reset the session.
                selectedOption = option[0];
                if (option[0].equals(BACKUP_DB_KEY)) {
                    Log.d(TAG, "DatabaseFunctionTask.checkApplicationVersion() Backup Database");
                    File backupFile = applicationManager.backupFiles();
                    toast.setText("Database backup saved to " + backupFile.getAbsolutePath());
                } else if (option[0].equals(RESTORE_DB_KEY)) {
                    Log.d(TAG, "DatabaseFunctionTask.checkApplicationVersion() Restore Database");
                    applicationManager.restoreDatabase(null);
                    toast.setText("Database restored");
                } else if (option[0].equals(DELETE_DB_KEY)) {
                    Log.d(TAG, "DatabaseFunctionTask.checkApplicationVersion() Delete Database");
                    // option[1] exists only on the delete path, where onClick always passes it.
                    if(option[1].equals(Boolean.toString(true))) {
                        Log.d(TAG, "DatabaseFunctionTask.checkApplicationVersion() Deleting attachment files.");                    }

                    // Clear all tables in Database
                    ApplicationManager.getInstance(getContext()).getDatabaseManager().clearAllTables();
                    toast.setText("Database deleted successfully");
                } else if (option[0].equals(DEFRAG_DB_KEY)) {
                    applicationManager.vacuumDatabase();
                    toast.setText("Database defragmentation completed successfully");
                }
            } catch (IOException io) {
                io.printStackTrace();
                return io;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Exception ex) {
            mProgressDialog.dismiss();

            // Null means success. Otherwise the exception's message replaces the toast text.
            if (ex == null) {
                toast.show();

                // If this was the restore option, we need to reset session
                if (selectedOption.equals(RESTORE_DB_KEY)) {
                    // Restore, delete and defragment all end by resetting the session to the main
                    // screen, while backup leaves the user here.
                    Navigator.resetSessionToMain(getContext(), ApplicationManager.getInstance(getContext()));
                } else if((selectedOption.equals(DELETE_DB_KEY)) || (selectedOption.equals(DEFRAG_DB_KEY))){
                    Navigator.resetSessionToMain(getContext(), ApplicationManager.getInstance(getContext()));
                }
            } else {
                toast.setText(ex.getMessage());
                toast.show();
            }
            super.onPostExecute(ex);
        }
    }

}
