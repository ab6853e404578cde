package com.example.gandhi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Parent of the plug-in's screens: gives them the black status bar.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists before its status bar is colored.
        MainActivity.setStatusBarColor(this, R.color.blcak);
    }
}
