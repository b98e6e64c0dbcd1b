/*
 * Shows the splash screen only after a one-time privacy agreement, stored as "privacyAccepted" in
 * the private "policy" preferences. On first launch it shows a dialog with HTML policy text, a
 * button that opens the policy web page and an agree button. Agreeing saves the flag and moves on,
 * so later launches skip the dialog.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrelor.football.R;
import com.unity3d.appscreen.SplashActivity;

public class Starter extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivacyPolicy();
    }

    private void checkPrivacyPolicy() {
        SharedPreferences prefs = getSharedPreferences("policy", MODE_PRIVATE);
        // The false default means a first launch or cleared app data shows the dialog.
        boolean isAccepted = prefs.getBoolean("privacyAccepted", false);

        if (!isAccepted) {
            showPrivacyPolicyDialog();
        } else {
            startSplashActivity();
        }
    }

    private void showPrivacyPolicyDialog() {
        SharedPreferences prefs = getSharedPreferences("policy", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(Starter.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        builder.setView(dialogView);

        TextView message = dialogView.findViewById(R.id.dialog_message);
        Button btnViewPolicy = dialogView.findViewById(R.id.btn_privacy_policy);
        Button btnAgree = dialogView.findViewById(R.id.btn_agree);

        String htmlText = getString(R.string.policy_text);
        // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            message.setText(Html.fromHtml(htmlText));
        }

        final AlertDialog dialog = builder.create();
        // Back presses and outside taps cannot close the dialog, so agreeing is the only way
        // forward; viewing the policy leaves it open.
        dialog.setCancelable(false);

        btnViewPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("privacyAccepted", true);
                // apply() writes to disk in the background but updates the in-memory value at
                // once.
                editor.apply();
                startSplashActivity();
                // Dismissing before the activity is destroyed keeps the dialog's window from
                // leaking.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/fan-content-policy/"));
        startActivity(browserIntent);
    }

    private void startSplashActivity() {
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
        // Finishing removes this activity from the back stack, so Back from the splash screen does
        // not return here.
        finish();
    }
}
