/*
 * An activity that sets up the up button, takes a fixed string resource as its title and shows the
 * camera layout. createIntent logs the start and returns an explicit intent for it.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.pridevia.lionecapital.R;

import logging.Logger;

public class MultiPageCameraActivity  extends BaseActivity {

    private static final String LOG_TAG2 = MultiPageCameraActivity.class.getSimpleName();

    public static Intent createIntent(Context context) {
        Logger.tag(LOG_TAG2).verbose(LOG_TAG2, "Start " + LOG_TAG2);
        return new Intent(context, MultiPageCameraActivity.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setupActionBar();

        setTitle(R.string.financial_institutions);

        // BaseActivity's setContentView also marks the window secure and lays a background image
        // over this layout until onResume hides it.
        setContentView(R.layout.activity_camera);

    }

}
