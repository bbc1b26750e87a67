/*
 * Preference screen with no members; all behaviour comes from PreferenceActivity.
 */
package com.ly.clock;

import android.preference.PreferenceActivity;

public class Set extends PreferenceActivity {

}
