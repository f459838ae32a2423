/*
 * Drives sign-in on the launcher screen. The login button sends company, P.No, names and password
 * through NetworkCallManager, and the set-password button sends company, P.No and a confirmed
 * password. Both answers land in LiveData fields observed by onAccountResponse. It parses the JSON
 * envelope and then, by response type, stores the session in shared preferences and moves on,
 * reveals the set-password fields, or shows the server message. openNextScreen finishes this
 * activity, so onCreate stops before wiring views once it has run. installPackage hands an APK
 * file to the system installer.
 */
package com.pribebex;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribebex.activity.BaseActivity;
import com.pribebex.activity.CourseActivity;
import com.pribebex.activity.dialog.AboutDialogFragment;
import com.pribebex.appstepper.StepperActivity;
import com.pribebex.databinding.PasswordSignupBindingBase;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.MsgUtils;

import java.io.File;

/**
 * Launcher: sign in (company, P.No, first and last name, password), or set a first password when
 * the server asks for one. A signed-in user goes straight on to the stepper (first run) or the
 * course list. Opened with the "filePath" extra it also prompts the install of that APK.
 */
public class MainActivity extends BaseActivity<PasswordSignupBindingBase> {

    /**
     * Both get the raw response body String, null after an HTTP error (already shown by
     * NetworkCallManager) or the Throwable of a failed call. An answer that arrives while the
     * screen is stopped is delivered when it starts again.
     */
    private final MutableLiveData<Object> loginLiveData = new MutableLiveData<>();
    private final MutableLiveData<Object> setPasswordLiveData = new MutableLiveData<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored login skips the form; openNextScreen calls finish(), which the isFinishing
        // check below relies on.
        if (getSharedPrefsHelper().getBoolean("USER_IS_LOGIN", false)) {
            openNextScreen();
        }
        // Started after the next screen so the installer shows on top of it.
        String filePath = getIntent().getStringExtra("filePath");
        if (filePath != null) {
            installPackage(new File(filePath));
        }
        // After openNextScreen the activity is finishing, so observers and click listeners are
        // never attached.
        if (isFinishing()) {
            return;
        }

        // Both calls answer with the same envelope, so one handler serves both; observing with
        // this ties delivery to the activity's lifecycle.
        loginLiveData.observe(this, this::onAccountResponse);
        setPasswordLiveData.observe(this, this::onAccountResponse);

        getViewDataBinding().aboutChip.setOnClickListener(v -> {
            AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
            aboutDialogFragment.show(getSupportFragmentManager(), AboutDialogFragment.class.getName());
        });
        getViewDataBinding().asGuestButton.setVisibility(View.GONE);

        // An empty password makes this the "check user" step; the server then answers CONFIRM
        // (password needed) or PROMPT (no password set yet).
        getViewDataBinding().loginButton.setOnClickListener(v -> {
            // Clears an error left by an earlier CONFIRM answer before the new attempt.
            getViewDataBinding().passwordLayout.setError(null);
            // The password is sent untrimmed, unlike the other fields, so leading or trailing
            // spaces count.
            getNetworkCallManager().login(getCompany(), getPno(),
                    getViewDataBinding().firstNameEditText.getText().toString().trim(),
                    getViewDataBinding().lastNameEditText.getText().toString().trim(),
                    getViewDataBinding().passwordEditText.getText().toString(), loginLiveData, this);
        });

