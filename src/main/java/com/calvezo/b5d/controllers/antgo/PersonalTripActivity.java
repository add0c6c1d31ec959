/*
 * Shows the personal trip layout with the text_freedom string as its title and an up button when
 * an action bar exists; it binds no parameters and holds no other logic.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Bundle;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;

public class PersonalTripActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_trip);
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.text_freedom));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }
}
