/*
 * Reads two values from the app's default SharedPreferences and shows both in one TextView of the
 * settingmenu layout, each on its own line. If neither preference has been set, the text is
 * "\nfalse\n-1": false is the default for "favorite_city" and "-1" the default for "city".
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

public class ShowSettingsActivity extends Activity {


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.settingmenu);
                SharedPreferences sharedPrefs = PreferenceManager.
                        getDefaultSharedPreferences(this);

                // Check if the user sets the favorite feature
                String favoriteText = "\n" + sharedPrefs.getBoolean("favorite_city",
                                false);

                // Get a setting
                String cityText = "\n" + sharedPrefs.getString("city", "-1");
                TextView settingsTextView = (TextView) findViewById(R.id.settings_text_view);
                settingsTextView.setText(favoriteText + cityText);
        }
        
        
}