        getViewDataBinding().setPasswordButton.setOnClickListener(v -> {
            String password = getViewDataBinding().passwordEditText.getText().toString();
            // Example: "abc" and "abc " differ, so the mismatch error shows and no request is
            // sent.
            if (!password.equals(getViewDataBinding().confirmPassEditText.getText().toString())) {
                getViewDataBinding().confirmPassLayout.setError(getString(R.string.login_password_mismatch));
                return;
            }
            getViewDataBinding().confirmPassLayout.setError(null);
            getNetworkCallManager().setPassword(getCompany(), getPno(), password, setPasswordLiveData, this);
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_main;
    }

    private NetworkCallManager getNetworkCallManager() {
        // Looked up on every call rather than kept in a field.
        return ApplicationManager.getInstance(this).getNetworkCallManager();
    }

    private String getCompany() {
        return getViewDataBinding().companyEditText.getText().toString().trim();
    }

    /**
     * P.No is read from the username field and trimmed, like the company.
     */
    private String getPno() {
        return getViewDataBinding().usernameEditText.getText().toString().trim();
    }

    /**
     * Reads the envelope {"responseType":n,"message":"...","data":{"token":"...","pno":"..."}} of
     * the login and set-password calls.
     */
    private void onAccountResponse(Object response) {
        // A failed call arrives as its Throwable; only its message is shown and nothing else
        // changes.
        if (response instanceof Throwable) {
            MsgUtils.showToast(this, 1, ((Throwable) response).getMessage(), MsgUtils.ToastLength.LONG);
            return;
        }
        // A null value, after an HTTP error the manager already reported, ends here without any
        // output.
        if (!(response instanceof String)) {
            return;
        }
        // The body must be a JSON object; getAsJsonObject throws otherwise.
        JsonObject envelope = JsonParser.parseString((String) response).getAsJsonObject();
        String message = getText(envelope, "message");
        JsonElement dataElement = envelope.get("data");
        // When data is missing or not an object it becomes null, and getText then returns "" for
        // every key.
        JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : null;

        // The integer code is mapped to an enum by NetworkCallManager.toResponseType; any type
        // other than SUCCESS, PROMPT and CONFIRM only shows the message.
        switch (NetworkCallManager.toResponseType(envelope.get("responseType").getAsInt())) {
            case SUCCESS:
                getSharedPrefsHelper().putString("user-token", getText(data, "token"));
                String pno = getText(data, "pno");
                // Falls back to the typed P.No when the server sends none: data {"token":"t"}
                // stores the field's text, while data {"pno":"42"} stores "42".
                getSharedPrefsHelper().putString("user-pno", pno.isEmpty() ? getPno() : pno);
                getSharedPrefsHelper().putString("user-company", getCompany());
                // Written after the token, P.No and company; onCreate reads it, so the next launch
                // skips this screen.
                getSharedPrefsHelper().putBoolean("USER_IS_LOGIN", true);
                openNextScreen();
                break;
            case PROMPT:
                // No password yet: setPassword is sent with this token.
                getSharedPrefsHelper().putString("user-token", getText(data, "token"));
                // Swaps the login button for the set-password fields, so the next request goes
                // through setPasswordButton.
                getViewDataBinding().loginButton.setVisibility(View.GONE);
                getViewDataBinding().setPasswordLayout.setVisibility(View.VISIBLE);
                MsgUtils.showToast(this, 1, message, MsgUtils.ToastLength.LONG);
                break;
            case CONFIRM:
                // CONFIRM means a password is required, so the message sits on the password field
                // instead of a toast.
                getViewDataBinding().passwordLayout.setError(message);
                getViewDataBinding().passwordEditText.requestFocus();
                break;
            default:
                MsgUtils.showToast(this, 1, message, MsgUtils.ToastLength.LONG);
                break;
        }
    }

    /**
     * A null object, a missing key or a JSON null all give "", so callers get "" rather than null
     * in these cases.
     */
    private static String getText(JsonObject object, String key) {
        if (object == null || object.get(key) == null || object.get(key).isJsonNull()) {
            return "";
        }
        return object.get(key).getAsString();
    }

    /**
     * First run goes through the stepper (course groups, storage, download time), later runs to
     * the course list.
     */
    private void openNextScreen() {
        Intent intent;
        // Until PREF_KEY_STEPPER_COMPLETED is true, every launch goes through StepperActivity.
        if (getSharedPrefsHelper().getBoolean("PREF_KEY_STEPPER_COMPLETED", false)) {
            intent = new Intent(this, CourseActivity.class);
        } else {
            intent = new Intent(this, StepperActivity.class);
        }
        startActivity(intent);
        // Finishing takes this screen off the back stack, so Back from the next screen does not
        // return to the sign-in form.
        finish();
    }

    /**
     * Prompts the install of a downloaded update, the same way AppUpdaterDialog does.
     */
    private void installPackage(File apkFile) {
        try {
            Intent promptInstallUpdate = new Intent(Intent.ACTION_VIEW);
            // Lets the installer read the content URI handed over through FileProvider.
            promptInstallUpdate.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriData;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriData = FileProvider.getUriForFile(this, "com.pribebex.provider", apkFile);
            } else {
                // Below 7.0 the installer opens the file itself: it may read it and pass through its folders.
                apkFile.setReadable(true, false);
                // The walk stops at getFilesDir, so the file is expected to lie below it;
                // getFilesDir itself is left unchanged.
                for (File folder = apkFile.getParentFile(); !folder.equals(getFilesDir()); folder = folder.getParentFile()) {
                    folder.setExecutable(true, false);
                }
                uriData = Uri.fromFile(apkFile);
            }
            promptInstallUpdate.setDataAndType(uriData, "application/vnd.android.package-archive");
            startActivity(promptInstallUpdate);
        } catch (Exception e) {
            // Any failure is only logged, and the screen stays as it is.
            new AppBasedException(e).printStackTrace();
        }
    }
}
