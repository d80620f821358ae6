/*
 * Click listener that opens the play-source bottom sheet of the TvDetailActivity passed to it, and
 * relies on that activity having built playSourceDialog first.
 */
package com.solsara.app.tvguide.app.activity;

import android.view.View;

class PlaySourceClickListener implements View.OnClickListener {
    final TvDetailActivity activity;

    PlaySourceClickListener(TvDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.playSourceDialog.show();
    }
}
