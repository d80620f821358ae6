package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.app.fragment.SoonTvFragment;
import com.ralvatix.frame.mvp.BasePresenter;

/**
 * Sends nothing: the upcoming shows come from PresetData.
 */
public class SoonTvPresenter extends BasePresenter<SoonTvFragment> {

    public SoonTvPresenter(SoonTvFragment view) {
        super(view);
    }
}
