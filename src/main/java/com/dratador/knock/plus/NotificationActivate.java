/*
 * Displays the notactlayout screen when started and holds no other logic.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivate extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notactlayout);
    }
}
