package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for AutoLayoutActivity of the zhy AutoLayout library (not served here).
 * The real one swaps layout containers for self-scaling ones; the app's layouts are written
 * in dp, so a plain AppCompatActivity does the job.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
