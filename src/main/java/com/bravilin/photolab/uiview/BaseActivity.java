/*
 * Shared activity base; adds nothing to AppCompatActivity.
 */
package com.bravilin.photolab.uiview;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
