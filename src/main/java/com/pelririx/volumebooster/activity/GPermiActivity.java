/*
 * Asks for storage and audio-recording permissions when the user taps, and opens the main screen
 * once all three are granted. On any refusal it shows a toast and stays, so the user can tap
 * again.
 */
package com.pelririx.volumebooster.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelririx.volumebooster.R;

/**
 * The permission screen: asks for the permissions that the start routing checks, and opens the
 * main screen once all of them are granted.
 */
public class GPermiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The result check goes through this list, and all three entries must be granted before the
     * screen is left.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.tvAllow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback never checks request code 1; it decides from the current permission state
        // alone.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses this.permissions because the parameter of the same name holds only what this
        // request reported, while checkSelfPermission also counts permissions granted earlier.
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.permission_needed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
