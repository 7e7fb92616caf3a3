package com.zendenex.ballerinadressup;

import android.app.Activity;
import android.os.Bundle;

import com.zendenex.ballerinadressup.exitdialog.ExitDialog;

/**
 * The launcher activity that the game runs in. It starts the ads, shows an exit screen on a back
 * press and an app open ad on each resume.
 */
public class UnityPlayerActivity extends Activity {

    public ExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ad_018_sep.appActivity = this;
        ad_018_sep.Init_ADS(this);
        exitDialog = new ExitDialog(this);
    }

    @Override
    protected void onResume() {
        // The cast in the next line needs AppClass as the manifest's application class, or it
        // throws ClassCastException.
        super.onResume();
        ((AppClass) getApplication()).appOpenManagerResume.showAdIfAvailable();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity by itself; the exit dialog
        // decides what happens.
        exitDialog.showExitDialog();
    }
}
