/*
 * Click handler that opens the system image picker on external images; the chosen image is
 * delivered to the given activity's onActivityResult.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Asks the gallery for an image. The picked image comes back to onActivityResult as request 1,
 * which hands it on to the crop. Both background screens use it.
 */
class BackgroundChangeClickListener implements View.OnClickListener
{
    final Activity activity;

    BackgroundChangeClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The activity's onActivityResult tells this pick apart by request code 1, so the code
        // must match there.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

}
