/*
 * Main screen that sets its layout and titles the toolbar with the app name, then inflates an
 * options menu whose two items each start a screen: one for more apps and one for the privacy
 * policy.
 */
package com.dorraro.mohit.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorraro.mohit.MoreAppActivity;
import com.dorraro.mohit.PrivacyPolicyActivity;
import com.dorraro.mohit.R;

import unnamed.BaseActivity;

/**
 * The main screen. Its options menu opens More apps and the privacy policy.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpToolbar(findViewById(R.id.toolbar), getString(R.string.app_name));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more_app) {
            startActivity(new Intent(this, MoreAppActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            return true;
        }
        // Ids matched by neither branch go to the superclass, which decides whether the item is
        // handled.
        return super.onOptionsItemSelected(item);
    }
}
